/*
 * Empty ViewModel that adds nothing to BaseViewModel.
 */
package net.torrilor.msedu.features.download

import android.app.Application

import net.torrilor.lib_base.model.BaseModel
import net.torrilor.lib_base.viewmodel.BaseViewModel

class DownLoadViewModel(application: Application) : BaseViewModel<BaseModel>(application) {

}
