/*
 * A view model with no logic of its own; both constructors pass the application, and optionally a
 * model, to BaseViewModel.
 */
package net.torrilor.msedu.features.column

import android.app.Application

import net.torrilor.lib_base.model.BaseModel
import net.torrilor.lib_base.viewmodel.BaseViewModel

class ColumnDirectoryFragmentViewModel : BaseViewModel<BaseModel> {
    constructor(application: Application) : super(application)
    constructor(application: Application, model: BaseModel?) : super(application, model)
}
