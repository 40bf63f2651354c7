/*
 * Base binding for the main screen's layout. It exposes a bottom-bar container and four
 * icon-and-label pairs (home, vip, study, my) as final view fields, plus a HomeViewModel slot. A
 * subclass constructor supplies the views already found in the inflated tree and implements
 * setViewModel. Callers get instances through the inflate and bind factories, which pass
 * R.layout.activity_main and fill in DataBindingUtil's default component when none is given.
 */
package net.torrilor.msedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import net.torrilor.msedu.R;
import net.torrilor.msedu.features.home.HomeViewModel;

/**
 * Holder for activity_main.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once in the constructor and cannot change afterwards.
   */
  @NonNull
  public final ImageView ivHome;

  @NonNull
  public final ImageView ivMy;

  @NonNull
  public final ImageView ivStudy;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final LinearLayout llBarContent;

  @NonNull
  public final TextView tvHome;

  @NonNull
  public final TextView tvMy;

  @NonNull
  public final TextView tvStudy;

  @NonNull
  public final TextView tvVip;

  /**
   * Holds null until the subclass's setViewModel stores a model; getViewModel returns that
   * reference as is.
   */
  @Bindable
  protected HomeViewModel mViewModel;

  /**
   * The view parameters follow alphabetical field order, not layout order. A subclass must pass
   * each view in the matching position, or the casts will put the wrong widget in a field.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivHome, ImageView ivMy, ImageView ivStudy, ImageView ivVip,
      LinearLayout llBarContent, TextView tvHome, TextView tvMy, TextView tvStudy, TextView tvVip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHome = ivHome;
    this.ivMy = ivMy;
    this.ivStudy = ivStudy;
    this.ivVip = ivVip;
    this.llBarContent = llBarContent;
    this.tvHome = tvHome;
    this.tvMy = tvMy;
    this.tvStudy = tvStudy;
    this.tvVip = tvVip;
  }

  /**
   * Abstract, so the concrete binding decides how a new model is stored and whether it triggers a
   * rebind.
   */
  public abstract void setViewModel(@Nullable HomeViewModel viewModel);

  @Nullable
  public HomeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot set to false, leaving attachment to the caller.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from activity_main.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
