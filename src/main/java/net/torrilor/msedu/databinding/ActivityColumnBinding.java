/*
 * Exposes the eighteen views with ids in the activity_column layout, from the app bar and header
 * through the tab strip and view pager to the bottom bar views, and holds a ColumnViewModel under
 * the name columnViewModel. Callers get an instance from the inflate or bind factories, and the
 * overloads without a component forward DataBindingUtil's default component. Unlike the other
 * binding bases here, this class also answers onFieldChange itself, reporting no change for any
 * field.
 */
package net.torrilor.msedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.kproduce.roundcorners.RoundTextView;
import net.torrilor.msedu.R;
import net.torrilor.msedu.features.column.ColumnViewModel;
import net.torrilor.msedu.views.EduEmptyView;

/**
 * Holder for activity_column.
 */
public abstract class ActivityColumnBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final RoundTextView btNext;

  @NonNull
  public final CoordinatorLayout coor;

  /**
   * Typed as EduEmptyView, so the view with this id must be of that class.
   */
  @NonNull
  public final EduEmptyView emptyView;

  /**
   * Declared as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View header;

  @NonNull
  public final ImageView ivBackActivity;

  @NonNull
  public final ImageView ivShareActivity;

  /**
   * This is a TextView, and llBottomRight is a RoundTextView; callers must use these types, not
   * LinearLayout.
   */
  @NonNull
  public final TextView llBottomLeft;

  @NonNull
  public final RoundTextView llBottomRight;

  @NonNull
  public final LinearLayout llBottomTwo;

  @NonNull
  public final LinearLayout llTitle2;

  @NonNull
  public final RelativeLayout rlNext;

  @NonNull
  public final SlidingTabLayout tabCollect;

  /**
   * The view under the id title is a MotionLayout, so its transitions can be driven through this
   * field.
   */
  @NonNull
  public final MotionLayout title;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final ViewPager vpCollect;

  @Bindable
  protected ColumnViewModel mColumnViewModel;

  /**
   * Views arrive in alphabetical order by field name, each already cast by the subclass. Adding a
   * view with an id to the layout changes this signature.
   */
  protected ActivityColumnBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar, RoundTextView btNext, CoordinatorLayout coor, EduEmptyView emptyView,
      View header, ImageView ivBackActivity, ImageView ivShareActivity, TextView llBottomLeft,
      RoundTextView llBottomRight, LinearLayout llBottomTwo, LinearLayout llTitle2,
      RelativeLayout rlNext, SlidingTabLayout tabCollect, MotionLayout title, TextView tvPrice,
      TextView tvTitle, TextView tvTitle1, ViewPager vpCollect) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.btNext = btNext;
    this.coor = coor;
    this.emptyView = emptyView;
    this.header = header;
    this.ivBackActivity = ivBackActivity;
    this.ivShareActivity = ivShareActivity;
    this.llBottomLeft = llBottomLeft;
    this.llBottomRight = llBottomRight;
    this.llBottomTwo = llBottomTwo;
    this.llTitle2 = llTitle2;
    this.rlNext = rlNext;
    this.tabCollect = tabCollect;
    this.title = title;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
    this.tvTitle1 = tvTitle1;
    this.vpCollect = vpCollect;
  }

  /**
   * Abstract, so the concrete binding decides whether storing the model schedules a rebind.
   * getColumnViewModel returns the stored value, or null before the first set.
   */
  public abstract void setColumnViewModel(@Nullable ColumnViewModel columnViewModel);

  @Nullable
  public ColumnViewModel getColumnViewModel() {
    return mColumnViewModel;
  }

  @NonNull
  public static ActivityColumnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityColumnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_column. With attachToRoot false, root only supplies layout
    // parameters.
    return ViewDataBinding.<ActivityColumnBinding>inflateInternal(inflater, R.layout.activity_column, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityColumnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityColumnBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the root view is detached and has no layout params from a
    // container.
    return ViewDataBinding.<ActivityColumnBinding>inflateInternal(inflater, R.layout.activity_column, null, false, component);
  }

  public static ActivityColumnBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityColumnBinding bind(@NonNull View view, @Nullable Object component) {
    // The given view must be the root of an activity_column layout, and the result is cast to this
    // type.
    return (ActivityColumnBinding)bind(component, view, R.layout.activity_column);
  }

  // The subclass observes no fields, so no change needs a rebind.
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
