/*
 * Gives typed access to the study_fragment layout: close and home icons, a search row, a home
 * container, a ContactViewPager and a SlidingTabLayout tab strip. Instances come from the static
 * inflate and bind factories, which pass the layout ID to ViewDataBinding to create the concrete
 * binding; the overloads without a component use DataBindingUtil's default component.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.flyco.tablayout.SlidingTabLayout;

import net.torrilor.msedu.R;
import net.torrilor.msedu.wiget.ContactViewPager;

public abstract class StudyFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivHome;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final ContactViewPager mViewPager;

  @NonNull
  public final RelativeLayout rlHome;

  @NonNull
  public final SlidingTabLayout slideTab;

  /**
   * ivClose precedes ivHome and both are ImageViews, so the argument order alone keeps each field
   * on the right view.
   */
  protected StudyFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose, ImageView ivHome, LinearLayout llSearch, ContactViewPager mViewPager,
      RelativeLayout rlHome, SlidingTabLayout slideTab) {
    // The base binding is built with the observed-field count before the six views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.ivHome = ivHome;
    this.llSearch = llSearch;
    this.mViewPager = mViewPager;
    this.rlHome = rlHome;
    this.slideTab = slideTab;
  }

  @NonNull
  public static StudyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing attachToRoot as true adds the view to root, so root must then be non-null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StudyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StudyFragmentBinding>inflateInternal(inflater, R.layout.study_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static StudyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StudyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view is left detached and the caller must attach it.
    return ViewDataBinding.<StudyFragmentBinding>inflateInternal(inflater, R.layout.study_fragment, null, false, component);
  }

  public static StudyFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StudyFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from study_fragment.
    return (StudyFragmentBinding)bind(component, view, R.layout.study_fragment);
  }
}
