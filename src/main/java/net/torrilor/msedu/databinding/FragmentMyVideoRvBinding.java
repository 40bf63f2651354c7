/*
 * Gives typed access to the views of the fragment_my_video_rv layout, plus one
 * MyVideoFragmentViewModel variable. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id. The result is the
 * concrete subclass, with refreshLayout and rv already taken from the view tree. Overloads without
 * a component argument fill it in from DataBindingUtil.getDefaultComponent.
 */
package net.torrilor.msedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.torrilor.msedu.R;
import net.torrilor.msedu.features.myvideo.MyVideoFragmentViewModel;

public abstract class FragmentMyVideoRvBinding extends ViewDataBinding {
  /**
   * Refresh container from the layout, set once in the constructor.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * RecyclerView inside the layout, also final after construction.
   */
  @NonNull
  public final RecyclerView rv;

  /**
   * Null until setFragmentViewModel stores one; getFragmentViewModel hands it back unchanged.
   */
  @Bindable
  protected MyVideoFragmentViewModel mFragmentViewModel;

  /**
   * _localFieldCount passes through to ViewDataBinding and sizes its observable-field tracking.
   */
  protected FragmentMyVideoRvBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SmartRefreshLayout refreshLayout, RecyclerView rv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.rv = rv;
  }

  public abstract void setFragmentViewModel(@Nullable MyVideoFragmentViewModel fragmentViewModel);

  @Nullable
  public MyVideoFragmentViewModel getFragmentViewModel() {
    return mFragmentViewModel;
  }

  /**
   * attachToRoot has the LayoutInflater meaning: true adds the inflated root to root.
   */
  @NonNull
  public static FragmentMyVideoRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Forwards the component unchanged to inflateInternal.
   */
  @NonNull
  @Deprecated
  public static FragmentMyVideoRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMyVideoRvBinding>inflateInternal(inflater, R.layout.fragment_my_video_rv, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so no parent layout params are applied and the view is left detached.
   */
  @NonNull
  public static FragmentMyVideoRvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyVideoRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMyVideoRvBinding>inflateInternal(inflater, R.layout.fragment_my_video_rv, null, false, component);
  }

  /**
   * The view must come from fragment_my_video_rv; the component overload binds it and casts the
   * result.
   */
  public static FragmentMyVideoRvBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyVideoRvBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMyVideoRvBinding)bind(component, view, R.layout.fragment_my_video_rv);
  }
}
