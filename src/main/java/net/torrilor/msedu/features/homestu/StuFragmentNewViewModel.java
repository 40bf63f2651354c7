/*
 * Empty view model used as the type parameter of both fragments here; it only passes the
 * Application to BaseViewModel.
 */
package net.torrilor.msedu.features.homestu;

import android.app.Application;

import net.torrilor.lib_base.viewmodel.BaseViewModel;

public class StuFragmentNewViewModel extends BaseViewModel {
    public StuFragmentNewViewModel(Application application) {
        super(application);
    }
}
