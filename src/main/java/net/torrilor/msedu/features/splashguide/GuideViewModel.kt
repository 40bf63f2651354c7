/*
 * Declares no members of its own, only fixing the model type to BaseModel for GuideActivity.
 */
package net.torrilor.msedu.features.splashguide

import android.app.Application

import net.torrilor.lib_base.model.BaseModel
import net.torrilor.lib_base.viewmodel.BaseViewModel

class GuideViewModel(application: Application) : BaseViewModel<BaseModel>(application)
