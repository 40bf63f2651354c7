/*
 * Typed binding for the study_record_fragment layout, which exposes no views of its own, so
 * callers reach the tree only through the root view. The static inflate and bind factories pass
 * the layout ID to ViewDataBinding, which builds the concrete binding; the overloads without a
 * component use DataBindingUtil's default one.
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

public abstract class StudyRecordFragmentBinding extends ViewDataBinding {
  /**
   * Only the observed-field count reaches the base; there are no view fields to set.
   */
  protected StudyRecordFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static StudyRecordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root must be non-null when attachToRoot is true, since the view is then added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StudyRecordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StudyRecordFragmentBinding>inflateInternal(inflater, R.layout.study_record_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static StudyRecordFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StudyRecordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is inflated detached, with no parent layout params.
    return ViewDataBinding.<StudyRecordFragmentBinding>inflateInternal(inflater, R.layout.study_record_fragment, null, false, component);
  }

  public static StudyRecordFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StudyRecordFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from study_record_fragment.
    return (StudyRecordFragmentBinding)bind(component, view, R.layout.study_record_fragment);
  }
}
