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
import net.torrilor.msedu.features.columnlist.ColumnListFragmentViewModel;
import net.torrilor.msedu.views.EduEmptyView;

/**
 * Base type for fragment_column_list: an empty-state view, a refresh container and a list.
 */
public abstract class FragmentColumnListBinding extends ViewDataBinding {
  @NonNull
  public final EduEmptyView emptyView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rv;

  @Bindable
  protected ColumnListFragmentViewModel mFragmentViewModel;

  /**
   * The subclass passes 0 observable fields and the three views taken from their slots.
   */
  protected FragmentColumnListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EduEmptyView emptyView, SmartRefreshLayout refreshLayout, RecyclerView rv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.refreshLayout = refreshLayout;
    this.rv = rv;
  }

  public abstract void setFragmentViewModel(@Nullable ColumnListFragmentViewModel fragmentViewModel);

  @Nullable
  public ColumnListFragmentViewModel getFragmentViewModel() {
    // Returns null until a view model has been set.
    return mFragmentViewModel;
  }

  @NonNull
  public static FragmentColumnListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. With attachToRoot true, the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object and is used by the
   * DataBinding Library.
   *
   * This method should not be called directly.
   */
  @NonNull
  @Deprecated
  public static FragmentColumnListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentColumnListBinding>inflateInternal(inflater, R.layout.fragment_column_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentColumnListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so parent-dependent layout params are not
    // applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object and is used by the
   * DataBinding Library.
   *
   * This method should not be called directly.
   */
  @NonNull
  @Deprecated
  public static FragmentColumnListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentColumnListBinding>inflateInternal(inflater, R.layout.fragment_column_list, null, false, component);
  }

  @NonNull
  public static FragmentColumnListBinding bind(@NonNull View view) {
    // Binds an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object and is used by the
   * DataBinding Library.
   *
   * This method should not be called directly.
   */
  @Deprecated
  public static FragmentColumnListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from fragment_column_list.
    return (FragmentColumnListBinding)bind(component, view, R.layout.fragment_column_list);
  }
}
