/*
 * Implements the course-introduction binding. A static table maps layout view ids to slots in a
 * 38-entry array, which mapBindings fills from the inflated tree before the constructor hands the
 * slots to the superclass. Slots 2 to 7 hold child bindings for six layouts included under the
 * LinearLayout in slot 1. Invalidation, the pending check, the lifecycle owner and execution are
 * each forwarded to those children in one fixed order. A 64-bit dirty mask guarded by this
 * object's lock records which child changed, and no variables or expressions are evaluated here.
 */
package net.torrilor.msedu.databinding;

import android.view.View;

import net.torrilor.msedu.R;

public class ActivityCourseIntroductionBindingImpl extends ActivityCourseIntroductionBinding {

  /**
   * Records which layouts are included inside which parent slot and which slots receive their
   * bindings.
   */
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Sized 38 to match the slot count that the constructor passes to mapBindings.
    sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(38);
    // The includes sit inside the view in slot 1. Names, slot indices and layout ids are matched
    // by position, so course_reward, for example, lands in slot 4 with R.layout.course_reward.
    sIncludes.setIncludes(1, 
            new String[] {"course_introduction", "course_category", "course_reward", "course_teacher_about", "course_stu_praise", "course_problem"},
            new int[] {2, 3, 4, 5, 6, 7},
            new int[] {R.layout.course_introduction,
                R.layout.course_category,
                R.layout.course_reward,
                R.layout.course_teacher_about,
                R.layout.course_stu_praise,
                R.layout.course_problem});
    // Maps view ids to slots 8 to 37. Slots 0 and 1 hold the root FrameLayout and the LinearLayout
    // that hosts the includes, and slots 2 to 7 hold the includes, so each index from 0 to 37 is
    // used exactly once.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.rl_top_bg, 8);
    sViewsWithIds.put(R.id.view_status_bar, 9);
    sViewsWithIds.put(R.id.rl_title, 10);
    sViewsWithIds.put(R.id.icon_shoucang_white, 11);
    sViewsWithIds.put(R.id.icon_share_white, 12);
    sViewsWithIds.put(R.id.iv_back_white, 13);
    sViewsWithIds.put(R.id.ll_top_bar_title, 14);
    sViewsWithIds.put(R.id.tv_top_bar_title, 15);
    sViewsWithIds.put(R.id.star_top_bar, 16);
    sViewsWithIds.put(R.id.tv_score_top_bar, 17);
    sViewsWithIds.put(R.id.course_scroll, 18);
    sViewsWithIds.put(R.id.rl_course_topbg, 19);
    sViewsWithIds.put(R.id.rl_course_icon, 20);
    sViewsWithIds.put(R.id.iv_course_icon, 21);
    sViewsWithIds.put(R.id.tv_view_count, 22);
    sViewsWithIds.put(R.id.iv_double_eleven, 23);
    sViewsWithIds.put(R.id.tv_course_title, 24);
    sViewsWithIds.put(R.id.rl_rating, 25);
    sViewsWithIds.put(R.id.rating_top, 26);
    sViewsWithIds.put(R.id.tv_score_top, 27);
    sViewsWithIds.put(R.id.rl_vip_tag, 28);
    sViewsWithIds.put(R.id.civ_headicon_top, 29);
    sViewsWithIds.put(R.id.tv_teacher_name_top, 30);
    sViewsWithIds.put(R.id.tv_teacher_level_top, 31);
    sViewsWithIds.put(R.id.course_empty_view, 32);
    sViewsWithIds.put(R.id.ll_bottom_price, 33);
    sViewsWithIds.put(R.id.ll_bottom_two, 34);
    sViewsWithIds.put(R.id.ll_bottom_left, 35);
    sViewsWithIds.put(R.id.ll_bottom_right, 36);
    sViewsWithIds.put(R.id.tv_bottom_price, 37);
  }
  /**
   * Root of the layout, kept here only so its tag can be cleared during construction.
   */
  private final android.widget.FrameLayout mboundView0;
  /**
   * Container of the six included sections.
   */
  private final android.widget.LinearLayout mboundView1;

  public ActivityCourseIntroductionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // mapBindings walks the view tree under root, placing each view found through sIncludes or
    // sViewsWithIds into the slot those tables give it.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
  }
  private ActivityCourseIntroductionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 6 as the local field count, one for each child binding in the flag mapping, then
    // casts each slot to the parameter at the same position. For example, slot 29 becomes
    // civHeadiconTop and slot 9 becomes viewStatusBar.
    super(bindingComponent, root, 6
      , (com.kproduce.roundcorners.CircleImageView) bindings[29]
      , (net.torrilor.msedu.databinding.CourseCategoryBinding) bindings[3]
      , (net.torrilor.msedu.views.EduEmptyView) bindings[32]
      , (net.torrilor.msedu.databinding.CourseIntroductionBinding) bindings[2]
      , (net.torrilor.msedu.databinding.CourseProblemBinding) bindings[7]
      , (net.torrilor.msedu.databinding.CourseRewardBinding) bindings[4]
      , (androidx.core.widget.NestedScrollView) bindings[18]
      , (net.torrilor.msedu.databinding.CourseStuPraiseBinding) bindings[6]
      , (net.torrilor.msedu.databinding.CourseTeacherAboutBinding) bindings[5]
      , (android.widget.ImageView) bindings[12]
      , (android.widget.ImageView) bindings[11]
      , (android.widget.ImageView) bindings[13]
      , (com.kproduce.roundcorners.RoundImageView) bindings[21]
      , (android.widget.ImageView) bindings[23]
      , (android.widget.TextView) bindings[35]
      , (android.widget.LinearLayout) bindings[33]
      , (com.kproduce.roundcorners.RoundTextView) bindings[36]
      , (android.widget.LinearLayout) bindings[34]
      , (android.widget.LinearLayout) bindings[14]
      , (net.torrilor.msedu.views.star.RatingStarView) bindings[26]
      , (com.kproduce.roundcorners.RoundRelativeLayout) bindings[20]
      , (android.widget.RelativeLayout) bindings[19]
      , (com.kproduce.roundcorners.RoundLinearLayout) bindings[25]
      , (android.widget.RelativeLayout) bindings[10]
      , (android.widget.RelativeLayout) bindings[8]
      , (com.kproduce.roundcorners.RoundLinearLayout) bindings[28]
      , (net.torrilor.msedu.views.star.RatingStarView) bindings[16]
      , (android.widget.TextView) bindings[37]
      , (android.widget.TextView) bindings[24]
      , (android.widget.TextView) bindings[27]
      , (android.widget.TextView) bindings[17]
      , (android.widget.ImageView) bindings[31]
      , (android.widget.TextView) bindings[30]
      , (android.widget.TextView) bindings[15]
      , (android.widget.TextView) bindings[22]
      , (android.view.View) bindings[9]
      );
    // Links each child to this binding so that a child's rebind request is routed through this
    // parent instead of being scheduled on its own.
    setContainedBinding(this.courseCategory);
    setContainedBinding(this.courseIntroduction);
    setContainedBinding(this.courseProblem);
    setContainedBinding(this.courseReward);
    setContainedBinding(this.courseStuPraise);
    setContainedBinding(this.courseTeacherAbout);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // Removes the marker tag that the inflated layout placed on this view, which leaves the tag
    // free.
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    // Stores this binding on the root view, so a later lookup by the root returns this instance.
    setRootTag(root);
    // Runs after the field initializer, so the all-ones starting value of mDirtyFlags is replaced
    // by 0x40 and a first binding pass is scheduled.
    invalidateAll();
  }

  /**
   * Assigns the mask with = rather than |=, so the child bits 0x1 to 0x20 are dropped and only
   * flag 6 remains. Each child is then invalidated on its own before requestRebind schedules a
   * single pass.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x40L;
    }
    courseIntroduction.invalidateAll();
    courseCategory.invalidateAll();
    courseReward.invalidateAll();
    courseTeacherAbout.invalidateAll();
    courseStuPraise.invalidateAll();
    courseProblem.invalidateAll();
    requestRebind();
  }

  /**
   * Returns true as soon as this binding's mask or any child reports pending work. The children
   * are queried only after this object's lock has been released.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (courseIntroduction.hasPendingBindings()) {
        return true;
    }
    if (courseCategory.hasPendingBindings()) {
        return true;
    }
    if (courseReward.hasPendingBindings()) {
        return true;
    }
    if (courseTeacherAbout.hasPendingBindings()) {
        return true;
    }
    if (courseStuPraise.hasPendingBindings()) {
        return true;
    }
    if (courseProblem.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  /**
   * Accepts any id and value and stores neither, so no variable affects what executeBindings does.
   */
  @Override
  public boolean setVariable(int variableId, Object variable)  {
    return true;
  }

  /**
   * Forwards the owner to every child so that observers inside the included layouts follow the
   * same lifecycle as this screen.
   */
  @Override
  public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    courseIntroduction.setLifecycleOwner(lifecycleOwner);
    courseCategory.setLifecycleOwner(lifecycleOwner);
    courseReward.setLifecycleOwner(lifecycleOwner);
    courseTeacherAbout.setLifecycleOwner(lifecycleOwner);
    courseStuPraise.setLifecycleOwner(lifecycleOwner);
    courseProblem.setLifecycleOwner(lifecycleOwner);
  }

  /**
   * Routes a change from the child with the given localFieldId to its handler; ids outside 0 to 5
   * return false and leave the mask untouched.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeCourseProblem((net.torrilor.msedu.databinding.CourseProblemBinding) object, fieldId);
      case 1 :
        return onChangeCourseIntroduction((net.torrilor.msedu.databinding.CourseIntroductionBinding) object, fieldId);
      case 2 :
        return onChangeCourseTeacherAbout((net.torrilor.msedu.databinding.CourseTeacherAboutBinding) object, fieldId);
      case 3 :
        return onChangeCourseStuPraise((net.torrilor.msedu.databinding.CourseStuPraiseBinding) object, fieldId);
      case 4 :
        return onChangeCourseCategory((net.torrilor.msedu.databinding.CourseCategoryBinding) object, fieldId);
      case 5 :
        return onChangeCourseReward((net.torrilor.msedu.databinding.CourseRewardBinding) object, fieldId);
    }
    return false;
  }
  /**
   * Only fieldId 0 counts as a change: it sets bit 0x1 and returns true, while any other fieldId
   * returns false. The five handlers below follow the same pattern with bits 0x2, 0x4, 0x8, 0x10
   * and 0x20. For example, localFieldId 3 with fieldId 0 reaches onChangeCourseStuPraise and sets
   * 0x8.
   */
  private boolean onChangeCourseProblem(net.torrilor.msedu.databinding.CourseProblemBinding CourseProblem, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeCourseIntroduction(net.torrilor.msedu.databinding.CourseIntroductionBinding CourseIntroduction, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeCourseTeacherAbout(net.torrilor.msedu.databinding.CourseTeacherAboutBinding CourseTeacherAbout, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeCourseStuPraise(net.torrilor.msedu.databinding.CourseStuPraiseBinding CourseStuPraise, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x8L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeCourseCategory(net.torrilor.msedu.databinding.CourseCategoryBinding CourseCategory, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x10L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeCourseReward(net.torrilor.msedu.databinding.CourseRewardBinding CourseReward, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x20L;
        }
        return true;
      }
    }
    return false;
  }

  /**
   * Clears the mask under the lock before any work, so a change reported while the children run
   * sets a fresh bit that stays recorded instead of being wiped.
   */
  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // Runs each child's pending bindings in the same order that invalidateAll uses.
    executeBindingsOn(courseIntroduction);
    executeBindingsOn(courseCategory);
    executeBindingsOn(courseReward);
    executeBindingsOn(courseTeacherAbout);
    executeBindingsOn(courseStuPraise);
    executeBindingsOn(courseProblem);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): courseProblem
      flag 1 (0x2L): courseIntroduction
      flag 2 (0x4L): courseTeacherAbout
      flag 3 (0x8L): courseStuPraise
      flag 4 (0x10L): courseCategory
      flag 5 (0x20L): courseReward
      flag 6 (0x40L): null
    flag mapping end*/
}
