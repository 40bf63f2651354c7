/*
 * Keeps an OtherFragmentModel inside MutableLiveData and exposes a binding command. The command
 * overwrites the model's three names in place, then posts the same instance so that observers are
 * notified.
 */
package net.torrilor.msedu.features.other

import android.app.Application

import androidx.lifecycle.MutableLiveData

import net.torrilor.lib_base.binding.command.BindingAction
import net.torrilor.lib_base.binding.command.BindingCommand
import net.torrilor.lib_base.model.BaseModel
import net.torrilor.lib_base.viewmodel.BaseViewModel

class OtherFragmentViewModel(application: Application) :
    BaseViewModel<BaseModel>(application) {
    var mModel: MutableLiveData<OtherFragmentModel>
    var changeMyName:BindingCommand<*>
    init {
        mModel = MutableLiveData()
        // The value is seeded here, so the !! calls in the command succeed unless the value is
        // later set to null.
        mModel.value = OtherFragmentModel()
        changeMyName = BindingCommand<Any>(BindingAction {
            mModel.value!!.na1 = "111更改我自己的名字"
            mModel.value!!.na12 = "2222更改我自己的名字"
            mModel.value!!.na13 = "333更改我自己的名字"
            // Writing the fields alone notifies nobody; reposting the mutated object is what
            // reaches observers.
            mModel.postValue(mModel.value)
        })

    }
}
