/*
 * Typed holder for the activity_learning_route layout that exposes seven views as final fields and
 * a CommentMsgViewModel variable. The subclass resolves the views and passes them to the protected
 * constructor. All static inflate and bind overloads end in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.activity_learning_route. A missing component is filled in
 * from DataBindingUtil.getDefaultComponent(). The view model is set through the abstract setter
 * and read through getViewModel.
 */
package net.torrilor.msedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import net.torrilor.msedu.R;
import net.torrilor.msedu.features.msg.comment.CommentMsgViewModel;

/**
 * Holder for activity_learning_route.
 */
public abstract class ActivityLearningRouteBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconShareWhite;

  @NonNull
  public final ImageView ivBackWhite;

  @NonNull
  public final RecyclerView listCatalogue;

  @NonNull
  public final RelativeLayout rlTopBg;

  @NonNull
  public final TextView tvRouteDes;

  @NonNull
  public final TextView tvRouteName;

  /**
   * Typed as a plain View, so callers get no widget-specific methods on it.
   */
  @NonNull
  public final View viewStatusBar;

  /**
   * Holds a CommentMsgViewModel, set through setViewModel, which setVariable reaches for id 6, and
   * returned by getViewModel.
   */
  @Bindable
  protected CommentMsgViewModel mViewModel;

  /**
   * The parameter order decides the field each view fills, and the subclass must pass the views in
   * this order.
   */
  protected ActivityLearningRouteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconShareWhite, ImageView ivBackWhite, RecyclerView listCatalogue,
      RelativeLayout rlTopBg, TextView tvRouteDes, TextView tvRouteName, View viewStatusBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconShareWhite = iconShareWhite;
    this.ivBackWhite = ivBackWhite;
    this.listCatalogue = listCatalogue;
    this.rlTopBg = rlTopBg;
    this.tvRouteDes = tvRouteDes;
    this.tvRouteName = tvRouteName;
    this.viewStatusBar = viewStatusBar;
  }

  /**
   * The subclass only stores the value, so getViewModel returns null until this runs.
   */
  public abstract void setViewModel(@Nullable CommentMsgViewModel viewModel);

  @Nullable
  public CommentMsgViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityLearningRouteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component currently held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLearningRouteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters for the tree.
    return ViewDataBinding.<ActivityLearningRouteBinding>inflateInternal(inflater, R.layout.activity_learning_route, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLearningRouteBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the overload that inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLearningRouteBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and no attach, the caller must add getRoot() itself.
    return ViewDataBinding.<ActivityLearningRouteBinding>inflateInternal(inflater, R.layout.activity_learning_route, null, false, component);
  }

  public static ActivityLearningRouteBinding bind(@NonNull View view) {
    // Looks up the binding with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLearningRouteBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_learning_route.
    return (ActivityLearningRouteBinding)bind(component, view, R.layout.activity_learning_route);
  }
}
