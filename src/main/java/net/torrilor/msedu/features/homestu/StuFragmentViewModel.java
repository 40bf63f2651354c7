/*
 * View model with no members beyond passing the Application to BaseViewModel; neither fragment in
 * this code uses it.
 */
package net.torrilor.msedu.features.homestu;

import android.app.Application;

import net.torrilor.lib_base.viewmodel.BaseViewModel;

public class StuFragmentViewModel extends BaseViewModel {
    public StuFragmentViewModel(Application application) {
        super(application);
    }
}
