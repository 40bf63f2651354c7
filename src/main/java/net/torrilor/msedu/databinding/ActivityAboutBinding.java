/*
 * Gives typed access to the six views with ids in the activity_about layout and to an
 * AboutViewModel slot, and creates instances by inflating that layout or by binding a view already
 * inflated from it. Each static inflate or bind overload without a component argument forwards to
 * its deprecated sibling with DataBindingUtil's default component, and that sibling hands the
 * layout id to ViewDataBinding. The concrete subclass fills the view fields through the protected
 * constructor and supplies setViewModel.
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
import net.torrilor.msedu.features.about.AboutViewModel;

/**
 * Holder for activity_about.
 */
public abstract class ActivityAboutBinding extends ViewDataBinding {
  @NonNull
  public final TextView agreement1;

  @NonNull
  public final TextView agreement2;

  @NonNull
  public final ImageView ivSlidBack;

  @NonNull
  public final LinearLayout llInfoSdk;

  @NonNull
  public final LinearLayout llSdk;

  @NonNull
  public final TextView tvVersion;

  @Bindable
  protected AboutViewModel mViewModel;

  /**
   * Subclasses pass in views they have already looked up from the layout, in alphabetical order by
   * field name. _localFieldCount is the number of observable fields the binding tracks, and
   * ActivityAboutBindingImpl passes zero.
   */
  protected ActivityAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView agreement1, TextView agreement2, ImageView ivSlidBack, LinearLayout llInfoSdk,
      LinearLayout llSdk, TextView tvVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreement1 = agreement1;
    this.agreement2 = agreement2;
    this.ivSlidBack = ivSlidBack;
    this.llInfoSdk = llInfoSdk;
    this.llSdk = llSdk;
    this.tvVersion = tvVersion;
  }

  /**
   * The subclass only stores the model in mViewModel. getViewModel returns it unchanged, or null
   * before any call.
   */
  public abstract void setViewModel(@Nullable AboutViewModel viewModel);

  @Nullable
  public AboutViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters and the returned binding's root
    // view is left unattached.
    return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, null, false, component);
  }

  public static ActivityAboutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAboutBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAboutBinding)bind(component, view, R.layout.activity_about);
  }
}
