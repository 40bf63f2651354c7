/*
 * Exposes a LiveData slot for a HomeFragmentModel and two data-binding commands, one that sleeps
 * and one that does nothing.
 */
package net.torrilor.msedu.features.home;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import net.torrilor.lib_base.binding.command.BindingAction;
import net.torrilor.lib_base.binding.command.BindingCommand;
import net.torrilor.lib_base.viewmodel.BaseViewModel;

public class HomeViewModel extends BaseViewModel {
    public MutableLiveData<HomeFragmentModel> mModel = new MutableLiveData<>();

    /**
     * The action sleeps 2000 ms on whichever thread runs the command; if interrupted it prints the
     * stack trace and returns early.
     */
    public BindingCommand<Boolean> showLog = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    });

    public BindingCommand getTabName = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
        }
    });

    public HomeViewModel(Application application) {
        super(application);
    }


}
