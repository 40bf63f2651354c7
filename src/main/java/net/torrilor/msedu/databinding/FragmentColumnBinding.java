package net.torrilor.msedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.shizhefei.view.indicator.ScrollIndicatorView;

import net.torrilor.msedu.R;
import net.torrilor.msedu.features.homecolumn.ColumnFragmentViewModel;
import net.torrilor.msedu.views.EduEmptyView;

/**
 * Base type for the column fragment layout. Its four views are set once in the constructor and
 * never reassigned.
 */
public abstract class FragmentColumnBinding extends ViewDataBinding {
  @NonNull
  public final EduEmptyView emptyView;

  @NonNull
  public final ImageView ivShowall;

  @NonNull
  public final ViewPager vp;

  @NonNull
  public final ScrollIndicatorView vpTitleChat;

  @Bindable
  protected ColumnFragmentViewModel mFragmentViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass watches. The subclass passes
   * 0.
   */
  protected FragmentColumnBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EduEmptyView emptyView, ImageView ivShowall, ViewPager vp, ScrollIndicatorView vpTitleChat) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.ivShowall = ivShowall;
    this.vp = vp;
    this.vpTitleChat = vpTitleChat;
  }

  public abstract void setFragmentViewModel(@Nullable ColumnFragmentViewModel fragmentViewModel);

  /**
   * Returns null until a view model has been set.
   */
  @Nullable
  public ColumnFragmentViewModel getFragmentViewModel() {
    return mFragmentViewModel;
  }

  @NonNull
  public static FragmentColumnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component.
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
  public static FragmentColumnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentColumnBinding>inflateInternal(inflater, R.layout.fragment_column, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentColumnBinding inflate(@NonNull LayoutInflater inflater) {
    // The result has no parent and is not attached. Layout params that need a parent are therefore
    // not applied to its root.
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
  public static FragmentColumnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentColumnBinding>inflateInternal(inflater, R.layout.fragment_column, null, false, component);
  }

  @NonNull
  public static FragmentColumnBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object and is used by the
   * DataBinding Library.
   *
   * This method should not be called directly.
   */
  @Deprecated
  public static FragmentColumnBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_column.
    return (FragmentColumnBinding)bind(component, view, R.layout.fragment_column);
  }
}
