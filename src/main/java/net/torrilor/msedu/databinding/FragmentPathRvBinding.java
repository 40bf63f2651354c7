/*
 * Gives typed access to the refresh layout and RecyclerView of the fragment_path_rv layout, plus
 * one PathFragmentViewModel variable. Each static factory resolves to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id. The result is the
 * concrete subclass, with both view fields already filled. Overloads without a component argument
 * pass DataBindingUtil's default component to the overloads that take one.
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
import net.torrilor.msedu.features.allvideo.pathframent.PathFragmentViewModel;

public abstract class FragmentPathRvBinding extends ViewDataBinding {
  /**
   * Pull-to-refresh container from the layout, fixed at construction.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * RecyclerView from the same layout, also final.
   */
  @NonNull
  public final RecyclerView rv;

  /**
   * Null until setFragmentViewModel stores a value; the getter returns it unchanged.
   */
  @Bindable
  protected PathFragmentViewModel mFragmentViewModel;

  /**
   * _localFieldCount is passed to ViewDataBinding and sets how many observable fields it can
   * track.
   */
  protected FragmentPathRvBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SmartRefreshLayout refreshLayout, RecyclerView rv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.rv = rv;
  }

  public abstract void setFragmentViewModel(@Nullable PathFragmentViewModel fragmentViewModel);

  @Nullable
  public PathFragmentViewModel getFragmentViewModel() {
    return mFragmentViewModel;
  }

  /**
   * With attachToRoot true, LayoutInflater adds the inflated view to root.
   */
  @NonNull
  public static FragmentPathRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Forwards the component unchanged to inflateInternal.
   */
  @NonNull
  @Deprecated
  public static FragmentPathRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPathRvBinding>inflateInternal(inflater, R.layout.fragment_path_rv, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so no parent layout params are applied and nothing is attached.
   */
  @NonNull
  public static FragmentPathRvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPathRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPathRvBinding>inflateInternal(inflater, R.layout.fragment_path_rv, null, false, component);
  }

  /**
   * Expects a view inflated from fragment_path_rv; the component overload does the lookup and
   * casts the result.
   */
  public static FragmentPathRvBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPathRvBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPathRvBinding)bind(component, view, R.layout.fragment_path_rv);
  }
}
