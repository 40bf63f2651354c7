/*
 * Declares typed references to the empty view, the ContactViewPager and the SlidingTabLayout of
 * my_order_fragment. It also provides static entry points that inflate the layout or bind an
 * existing view. Every overload routes through ViewDataBinding with R.layout.my_order_fragment,
 * and the forms without a component pull the default component from DataBindingUtil. No bindable
 * variable is declared, so the binding only exposes views.
 */
package net.torrilor.msedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.flyco.tablayout.SlidingTabLayout;

import net.torrilor.msedu.R;
import net.torrilor.msedu.views.EduEmptyView;
import net.torrilor.msedu.wiget.ContactViewPager;

public abstract class MyOrderFragmentBinding extends ViewDataBinding {
  @NonNull
  public final EduEmptyView emptyView;

  @NonNull
  public final ContactViewPager mViewPager;

  @NonNull
  public final SlidingTabLayout slideTab;

  /**
   * Only stores the three views passed in; MyOrderFragmentBindingImpl supplies them from its
   * mapped array.
   */
  protected MyOrderFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EduEmptyView emptyView, ContactViewPager mViewPager, SlidingTabLayout slideTab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.mViewPager = mViewPager;
    this.slideTab = slideTab;
  }

  @NonNull
  public static MyOrderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MyOrderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MyOrderFragmentBinding>inflateInternal(inflater, R.layout.my_order_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MyOrderFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MyOrderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the caller must add the returned root to a
    // container itself.
    return ViewDataBinding.<MyOrderFragmentBinding>inflateInternal(inflater, R.layout.my_order_fragment, null, false, component);
  }

  public static MyOrderFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MyOrderFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from my_order_fragment.
    return (MyOrderFragmentBinding)bind(component, view, R.layout.my_order_fragment);
  }
}
