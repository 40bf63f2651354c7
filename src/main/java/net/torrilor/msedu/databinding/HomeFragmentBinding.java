/*
 * Gives typed access to the home_fragment layout. Eight views, among them a sliding tab layout and
 * a custom view pager, are stored in final fields supplied by a subclass constructor, and one
 * bindable HomeFragmentViewModel slot is kept for subclasses to fill. The view model setter is
 * abstract, so the subclass decides how storing it affects rebinding; the getter just reads the
 * protected field. Static inflate and bind helpers resolve the home_fragment layout id through
 * ViewDataBinding, and the shorter overloads supply DataBindingUtil's default component.
 */
package net.torrilor.msedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.flyco.tablayout.SlidingTabLayout;

import net.torrilor.msedu.R;
import net.torrilor.msedu.features.home.HomeFragmentViewModel;
import net.torrilor.msedu.wiget.ContactViewPager;

@SuppressWarnings("unchecked")
public abstract class HomeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivHome;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final LinearLayout llSignUP;

  @NonNull
  public final ContactViewPager mViewPager;

  @NonNull
  public final RelativeLayout rlHome;

  @NonNull
  public final RelativeLayout rlLogin;

  @NonNull
  public final SlidingTabLayout slideTab;

  @Bindable
  protected HomeFragmentViewModel mFragmentViewModel;

  protected HomeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose, ImageView ivHome, LinearLayout llSearch, LinearLayout llSignUP,
      ContactViewPager mViewPager, RelativeLayout rlHome, RelativeLayout rlLogin,
      SlidingTabLayout slideTab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.ivHome = ivHome;
    this.llSearch = llSearch;
    this.llSignUP = llSignUP;
    this.mViewPager = mViewPager;
    this.rlHome = rlHome;
    this.rlLogin = rlLogin;
    this.slideTab = slideTab;
  }

  /**
   * Implemented by the subclass, which also routes matching setVariable calls here.
   */
  public abstract void setFragmentViewModel(@Nullable HomeFragmentViewModel fragmentViewModel);

  @Nullable
  public HomeFragmentViewModel getFragmentViewModel() {
    return mFragmentViewModel;
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates home_fragment under root and builds the binding. attachToRoot
    // decides whether the new tree is added to root or only takes its layout parameters.
    return ViewDataBinding.<HomeFragmentBinding>inflateInternal(inflater, R.layout.home_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the returned binding's root is detached and gets no parent
    // layout parameters.
    return ViewDataBinding.<HomeFragmentBinding>inflateInternal(inflater, R.layout.home_fragment, null, false, component);
  }

  public static HomeFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The untyped base bind result is cast here, keyed on the home_fragment layout id.
    return (HomeFragmentBinding)bind(component, view, R.layout.home_fragment);
  }
}
