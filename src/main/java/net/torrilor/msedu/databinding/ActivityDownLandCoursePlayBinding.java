/*
 * Gives typed access to the activity_down_land_course_play layout through the data binding
 * library. Every inflate overload ends in ViewDataBinding.inflateInternal with that layout, and
 * every bind overload ends in ViewDataBinding.bind with the same layout id. The class exposes no
 * view fields and no variables.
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
 * Holder for activity_down_land_course_play.
 */
public abstract class ActivityDownLandCoursePlayBinding extends ViewDataBinding {
  /**
   * Takes the component, the root view and the count of observed fields from the subclass, which
   * passes zero.
   */
  protected ActivityDownLandCoursePlayBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityDownLandCoursePlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the process-wide default component, so callers rarely need the deprecated overload
    // below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDownLandCoursePlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the caller adds the
    // view.
    return ViewDataBinding.<ActivityDownLandCoursePlayBinding>inflateInternal(inflater, R.layout.activity_down_land_course_play, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDownLandCoursePlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDownLandCoursePlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with no attach builds a detached tree, so the caller must add getRoot()
    // itself.
    return ViewDataBinding.<ActivityDownLandCoursePlayBinding>inflateInternal(inflater, R.layout.activity_down_land_course_play, null, false, component);
  }

  public static ActivityDownLandCoursePlayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDownLandCoursePlayBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from this same layout.
    return (ActivityDownLandCoursePlayBinding)bind(component, view, R.layout.activity_down_land_course_play);
  }
}
