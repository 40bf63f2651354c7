/*
 * Home fragment view model with no state of its own; both constructors pass the application, and
 * optionally a BaseModel, to BaseViewModel.
 */
package net.torrilor.msedu.features.home;

import android.app.Application;

import net.torrilor.lib_base.model.BaseModel;
import net.torrilor.lib_base.viewmodel.BaseViewModel;

public class HomeFragmentViewModel extends BaseViewModel {


    public HomeFragmentViewModel(Application application) {
        super(application);
    }


    public HomeFragmentViewModel(Application application, BaseModel model) {
        super(application, model);
    }

}
