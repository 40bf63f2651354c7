/*
 * Base binding for activity_phontview. It declares no view fields, only a PhotoViewModel slot,
 * plus inflate and bind factories. The short overloads fill in DataBindingUtil's default component
 * and forward to the deprecated overloads. Those pass R.layout.activity_phontview to
 * inflateInternal or bind. The subclass provides setViewModel, and getViewModel returns whatever
 * it stored.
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
import net.torrilor.msedu.R;
import net.torrilor.msedu.features.photo.PhotoViewModel;

/**
 * Holder for activity_phontview.
 */
public abstract class ActivityPhontviewBinding extends ViewDataBinding {
  /**
   * Null until a model is set; getViewModel hands back the same reference.
   */
  @Bindable
  protected PhotoViewModel mViewModel;

  protected ActivityPhontviewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Abstract, so the concrete binding decides whether storing a model triggers any rebind.
   */
  public abstract void setViewModel(@Nullable PhotoViewModel viewModel);

  @Nullable
  public PhotoViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityPhontviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Keeps the caller's parent and attach choice and adds only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPhontviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPhontviewBinding>inflateInternal(inflater, R.layout.activity_phontview, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPhontviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPhontviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot set to false, leaving the caller to attach the
    // root.
    return ViewDataBinding.<ActivityPhontviewBinding>inflateInternal(inflater, R.layout.activity_phontview, null, false, component);
  }

  public static ActivityPhontviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPhontviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_phontview.
    return (ActivityPhontviewBinding)bind(component, view, R.layout.activity_phontview);
  }
}
