/*
 * Adds nothing to BaseViewModel; it only fixes the model type to BaseModel.
 */
package net.torrilor.msedu.features.setting

import android.app.Application

import net.torrilor.lib_base.model.BaseModel
import net.torrilor.lib_base.viewmodel.BaseViewModel

class SettingViewModel(application: Application) : BaseViewModel<BaseModel>(application)
