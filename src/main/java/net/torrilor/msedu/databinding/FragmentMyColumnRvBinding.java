/*
 * Gives typed access to the views of the fragment_my_column_rv layout, plus one
 * MyColumnFragmentViewModel variable. Each inflate or bind call resolves to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id. The returned object
 * is the concrete subclass, with refreshLayout and rv already taken from the view tree. Overloads
 * without a component argument supply DataBindingUtil's default component.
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
import net.torrilor.msedu.features.mycolumn.MyColumnFragmentViewModel;

public abstract class FragmentMyColumnRvBinding extends ViewDataBinding {
  /**
   * Refresh container found in the layout; final, so it stays tied to this view tree.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * RecyclerView from the same layout, also fixed at construction.
   */
  @NonNull
  public final RecyclerView rv;

  /**
   * Null until setFragmentViewModel stores a value; getFragmentViewModel returns it unchanged.
   */
  @Bindable
  protected MyColumnFragmentViewModel mFragmentViewModel;

  /**
   * _localFieldCount is handed to ViewDataBinding and sizes its observable-field tracking.
   */
  protected FragmentMyColumnRvBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SmartRefreshLayout refreshLayout, RecyclerView rv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.rv = rv;
  }

  public abstract void setFragmentViewModel(@Nullable MyColumnFragmentViewModel fragmentViewModel);

  @Nullable
  public MyColumnFragmentViewModel getFragmentViewModel() {
    return mFragmentViewModel;
  }

  /**
   * When attachToRoot is true, LayoutInflater adds the inflated view to root.
   */
  @NonNull
  public static FragmentMyColumnRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Forwards the component unchanged to inflateInternal.
   */
  @NonNull
  @Deprecated
  public static FragmentMyColumnRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMyColumnRvBinding>inflateInternal(inflater, R.layout.fragment_my_column_rv, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the root receives no parent layout params and is not attached.
   */
  @NonNull
  public static FragmentMyColumnRvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyColumnRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMyColumnRvBinding>inflateInternal(inflater, R.layout.fragment_my_column_rv, null, false, component);
  }

  /**
   * The view must come from fragment_my_column_rv; the component overload binds it and casts the
   * result.
   */
  public static FragmentMyColumnRvBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyColumnRvBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMyColumnRvBinding)bind(component, view, R.layout.fragment_my_column_rv);
  }
}
