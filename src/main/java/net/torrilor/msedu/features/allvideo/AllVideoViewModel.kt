/*
 * View model for the all-video screen, with nothing beyond the base class.
 */
package net.torrilor.msedu.features.allvideo

import android.app.Application

import net.torrilor.lib_base.model.BaseModel
import net.torrilor.lib_base.viewmodel.BaseViewModel

class AllVideoViewModel(application: Application) : BaseViewModel<BaseModel>(application) {

}
