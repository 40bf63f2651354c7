/*
 * Exposes the back button, tab strip and view pager of the activity_all_video layout as typed
 * fields, plus an AllVideoViewModel slot that the subclass fills. The static inflate methods
 * create an instance from fresh inflation, and bind wraps an existing root view. The overloads
 * without a component use DataBindingUtil's default one and delegate to the deprecated variants.
 */
package net.torrilor.msedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import net.torrilor.msedu.R;
import net.torrilor.msedu.features.allvideo.AllVideoViewModel;

/**
 * Holder for activity_all_video.
 */
public abstract class ActivityAllVideoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBackActivity;

  @NonNull
  public final SlidingTabLayout tab;

  @NonNull
  public final ViewPager vp;

  @Bindable
  protected AllVideoViewModel mViewModel;

  /**
   * Receives the three views in alphabetical parameter order, each already cast by the subclass.
   * The local field count is how many observable fields will be watched.
   */
  protected ActivityAllVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBackActivity, SlidingTabLayout tab, ViewPager vp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBackActivity = ivBackActivity;
    this.tab = tab;
    this.vp = vp;
  }

  public abstract void setViewModel(@Nullable AllVideoViewModel viewModel);

  @Nullable
  public AllVideoViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityAllVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAllVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAllVideoBinding>inflateInternal(inflater, R.layout.activity_all_video, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAllVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAllVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the root view gets no layout params from a container and is not
    // attached anywhere.
    return ViewDataBinding.<ActivityAllVideoBinding>inflateInternal(inflater, R.layout.activity_all_video, null, false, component);
  }

  public static ActivityAllVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAllVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in must be the root of an inflated activity_all_video layout, and the result
    // is cast to this type.
    return (ActivityAllVideoBinding)bind(component, view, R.layout.activity_all_video);
  }
}
