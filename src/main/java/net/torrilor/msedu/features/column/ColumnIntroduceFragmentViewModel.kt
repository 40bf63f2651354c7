/*
 * A view model with no members; it only passes the application to BaseViewModel.
 */
package net.torrilor.msedu.features.column

import android.app.Application

import net.torrilor.lib_base.model.BaseModel
import net.torrilor.lib_base.viewmodel.BaseViewModel

class ColumnIntroduceFragmentViewModel(application: Application) : BaseViewModel<BaseModel>(application) {

}
