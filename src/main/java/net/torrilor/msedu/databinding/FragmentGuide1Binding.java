package net.torrilor.msedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.torrilor.msedu.R;
import net.torrilor.msedu.features.column.ColumnViewModel;

/**
 * Base type for fragment_guide1. It holds three images and a text view.
 */
public abstract class FragmentGuide1Binding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final ImageView ivBig;

  @NonNull
  public final TextView textView6;

  @Bindable
  protected ColumnViewModel mColumnViewModel;

  /**
   * The four views are stored as final fields, and the subclass decides which slot each comes
   * from.
   */
  protected FragmentGuide1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView2, ImageView iv, ImageView ivBig, TextView textView6) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView2 = imageView2;
    this.iv = iv;
    this.ivBig = ivBig;
    this.textView6 = textView6;
  }

  /**
   * Implementations decide whether setting the view model triggers a rebind.
   */
  public abstract void setColumnViewModel(@Nullable ColumnViewModel columnViewModel);

  @Nullable
  public ColumnViewModel getColumnViewModel() {
    // Returns null until a column view model has been set.
    return mColumnViewModel;
  }

  @NonNull
  public static FragmentGuide1Binding inflate(@NonNull LayoutInflater inflater,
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
  public static FragmentGuide1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentGuide1Binding>inflateInternal(inflater, R.layout.fragment_guide1, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGuide1Binding inflate(@NonNull LayoutInflater inflater) {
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
  public static FragmentGuide1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentGuide1Binding>inflateInternal(inflater, R.layout.fragment_guide1, null, false, component);
  }

  @NonNull
  public static FragmentGuide1Binding bind(@NonNull View view) {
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
  public static FragmentGuide1Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from fragment_guide1.
    return (FragmentGuide1Binding)bind(component, view, R.layout.fragment_guide1);
  }
}
