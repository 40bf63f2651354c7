/*
 * Gives typed access to the fourteen id-carrying views of the fragment_my_new layout and to a
 * MyFragmentViewModel variable. These are the avatar and text views, six LinearLayout rows, a
 * SlidingTabLayout and a ViewPager. The static inflate and bind methods pass fragment_my_new to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind and return the concrete subclass, whose
 * constructor fills every field. Overloads without a component argument use DataBindingUtil's
 * default component and delegate to the ones that take it.
 */
package net.torrilor.msedu.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.Bindable;
import androidx.viewpager.widget.ViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.kproduce.roundcorners.CircleImageView;
import net.torrilor.msedu.features.my.MyFragmentViewModel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.torrilor.msedu.R;

public abstract class FragmentMyNewBinding extends ViewDataBinding {
  /**
   * Avatar view from the layout; every view field below is final and set only in the constructor.
   */
  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final TextView tvNickname;

  /**
   * Separate TextView from tvNickname, taken from a different id in the layout.
   */
  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvCollectNum;

  @NonNull
  public final TextView tvCouponNum;

  /**
   * Each LinearLayout field is one row container from the layout, looked up by its own id.
   */
  @NonNull
  public final LinearLayout llCollect;

  @NonNull
  public final LinearLayout llCoupon;

  @NonNull
  public final LinearLayout llDownload;

  @NonNull
  public final LinearLayout llMsg;

  @NonNull
  public final LinearLayout llAbout;

  @NonNull
  public final LinearLayout llSetting;

  /**
   * Tab strip from the layout; it is a separate view from mViewPager, and any link between the two
   * is made outside this class.
   */
  @NonNull
  public final SlidingTabLayout slideTab;

  /**
   * Pager view from the layout; the field name keeps the leading m even though it is public.
   */
  @NonNull
  public final ViewPager mViewPager;

  /**
   * Null until setViewModel stores a value; getViewModel returns it unchanged.
   */
  @Bindable
  protected MyFragmentViewModel mViewModel;

  /**
   * The parameter order must match the order the concrete class casts its bindings array in, since
   * both lists pass views by position.
   */
  protected FragmentMyNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView ivAvatar,
      TextView tvNickname,
      TextView tvTitle,
      TextView tvMoney,
      TextView tvCollectNum,
      TextView tvCouponNum,
      LinearLayout llCollect,
      LinearLayout llCoupon,
      LinearLayout llDownload,
      LinearLayout llMsg,
      LinearLayout llAbout,
      LinearLayout llSetting,
      SlidingTabLayout slideTab,
      ViewPager mViewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.tvNickname = tvNickname;
    this.tvTitle = tvTitle;
    this.tvMoney = tvMoney;
    this.tvCollectNum = tvCollectNum;
    this.tvCouponNum = tvCouponNum;
    this.llCollect = llCollect;
    this.llCoupon = llCoupon;
    this.llDownload = llDownload;
    this.llMsg = llMsg;
    this.llAbout = llAbout;
    this.llSetting = llSetting;
    this.slideTab = slideTab;
    this.mViewPager = mViewPager;
  }

  public abstract void setViewModel(@Nullable MyFragmentViewModel viewModel);

  @Nullable
  public MyFragmentViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * When attachToRoot is true, LayoutInflater adds the new view to root.
   */
  @NonNull
  public static FragmentMyNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Forwards the component unchanged to inflateInternal.
   */
  @NonNull
  @Deprecated
  public static FragmentMyNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMyNewBinding>inflateInternal(inflater, R.layout.fragment_my_new, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so no parent layout params are applied and nothing is attached.
   */
  @NonNull
  public static FragmentMyNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMyNewBinding>inflateInternal(inflater, R.layout.fragment_my_new, null, false, component);
  }

  /**
   * Expects a view inflated from fragment_my_new; the component overload does the lookup and casts
   * the result.
   */
  public static FragmentMyNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyNewBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMyNewBinding)bind(component, view, R.layout.fragment_my_new);
  }
}
