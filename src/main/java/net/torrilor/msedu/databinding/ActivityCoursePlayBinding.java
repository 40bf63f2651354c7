/*
 * Declares the abstract binding for the course playback activity layout, exposing eight views as
 * final public fields: playView, the back, collect, share and download icons, slideTab with
 * mViewPager, and emptyView. Static factories inflate R.layout.activity_course_play or wrap an
 * existing view. The overloads without a component supply DataBindingUtil.getDefaultComponent()
 * and delegate to the deprecated ones.
 */
package net.torrilor.msedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.flyco.tablayout.SlidingTabLayout;

import net.torrilor.msedu.R;
import net.torrilor.msedu.features.videoplay.player.CSDNVodPlayerView;
import net.torrilor.msedu.views.CSDNEmptyView;
import net.torrilor.msedu.wiget.ContactViewPager;

public abstract class ActivityCoursePlayBinding extends ViewDataBinding {
  public final CSDNEmptyView emptyView;

  public final ImageView imgCollect;

  public final ImageView imgShare;

  public final ImageView ivDownload;

  public final ContactViewPager mViewPager;

  public final CSDNVodPlayerView playView;

  public final SlidingTabLayout slideTab;

  public final ImageView videoScreenBack;

  /**
   * Parameter order must match the casts in the subclass; the four ImageView parameters could be
   * swapped without any compile error.
   */
  protected ActivityCoursePlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CSDNEmptyView emptyView, ImageView imgCollect, ImageView imgShare, ImageView ivDownload,
      ContactViewPager mViewPager, CSDNVodPlayerView playView, SlidingTabLayout slideTab,
      ImageView videoScreenBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.imgCollect = imgCollect;
    this.imgShare = imgShare;
    this.ivDownload = ivDownload;
    this.mViewPager = mViewPager;
    this.playView = playView;
    this.slideTab = slideTab;
    this.videoScreenBack = videoScreenBack;
  }

  /**
   * Inflates without a parent and without attaching, using the default component.
   */
  public static ActivityCoursePlayBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCoursePlayBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<ActivityCoursePlayBinding>inflateInternal(inflater, R.layout.activity_course_play, null, false, component);
  }

  /**
   * root supplies layout parameters, and when attachToRoot is true it also receives the inflated
   * view.
   */
  public static ActivityCoursePlayBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCoursePlayBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ActivityCoursePlayBinding>inflateInternal(inflater, R.layout.activity_course_play, root, attachToRoot, component);
  }

  public static ActivityCoursePlayBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view passed in must be the root of activity_course_play, because the lookup is keyed by
   * that layout id.
   */
  @Deprecated
  public static ActivityCoursePlayBinding bind(View view, Object component) {
    return (ActivityCoursePlayBinding)bind(component, view, R.layout.activity_course_play);
  }
}
