package net.torrilor.lib_base.view;

import androidx.databinding.ViewDataBinding;

import net.torrilor.lib_base.viewmodel.BaseViewModel;

/**
 * A BaseFragment that calls onFragmentFirstVisible once, the first time it is shown to the user
 * after its view exists.
 */
public abstract class BaseFragmentLazy<V extends ViewDataBinding, VM extends BaseViewModel> extends BaseFragment<V, VM> {
    private boolean firstVisibleDone;

    @Override
    public void onResume() {
        super.onResume();
        dispatchFirstVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        dispatchFirstVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dispatchFirstVisible();
    }

    private void dispatchFirstVisible() {
        if (!firstVisibleDone && binding != null && getUserVisibleHint() && !isHidden()) {
            firstVisibleDone = true;
            onFragmentFirstVisible();
        }
    }

    /** Called once, when the fragment is first visible. */
    public void onFragmentFirstVisible() {
    }
}
