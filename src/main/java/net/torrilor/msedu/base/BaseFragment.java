package net.torrilor.msedu.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Fragment of a plain layout: inflates getLayoutId into view, then runs initView, initListener
 * and initData. upVisibleChange follows the user-visible hint once the view exists.
 */
public abstract class BaseFragment extends Fragment {
    protected View view;
    /** When the fragment last became visible (elapsed realtime), for tracking. */
    protected long view_start_time;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(getLayoutId(), container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListener();
        initData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (view != null) {
            upVisibleChange(isVisibleToUser);
        }
    }

    public void upVisibleChange(boolean visible) {
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected void initListener() {
    }

    protected abstract void initData();
}
