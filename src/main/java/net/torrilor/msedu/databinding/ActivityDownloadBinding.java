/*
 * Typed holder for the activity_download layout that exposes eight of its views as final fields,
 * along with a DownLoadViewModel variable. The subclass resolves each view and passes it into the
 * protected constructor. The static inflate and bind overloads all end in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.activity_download.
 * Overloads without a component fill one in from DataBindingUtil.getDefaultComponent(). The view
 * model is read through getViewModel and written only through the abstract setter.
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
import androidx.recyclerview.widget.RecyclerView;
import net.torrilor.msedu.R;
import net.torrilor.msedu.features.download.DownLoadViewModel;

/**
 * Holder for activity_download.
 */
public abstract class ActivityDownloadBinding extends ViewDataBinding {
  /**
   * Like every view field here, it is assigned once in the constructor and cannot be reassigned.
   */
  @NonNull
  public final ImageView ivBackActivity;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final LinearLayout tlTools;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvDel;

  @NonNull
  public final TextView tvFreesize;

  @NonNull
  public final TextView tvOperation;

  @NonNull
  public final TextView tvTitle;

  /**
   * Written by the subclass's setViewModel, which setVariable reaches for id 6, and read back by
   * getViewModel.
   */
  @Bindable
  protected DownLoadViewModel mViewModel;

  /**
   * The parameter order decides which view lands in which field, so the subclass must pass the
   * views in exactly this order.
   */
  protected ActivityDownloadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBackActivity, RecyclerView rv, LinearLayout tlTools, TextView tvAll,
      TextView tvDel, TextView tvFreesize, TextView tvOperation, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBackActivity = ivBackActivity;
    this.rv = rv;
    this.tlTools = tlTools;
    this.tvAll = tvAll;
    this.tvDel = tvDel;
    this.tvFreesize = tvFreesize;
    this.tvOperation = tvOperation;
    this.tvTitle = tvTitle;
  }

  /**
   * The subclass implementation only stores the value; before any call, getViewModel returns null.
   */
  public abstract void setViewModel(@Nullable DownLoadViewModel viewModel);

  @Nullable
  public DownLoadViewModel getViewModel() {
    // Returns whatever was last stored, with no copy and no check.
    return mViewModel;
  }

  @NonNull
  public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component, which is whatever DataBindingUtil currently holds.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters for the inflated tree.
    return ViewDataBinding.<ActivityDownloadBinding>inflateInternal(inflater, R.layout.activity_download, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the overload that inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and no attach build a detached tree, which the caller must add through
    // getRoot().
    return ViewDataBinding.<ActivityDownloadBinding>inflateInternal(inflater, R.layout.activity_download, null, false, component);
  }

  public static ActivityDownloadBinding bind(@NonNull View view) {
    // Uses the default component for the lookup.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDownloadBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view inflated from activity_download; otherwise the lookup
    // result does not match.
    return (ActivityDownloadBinding)bind(component, view, R.layout.activity_download);
  }
}
