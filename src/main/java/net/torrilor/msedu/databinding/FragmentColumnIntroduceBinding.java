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

import net.torrilor.msedu.R;
import net.torrilor.msedu.features.column.ColumnIntroduceFragmentViewModel;

/**
 * Base type for fragment_column_introduce. Its single bound view is a RecyclerView.
 */
public abstract class FragmentColumnIntroduceBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvIntroduce;

  @Bindable
  protected ColumnIntroduceFragmentViewModel mFragmentViewModel;

  /**
   * The subclass passes 0 observable fields, plus the RecyclerView taken from slot 0.
   */
  protected FragmentColumnIntroduceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvIntroduce) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvIntroduce = rvIntroduce;
  }

  public abstract void setFragmentViewModel(@Nullable ColumnIntroduceFragmentViewModel fragmentViewModel);

  @Nullable
  public ColumnIntroduceFragmentViewModel getFragmentViewModel() {
    // Returns null until a view model has been set.
    return mFragmentViewModel;
  }

  @NonNull
  public static FragmentColumnIntroduceBinding inflate(@NonNull LayoutInflater inflater,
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
  public static FragmentColumnIntroduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentColumnIntroduceBinding>inflateInternal(inflater, R.layout.fragment_column_introduce, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentColumnIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static FragmentColumnIntroduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentColumnIntroduceBinding>inflateInternal(inflater, R.layout.fragment_column_introduce, null, false, component);
  }

  @NonNull
  public static FragmentColumnIntroduceBinding bind(@NonNull View view) {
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
  public static FragmentColumnIntroduceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from fragment_column_introduce.
    return (FragmentColumnIntroduceBinding)bind(component, view, R.layout.fragment_column_introduce);
  }
}
