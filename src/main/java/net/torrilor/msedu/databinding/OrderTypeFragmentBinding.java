/*
 * Declares typed references to the empty view, SmartRefreshLayout and RecyclerView of
 * order_type_fragment, and the static entry points that produce a binding for that layout. Each
 * inflate overload reaches ViewDataBinding.inflateInternal and each bind overload reaches
 * ViewDataBinding.bind with R.layout.order_type_fragment. The shorter overloads fill in
 * DataBindingUtil's default component. No bindable variable is declared.
 */
package net.torrilor.msedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.torrilor.msedu.R;
import net.torrilor.msedu.views.EduEmptyView;

public abstract class OrderTypeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final EduEmptyView emptyView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvHome;

  /**
   * Stores the three views as given, after the superclass receives the binding component, the root
   * and the local field count.
   */
  protected OrderTypeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EduEmptyView emptyView, SmartRefreshLayout refreshLayout, RecyclerView rvHome) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.refreshLayout = refreshLayout;
    this.rvHome = rvHome;
  }

  @NonNull
  public static OrderTypeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated view is added to root; the binding is returned either
    // way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OrderTypeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<OrderTypeFragmentBinding>inflateInternal(inflater, R.layout.order_type_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static OrderTypeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OrderTypeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<OrderTypeFragmentBinding>inflateInternal(inflater, R.layout.order_type_fragment, null, false, component);
  }

  public static OrderTypeFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OrderTypeFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from order_type_fragment.
    return (OrderTypeFragmentBinding)bind(component, view, R.layout.order_type_fragment);
  }
}
