/*
 * View model with no members of its own; all of its behaviour comes from BaseViewModel over
 * BaseModel.
 */
package net.torrilor.msedu.features.other

import android.app.Application

import net.torrilor.lib_base.model.BaseModel
import net.torrilor.lib_base.viewmodel.BaseViewModel

class OtherViewModel (application: Application) :
    BaseViewModel<BaseModel>(application) {

}
