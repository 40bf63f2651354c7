/*
 * Declares the abstract binding for the course-introduction activity layout. It holds one final
 * public field per view the screen code reaches directly, including six child bindings for
 * included layouts, plus static factories that inflate R.layout.activity_course_introduction or
 * wrap a view that is already inflated. The factories without a component argument pass
 * DataBindingUtil.getDefaultComponent() to their deprecated counterparts, which hand the layout id
 * to ViewDataBinding. The concrete subclass resolves each view and passes it through the protected
 * constructor, so every field is set once and never reassigned.
 */
package net.torrilor.msedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.kproduce.roundcorners.CircleImageView;
import com.kproduce.roundcorners.RoundImageView;
import com.kproduce.roundcorners.RoundLinearLayout;
import com.kproduce.roundcorners.RoundRelativeLayout;
import com.kproduce.roundcorners.RoundTextView;

import net.torrilor.msedu.R;
import net.torrilor.msedu.views.EduEmptyView;
import net.torrilor.msedu.views.star.RatingStarView;

public abstract class ActivityCourseIntroductionBinding extends ViewDataBinding {
  public final CircleImageView civHeadiconTop;

  /**
   * Child binding for an included layout; the views inside that layout are reached through this
   * object's own fields.
   */
  public final CourseCategoryBinding courseCategory;

  public final EduEmptyView courseEmptyView;

  public final CourseIntroductionBinding courseIntroduction;

  public final CourseProblemBinding courseProblem;

  public final CourseRewardBinding courseReward;

  public final NestedScrollView courseScroll;

  public final CourseStuPraiseBinding courseStuPraise;

  public final CourseTeacherAboutBinding courseTeacherAbout;

  public final ImageView iconShareWhite;

  public final ImageView iconShoucangWhite;

  public final ImageView ivBackWhite;

  public final RoundImageView ivCourseIcon;

  public final ImageView ivDoubleEleven;

  /**
   * Declared as a TextView rather than a layout, so only TextView methods are available on it
   * despite the ll prefix.
   */
  public final TextView llBottomLeft;

  public final LinearLayout llBottomPrice;

  /**
   * A RoundTextView, so it takes text directly even though its name begins with ll.
   */
  public final RoundTextView llBottomRight;

  public final LinearLayout llBottomTwo;

  public final LinearLayout llTopBarTitle;

  public final RatingStarView ratingTop;

  public final RoundRelativeLayout rlCourseIcon;

  public final RelativeLayout rlCourseTopbg;

  public final RoundLinearLayout rlRating;

  public final RelativeLayout rlTitle;

  public final RelativeLayout rlTopBg;

  public final RoundLinearLayout rlVipTag;

  public final RatingStarView starTopBar;

  public final TextView tvBottomPrice;

  public final TextView tvCourseTitle;

  public final TextView tvScoreTop;

  public final TextView tvScoreTopBar;

  /**
   * An ImageView despite its tv prefix; give it an image, not text.
   */
  public final ImageView tvTeacherLevelTop;

  public final TextView tvTeacherNameTop;

  public final TextView tvTopBarTitle;

  public final TextView tvViewCount;

  public final View viewStatusBar;

