/*
 * Declares a chat view model that adds nothing to BaseViewModel and uses the plain BaseModel type.
 */
package net.torrilor.msedu.features.chat

import android.app.Application

import net.torrilor.lib_base.model.BaseModel
import net.torrilor.lib_base.viewmodel.BaseViewModel

class ChatViewModel(application: Application) : BaseViewModel<BaseModel>(application)
