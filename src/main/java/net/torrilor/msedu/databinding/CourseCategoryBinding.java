/*
 * Declares the typed handle for the course_category layout, with no view fields or variables, only
 * a pass-through constructor and static factories. The overloads that take no component supply
 * DataBindingUtil.getDefaultComponent() and then inflate or bind R.layout.course_category through
 * ViewDataBinding.
 */
package net.torrilor.msedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import net.torrilor.msedu.R;

/**
 * Holder for course_category.
 */
public abstract class CourseCategoryBinding extends ViewDataBinding {
  /**
   * The local field count comes from the subclass and reaches ViewDataBinding unchanged.
   */
  protected CourseCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static CourseCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CourseCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CourseCategoryBinding>inflateInternal(inflater, R.layout.course_category, root, attachToRoot, component);
  }

  @NonNull
  public static CourseCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component; the two-argument form inflates with a null parent and
    // without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CourseCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<CourseCategoryBinding>inflateInternal(inflater, R.layout.course_category, null, false, component);
  }

  public static CourseCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an existing course_category view and casts the base-class result to this type.
   */
  @Deprecated
  public static CourseCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    return (CourseCategoryBinding)bind(component, view, R.layout.course_category);
  }
}