  /**
   * Assigns each argument to the field of the same name after the superclass stores the component,
   * the root and the count of observed local fields. The parameters must stay in the exact order
   * the subclass uses when it casts entries of its bindings array. Swapping two parameters of the
   * same type, such as the ImageView ones, would still compile but point the fields at the wrong
   * views.
   */
  protected ActivityCourseIntroductionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CircleImageView civHeadiconTop, CourseCategoryBinding courseCategory,
      EduEmptyView courseEmptyView, CourseIntroductionBinding courseIntroduction,
      CourseProblemBinding courseProblem, CourseRewardBinding courseReward,
      NestedScrollView courseScroll, CourseStuPraiseBinding courseStuPraise,
      CourseTeacherAboutBinding courseTeacherAbout, ImageView iconShareWhite,
      ImageView iconShoucangWhite, ImageView ivBackWhite, RoundImageView ivCourseIcon,
      ImageView ivDoubleEleven, TextView llBottomLeft, LinearLayout llBottomPrice,
      RoundTextView llBottomRight, LinearLayout llBottomTwo, LinearLayout llTopBarTitle,
      RatingStarView ratingTop, RoundRelativeLayout rlCourseIcon, RelativeLayout rlCourseTopbg,
      RoundLinearLayout rlRating, RelativeLayout rlTitle, RelativeLayout rlTopBg,
      RoundLinearLayout rlVipTag, RatingStarView starTopBar, TextView tvBottomPrice,
      TextView tvCourseTitle, TextView tvScoreTop, TextView tvScoreTopBar, ImageView tvTeacherLevelTop,
      TextView tvTeacherNameTop, TextView tvTopBarTitle, TextView tvViewCount, View viewStatusBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.civHeadiconTop = civHeadiconTop;
    this.courseCategory = courseCategory;
    this.courseEmptyView = courseEmptyView;
    this.courseIntroduction = courseIntroduction;
    this.courseProblem = courseProblem;
    this.courseReward = courseReward;
    this.courseScroll = courseScroll;
    this.courseStuPraise = courseStuPraise;
    this.courseTeacherAbout = courseTeacherAbout;
    this.iconShareWhite = iconShareWhite;
    this.iconShoucangWhite = iconShoucangWhite;
    this.ivBackWhite = ivBackWhite;
    this.ivCourseIcon = ivCourseIcon;
    this.ivDoubleEleven = ivDoubleEleven;
    this.llBottomLeft = llBottomLeft;
    this.llBottomPrice = llBottomPrice;
    this.llBottomRight = llBottomRight;
    this.llBottomTwo = llBottomTwo;
    this.llTopBarTitle = llTopBarTitle;
    this.ratingTop = ratingTop;
    this.rlCourseIcon = rlCourseIcon;
    this.rlCourseTopbg = rlCourseTopbg;
    this.rlRating = rlRating;
    this.rlTitle = rlTitle;
    this.rlTopBg = rlTopBg;
    this.rlVipTag = rlVipTag;
    this.starTopBar = starTopBar;
    this.tvBottomPrice = tvBottomPrice;
    this.tvCourseTitle = tvCourseTitle;
    this.tvScoreTop = tvScoreTop;
    this.tvScoreTopBar = tvScoreTopBar;
    this.tvTeacherLevelTop = tvTeacherLevelTop;
    this.tvTeacherNameTop = tvTeacherNameTop;
    this.tvTopBarTitle = tvTopBarTitle;
    this.tvViewCount = tvViewCount;
    this.viewStatusBar = viewStatusBar;
  }

  /**
   * Inflates the layout with no parent and without attaching it, using the default binding
   * component; the caller must add the returned root to a window or container itself.
   */
  public static ActivityCourseIntroductionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent, so layout parameters declared on the layout's root are not resolved
   * against any container.
   */
  @Deprecated
  public static ActivityCourseIntroductionBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<ActivityCourseIntroductionBinding>inflateInternal(inflater, R.layout.activity_course_introduction, null, false, component);
  }

  /**
   * root supplies layout parameters, and when attachToRoot is true the inflated view is also added
   * to root.
   */
  public static ActivityCourseIntroductionBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Both parent-aware overloads end here, with the caller's component passed straight through.
   */
  @Deprecated
  public static ActivityCourseIntroductionBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ActivityCourseIntroductionBinding>inflateInternal(inflater, R.layout.activity_course_introduction, root, attachToRoot, component);
  }

  /**
   * Wraps a view that was already inflated from activity_course_introduction instead of inflating
   * a new one.
   */
  public static ActivityCourseIntroductionBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the result of the superclass lookup keyed by this layout id, so the view passed in must
   * be the root of this layout.
   */
  @Deprecated
  public static ActivityCourseIntroductionBinding bind(View view,
      Object component) {
    return (ActivityCourseIntroductionBinding)bind(component, view, R.layout.activity_course_introduction);
  }
}
