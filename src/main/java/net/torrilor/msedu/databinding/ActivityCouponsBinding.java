/*
 * Exposes the views of the activity_coupons layout (back image, title bar, title text, refresh
 * layout and list) plus a CouponsViewModel, along with static factories for building the binding.
 * Each inflate overload ends in inflateInternal with that layout. Only the parent, attachment and
 * component differ, and overloads without a component pass the default one. The bind overloads
 * wrap a view already inflated. Subclasses pass the five views through the constructor and
 * implement setViewModel.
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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.torrilor.msedu.R;
import net.torrilor.msedu.features.coupons.CouponsViewModel;

public abstract class ActivityCouponsBinding extends ViewDataBinding {
  /**
   * The view fields are final, assigned once in the constructor.
   */
  @NonNull
  public final ImageView ivSlidBack;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvTitle;

  /**
   * Null until a subclass stores a model through setViewModel.
   */
  @Bindable
  protected CouponsViewModel mViewModel;

  /**
   * Views are stored by position, so callers must follow this parameter order.
   */
  protected ActivityCouponsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivSlidBack, SmartRefreshLayout refreshLayout, RelativeLayout rlTitle,
      RecyclerView rv, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSlidBack = ivSlidBack;
    this.refreshLayout = refreshLayout;
    this.rlTitle = rlTitle;
    this.rv = rv;
    this.tvTitle = tvTitle;
  }

  /**
   * Accepts null; subclasses decide whether setting it schedules a rebind.
   */
  public abstract void setViewModel(@Nullable CouponsViewModel viewModel);

  @Nullable
  public CouponsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityCouponsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCouponsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The caller's component is used, while the layout resource stays fixed.
    return ViewDataBinding.<ActivityCouponsBinding>inflateInternal(inflater, R.layout.activity_coupons, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCouponsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCouponsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCouponsBinding>inflateInternal(inflater, R.layout.activity_coupons, null, false, component);
  }

  public static ActivityCouponsBinding bind(@NonNull View view) {
    // Wraps an existing view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCouponsBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the general binding returned by the base bind.
    return (ActivityCouponsBinding)bind(component, view, R.layout.activity_coupons);
  }

  // The subclass observes no fields, so no change needs a rebind.
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
