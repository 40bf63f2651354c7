/*
 * Maps this module's layout resources to their data binding classes and back again. A layout
 * resource id is first turned into a dense internal number from 1 to 66 through
 * INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder splits that number into blocks of 50 and hands it to
 * one of two switch methods, where each case checks the root view's tag against that layout's tag
 * string before building the matching binding class. getLayoutId runs the reverse path, from a tag
 * string to a resource id, and convertBrIdToString turns a variable id into its name, each through
 * a holder class that is initialized on first use. Ids this module does not know give null or 0,
 * and collectDependencies supplies the base-adapter and lib_base mappers beside this one.
 */
package net.torrilor.msedu;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.torrilor.msedu.databinding.ActivityAboutBindingImpl;
import net.torrilor.msedu.databinding.ActivityAllVideoBindingImpl;
import net.torrilor.msedu.databinding.ActivityChatBindingImpl;
import net.torrilor.msedu.databinding.ActivityCollectionBindingImpl;
import net.torrilor.msedu.databinding.ActivityColumnBindingImpl;
import net.torrilor.msedu.databinding.ActivityColumnReadBindingImpl;
import net.torrilor.msedu.databinding.ActivityCommentMsgBindingImpl;
import net.torrilor.msedu.databinding.ActivityCouponsBindingImpl;
import net.torrilor.msedu.databinding.ActivityCourseIntroductionBindingImpl;
import net.torrilor.msedu.databinding.ActivityCoursePlayBindingImpl;
import net.torrilor.msedu.databinding.ActivityDownLandCoursePlayBindingImpl;
import net.torrilor.msedu.databinding.ActivityDownloadBindingImpl;
import net.torrilor.msedu.databinding.ActivityDownloadDoBindingImpl;
import net.torrilor.msedu.databinding.ActivityGuideBindingImpl;
import net.torrilor.msedu.databinding.ActivityLearningRouteBindingImpl;
import net.torrilor.msedu.databinding.ActivityLikeMsgBindingImpl;
import net.torrilor.msedu.databinding.ActivityLoginBindingImpl;
import net.torrilor.msedu.databinding.ActivityMainBindingImpl;
import net.torrilor.msedu.databinding.ActivityMsgBindingImpl;
import net.torrilor.msedu.databinding.ActivityNoticeMsgBindingImpl;
import net.torrilor.msedu.databinding.ActivityOtherBindingImpl;
import net.torrilor.msedu.databinding.ActivityPhontviewBindingImpl;
import net.torrilor.msedu.databinding.ActivityReplyBindingImpl;
import net.torrilor.msedu.databinding.ActivitySearchBindingImpl;
import net.torrilor.msedu.databinding.ActivitySettingBindingImpl;
import net.torrilor.msedu.databinding.ActivitySplashBindingImpl;
import net.torrilor.msedu.databinding.ArticleFragmentBindingImpl;
import net.torrilor.msedu.databinding.CourseCategoryBindingImpl;
import net.torrilor.msedu.databinding.CourseChapterItemBindingImpl;
import net.torrilor.msedu.databinding.CourseIntroductionBindingImpl;
import net.torrilor.msedu.databinding.CourseProblemBindingImpl;
import net.torrilor.msedu.databinding.CourseRewardBindingImpl;
import net.torrilor.msedu.databinding.CourseSecondChapterItemBindingImpl;
import net.torrilor.msedu.databinding.CourseSelectionItemBindingImpl;
import net.torrilor.msedu.databinding.CourseStuPraiseBindingImpl;
import net.torrilor.msedu.databinding.CourseTeacherAboutBindingImpl;
import net.torrilor.msedu.databinding.FragmentAllVideoBindingImpl;
import net.torrilor.msedu.databinding.FragmentColumnBindingImpl;
import net.torrilor.msedu.databinding.FragmentColumnIntroduceBindingImpl;
import net.torrilor.msedu.databinding.FragmentColumnListBindingImpl;
import net.torrilor.msedu.databinding.FragmentGuide1BindingImpl;
import net.torrilor.msedu.databinding.FragmentGuide2BindingImpl;
import net.torrilor.msedu.databinding.FragmentGuide3BindingImpl;
import net.torrilor.msedu.databinding.FragmentLearningRecordBindingImpl;
import net.torrilor.msedu.databinding.FragmentMyBigRvBindingImpl;
import net.torrilor.msedu.databinding.FragmentMyColumnRvBindingImpl;
import net.torrilor.msedu.databinding.FragmentMyNewBindingImpl;
import net.torrilor.msedu.databinding.FragmentMyVideoRvBindingImpl;
import net.torrilor.msedu.databinding.FragmentOtherBindingImpl;
import net.torrilor.msedu.databinding.FragmentPathRvBindingImpl;
import net.torrilor.msedu.databinding.FragmentRecycleviewBindingImpl;
import net.torrilor.msedu.databinding.FragmentSearchColumnListBindingImpl;
import net.torrilor.msedu.databinding.FragmentSearchVideoListBindingImpl;
import net.torrilor.msedu.databinding.HomeBottomBindingImpl;
import net.torrilor.msedu.databinding.HomeFragmentBindingImpl;
import net.torrilor.msedu.databinding.HomeStuFragmentBindingImpl;
import net.torrilor.msedu.databinding.HomeStuFragmentNewBindingImpl;
import net.torrilor.msedu.databinding.LectureCardFragmentBindingImpl;
import net.torrilor.msedu.databinding.MsgFragmentBindingImpl;
import net.torrilor.msedu.databinding.MyOrderFragmentBindingImpl;
import net.torrilor.msedu.databinding.OrderTypeFragmentBindingImpl;
import net.torrilor.msedu.databinding.PlayChapterItemBindingImpl;
import net.torrilor.msedu.databinding.RouteChapterItemBindingImpl;
import net.torrilor.msedu.databinding.SelectDirectionBindingImpl;
import net.torrilor.msedu.databinding.StudyFragmentBindingImpl;
import net.torrilor.msedu.databinding.StudyRecordFragmentBindingImpl;

/**
 * Instances hold no state of their own, because every table is static. Any number of instances
 * therefore answer the same way, and one can be created wherever a mapper is needed, as
 * collectDependencies does for the other two mappers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal numbers run from 1 to 66 in the same order as the layout names. The number 0 is never
   * used because SparseIntArray.get returns 0 for a missing key, and getDataBinder reads 0 as a
   * layout that does not belong here. A new layout needs all of these: a number here, a put in the
   * static block, a case in the switch method for its block of 50, a tag entry in
   * InnerLayoutIdLookup, and an import. If any one is missing, lookups for that layout return null
   * or 0.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  private static final int LAYOUT_ACTIVITYALLVIDEO = 2;

  private static final int LAYOUT_ACTIVITYCHAT = 3;

  private static final int LAYOUT_ACTIVITYCOLLECTION = 4;

  private static final int LAYOUT_ACTIVITYCOLUMN = 5;

  private static final int LAYOUT_ACTIVITYCOLUMNREAD = 6;

  private static final int LAYOUT_ACTIVITYCOMMENTMSG = 7;

  private static final int LAYOUT_ACTIVITYCOUPONS = 8;

  private static final int LAYOUT_ACTIVITYCOURSEINTRODUCTION = 9;

  private static final int LAYOUT_ACTIVITYCOURSEPLAY = 10;

  private static final int LAYOUT_ACTIVITYDOWNLANDCOURSEPLAY = 11;

  private static final int LAYOUT_ACTIVITYDOWNLOAD = 12;

  private static final int LAYOUT_ACTIVITYDOWNLOADDO = 13;

  private static final int LAYOUT_ACTIVITYGUIDE = 14;

  private static final int LAYOUT_ACTIVITYLEARNINGROUTE = 15;

  private static final int LAYOUT_ACTIVITYLIKEMSG = 16;

  private static final int LAYOUT_ACTIVITYLOGIN = 17;

  private static final int LAYOUT_ACTIVITYMAIN = 18;

  private static final int LAYOUT_ACTIVITYMSG = 19;

  private static final int LAYOUT_ACTIVITYNOTICEMSG = 20;

  private static final int LAYOUT_ACTIVITYOTHER = 21;

  private static final int LAYOUT_ACTIVITYPHONTVIEW = 22;

  private static final int LAYOUT_ACTIVITYREPLY = 23;

  private static final int LAYOUT_ACTIVITYSEARCH = 24;

  private static final int LAYOUT_ACTIVITYSETTING = 25;

  private static final int LAYOUT_ACTIVITYSPLASH = 26;

  /**
   * From here on the layout names no longer start with activity_. A number only has to be unique
   * and positive, and it must fall in a block that has a switch method; the kind of layout plays
   * no part in it.
   */
  private static final int LAYOUT_ARTICLEFRAGMENT = 27;

  private static final int LAYOUT_COURSECATEGORY = 28;

  private static final int LAYOUT_COURSECHAPTERITEM = 29;

  private static final int LAYOUT_COURSEINTRODUCTION = 30;

  private static final int LAYOUT_COURSEPROBLEM = 31;

  private static final int LAYOUT_COURSEREWARD = 32;

  private static final int LAYOUT_COURSESECONDCHAPTERITEM = 33;

  private static final int LAYOUT_COURSESELECTIONITEM = 34;

  private static final int LAYOUT_COURSESTUPRAISE = 35;

  private static final int LAYOUT_COURSETEACHERABOUT = 36;

  private static final int LAYOUT_FRAGMENTALLVIDEO = 37;

  private static final int LAYOUT_FRAGMENTCOLUMN = 38;

  private static final int LAYOUT_FRAGMENTCOLUMNINTRODUCE = 39;

  private static final int LAYOUT_FRAGMENTCOLUMNLIST = 40;

  private static final int LAYOUT_FRAGMENTGUIDE1 = 41;

  private static final int LAYOUT_FRAGMENTGUIDE2 = 42;

  private static final int LAYOUT_FRAGMENTGUIDE3 = 43;

  private static final int LAYOUT_FRAGMENTLEARNINGRECORD = 44;

  private static final int LAYOUT_FRAGMENTMYBIGRV = 45;

  private static final int LAYOUT_FRAGMENTMYCOLUMNRV = 46;

  private static final int LAYOUT_FRAGMENTMYNEW = 47;

  private static final int LAYOUT_FRAGMENTMYVIDEORV = 48;

  private static final int LAYOUT_FRAGMENTOTHER = 49;

  /**
   * 50 is the last number sent to internalGetViewDataBinding0, because (50 - 1) / 50 = 0.
   */
  private static final int LAYOUT_FRAGMENTPATHRV = 50;

  /**
   * 51 is the first number sent to internalGetViewDataBinding1, because (51 - 1) / 50 = 1.
   */
  private static final int LAYOUT_FRAGMENTRECYCLEVIEW = 51;

  private static final int LAYOUT_FRAGMENTSEARCHCOLUMNLIST = 52;

  private static final int LAYOUT_FRAGMENTSEARCHVIDEOLIST = 53;

  private static final int LAYOUT_HOMEBOTTOM = 54;

  private static final int LAYOUT_HOMEFRAGMENT = 55;

  private static final int LAYOUT_HOMESTUFRAGMENT = 56;

  private static final int LAYOUT_HOMESTUFRAGMENTNEW = 57;

  private static final int LAYOUT_LECTURECARDFRAGMENT = 58;

  private static final int LAYOUT_MSGFRAGMENT = 59;

  private static final int LAYOUT_MYORDERFRAGMENT = 60;

  private static final int LAYOUT_ORDERTYPEFRAGMENT = 61;

  private static final int LAYOUT_PLAYCHAPTERITEM = 62;

  private static final int LAYOUT_ROUTECHAPTERITEM = 63;

  private static final int LAYOUT_SELECTDIRECTION = 64;

  private static final int LAYOUT_STUDYFRAGMENT = 65;

  /**
   * 66 is the highest number, and (66 - 1) / 50 = 1. The second block therefore holds 51 to 66,
   * sixteen layouts in all.
   */
  private static final int LAYOUT_STUDYRECORDFRAGMENT = 66;

  /**
   * Keys are R.layout resource ids and values are the internal numbers above. The initial capacity
   * of 66 equals the number of puts in the static block, so the array fills without growing.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(66);

  static {
    // The table is filled once, when the class initializes, so it is complete before any
    // getDataBinder call reads it. If two resource ids were given the same number, both would
    // reach the same switch case, and the layout whose tag does not match would throw there.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_all_video, LAYOUT_ACTIVITYALLVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat, LAYOUT_ACTIVITYCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_collection, LAYOUT_ACTIVITYCOLLECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_column, LAYOUT_ACTIVITYCOLUMN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_column_read, LAYOUT_ACTIVITYCOLUMNREAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_comment_msg, LAYOUT_ACTIVITYCOMMENTMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_coupons, LAYOUT_ACTIVITYCOUPONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_course_introduction, LAYOUT_ACTIVITYCOURSEINTRODUCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_course_play, LAYOUT_ACTIVITYCOURSEPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_down_land_course_play, LAYOUT_ACTIVITYDOWNLANDCOURSEPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_download, LAYOUT_ACTIVITYDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_download_do, LAYOUT_ACTIVITYDOWNLOADDO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_guide, LAYOUT_ACTIVITYGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_learning_route, LAYOUT_ACTIVITYLEARNINGROUTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_like_msg, LAYOUT_ACTIVITYLIKEMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_msg, LAYOUT_ACTIVITYMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notice_msg, LAYOUT_ACTIVITYNOTICEMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_other, LAYOUT_ACTIVITYOTHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_phontview, LAYOUT_ACTIVITYPHONTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reply, LAYOUT_ACTIVITYREPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    // The order of puts has no effect on lookups; only each key-to-number pair matters.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_fragment, LAYOUT_ARTICLEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_category, LAYOUT_COURSECATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_chapter_item, LAYOUT_COURSECHAPTERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_introduction, LAYOUT_COURSEINTRODUCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_problem, LAYOUT_COURSEPROBLEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_reward, LAYOUT_COURSEREWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_second_chapter_item, LAYOUT_COURSESECONDCHAPTERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_selection_item, LAYOUT_COURSESELECTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_stu_praise, LAYOUT_COURSESTUPRAISE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_teacher_about, LAYOUT_COURSETEACHERABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_all_video, LAYOUT_FRAGMENTALLVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_column, LAYOUT_FRAGMENTCOLUMN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_column_introduce, LAYOUT_FRAGMENTCOLUMNINTRODUCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_column_list, LAYOUT_FRAGMENTCOLUMNLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_guide1, LAYOUT_FRAGMENTGUIDE1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_guide2, LAYOUT_FRAGMENTGUIDE2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_guide3, LAYOUT_FRAGMENTGUIDE3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_learning_record, LAYOUT_FRAGMENTLEARNINGRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_big_rv, LAYOUT_FRAGMENTMYBIGRV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_column_rv, LAYOUT_FRAGMENTMYCOLUMNRV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_new, LAYOUT_FRAGMENTMYNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_video_rv, LAYOUT_FRAGMENTMYVIDEORV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_other, LAYOUT_FRAGMENTOTHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_path_rv, LAYOUT_FRAGMENTPATHRV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recycleview, LAYOUT_FRAGMENTRECYCLEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_column_list, LAYOUT_FRAGMENTSEARCHCOLUMNLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_video_list, LAYOUT_FRAGMENTSEARCHVIDEOLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_bottom, LAYOUT_HOMEBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_fragment, LAYOUT_HOMEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_stu_fragment, LAYOUT_HOMESTUFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_stu_fragment_new, LAYOUT_HOMESTUFRAGMENTNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lecture_card_fragment, LAYOUT_LECTURECARDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.msg_fragment, LAYOUT_MSGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.my_order_fragment, LAYOUT_MYORDERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_type_fragment, LAYOUT_ORDERTYPEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.play_chapter_item, LAYOUT_PLAYCHAPTERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.route_chapter_item, LAYOUT_ROUTECHAPTERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.select_direction, LAYOUT_SELECTDIRECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.study_fragment, LAYOUT_STUDYFRAGMENT);
    // This is the 66th and last put, so the array holds exactly as many entries as there are
    // internal numbers.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.study_record_fragment, LAYOUT_STUDYRECORDFRAGMENT);
  }

  /**
   * Handles internal numbers 1 to 50. Each case accepts the view only when its tag equals that
   * layout's tag string, and then builds that layout's binding over the given view and component.
   * Any other tag, including an object that is not a String, throws IllegalArgumentException
   * naming the layout and the tag received.
   */
  private ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // internalId must already have gone through INTERNAL_LAYOUT_ID_LOOKUP. A raw resource id
    // passed in here would hit the wrong case or none at all.
    switch(internalId) {
      case  LAYOUT_ACTIVITYABOUT: {
        // The string literal is the receiver of equals, so tag itself is never dereferenced, and a
        // tag of another type or spelling just fails the test. Example: a view tagged with
        // activity_chat's string that arrives in this case drops through to the throw below.
        if ("layout/activity_about_0".equals(tag)) {
          return new ActivityAboutBindingImpl(component, view);
        }
        // The message gives both the expected layout and the tag received. That shows at once that
        // the view was inflated from a layout other than the one whose id was passed in.
        throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYALLVIDEO: {
        if ("layout/activity_all_video_0".equals(tag)) {
          return new ActivityAllVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_all_video is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHAT: {
        if ("layout/activity_chat_0".equals(tag)) {
          return new ActivityChatBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_chat is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOLLECTION: {
        if ("layout/activity_collection_0".equals(tag)) {
          return new ActivityCollectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_collection is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOLUMN: {
        if ("layout/activity_column_0".equals(tag)) {
          return new ActivityColumnBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_column is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOLUMNREAD: {
        if ("layout/activity_column_read_0".equals(tag)) {
          return new ActivityColumnReadBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_column_read is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOMMENTMSG: {
        if ("layout/activity_comment_msg_0".equals(tag)) {
          return new ActivityCommentMsgBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_comment_msg is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOUPONS: {
        if ("layout/activity_coupons_0".equals(tag)) {
          return new ActivityCouponsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_coupons is invalid. Received: " + tag);
      }
      // activity_course_introduction (9) and course_introduction (30) are different layouts with
      // different tag strings and binding classes. A root from one always fails the other's check.
      case  LAYOUT_ACTIVITYCOURSEINTRODUCTION: {
        if ("layout/activity_course_introduction_0".equals(tag)) {
          return new ActivityCourseIntroductionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_course_introduction is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOURSEPLAY: {
        if ("layout/activity_course_play_0".equals(tag)) {
          return new ActivityCoursePlayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_course_play is invalid. Received: " + tag);
      }
      // The tag string, the case constant, the import and the InnerLayoutIdLookup key for
      // activity_down_land_course_play all spell the layout name the same way. They must change
      // together if the layout file is renamed.
      case  LAYOUT_ACTIVITYDOWNLANDCOURSEPLAY: {
        if ("layout/activity_down_land_course_play_0".equals(tag)) {
          return new ActivityDownLandCoursePlayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_down_land_course_play is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDOWNLOAD: {
        if ("layout/activity_download_0".equals(tag)) {
          return new ActivityDownloadBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_download is invalid. Received: " + tag);
      }
      // activity_download_0 and activity_download_do_0 share a prefix, but equals compares whole
      // strings, so neither case accepts the other's root.
      case  LAYOUT_ACTIVITYDOWNLOADDO: {
        if ("layout/activity_download_do_0".equals(tag)) {
          return new ActivityDownloadDoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_download_do is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGUIDE: {
        if ("layout/activity_guide_0".equals(tag)) {
          return new ActivityGuideBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_guide is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLEARNINGROUTE: {
        if ("layout/activity_learning_route_0".equals(tag)) {
          return new ActivityLearningRouteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_learning_route is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLIKEMSG: {
        if ("layout/activity_like_msg_0".equals(tag)) {
          return new ActivityLikeMsgBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_like_msg is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGIN: {
        if ("layout/activity_login_0".equals(tag)) {
          return new ActivityLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMSG: {
        if ("layout/activity_msg_0".equals(tag)) {
          return new ActivityMsgBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_msg is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNOTICEMSG: {
        if ("layout/activity_notice_msg_0".equals(tag)) {
          return new ActivityNoticeMsgBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_notice_msg is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYOTHER: {
        if ("layout/activity_other_0".equals(tag)) {
          return new ActivityOtherBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_other is invalid. Received: " + tag);
      }
      // The name activity_phontview is used exactly as it stands in the constant, the tag string,
      // the import and InnerLayoutIdLookup. All four must agree character for character.
      case  LAYOUT_ACTIVITYPHONTVIEW: {
        if ("layout/activity_phontview_0".equals(tag)) {
          return new ActivityPhontviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_phontview is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREPLY: {
        if ("layout/activity_reply_0".equals(tag)) {
          return new ActivityReplyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_reply is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSEARCH: {
        if ("layout/activity_search_0".equals(tag)) {
          return new ActivitySearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTING: {
        if ("layout/activity_setting_0".equals(tag)) {
          return new ActivitySettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSPLASH: {
        if ("layout/activity_splash_0".equals(tag)) {
          return new ActivitySplashBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
      }
      case  LAYOUT_ARTICLEFRAGMENT: {
        if ("layout/article_fragment_0".equals(tag)) {
          return new ArticleFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for article_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSECATEGORY: {
        if ("layout/course_category_0".equals(tag)) {
          return new CourseCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for course_category is invalid. Received: " + tag);
      }
      // course_chapter_item (29) and course_second_chapter_item (33) are separate cases with
      // separate tags. An item view inflated from one layout cannot be bound as the other.
      case  LAYOUT_COURSECHAPTERITEM: {
        if ("layout/course_chapter_item_0".equals(tag)) {
          return new CourseChapterItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for course_chapter_item is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSEINTRODUCTION: {
        if ("layout/course_introduction_0".equals(tag)) {
          return new CourseIntroductionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for course_introduction is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSEPROBLEM: {
        if ("layout/course_problem_0".equals(tag)) {
          return new CourseProblemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for course_problem is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSEREWARD: {
        if ("layout/course_reward_0".equals(tag)) {
          return new CourseRewardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for course_reward is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSESECONDCHAPTERITEM: {
        if ("layout/course_second_chapter_item_0".equals(tag)) {
          return new CourseSecondChapterItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for course_second_chapter_item is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSESELECTIONITEM: {
        if ("layout/course_selection_item_0".equals(tag)) {
          return new CourseSelectionItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for course_selection_item is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSESTUPRAISE: {
        if ("layout/course_stu_praise_0".equals(tag)) {
          return new CourseStuPraiseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for course_stu_praise is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSETEACHERABOUT: {
        if ("layout/course_teacher_about_0".equals(tag)) {
          return new CourseTeacherAboutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for course_teacher_about is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTALLVIDEO: {
        if ("layout/fragment_all_video_0".equals(tag)) {
          return new FragmentAllVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_all_video is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOLUMN: {
        if ("layout/fragment_column_0".equals(tag)) {
          return new FragmentColumnBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_column is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOLUMNINTRODUCE: {
        if ("layout/fragment_column_introduce_0".equals(tag)) {
          return new FragmentColumnIntroduceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_column_introduce is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOLUMNLIST: {
        if ("layout/fragment_column_list_0".equals(tag)) {
          return new FragmentColumnListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_column_list is invalid. Received: " + tag);
      }
      // The three guide fragment layouts take the numbers 41 to 43, and each checks its own tag.
      // The digit in the layout name is part of the tag string, so the fragment_guide1 case never
      // accepts a fragment_guide2 root.
      case  LAYOUT_FRAGMENTGUIDE1: {
        if ("layout/fragment_guide1_0".equals(tag)) {
          return new FragmentGuide1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_guide1 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGUIDE2: {
        if ("layout/fragment_guide2_0".equals(tag)) {
          return new FragmentGuide2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_guide2 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGUIDE3: {
        if ("layout/fragment_guide3_0".equals(tag)) {
          return new FragmentGuide3BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_guide3 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLEARNINGRECORD: {
        if ("layout/fragment_learning_record_0".equals(tag)) {
          return new FragmentLearningRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_learning_record is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMYBIGRV: {
        if ("layout/fragment_my_big_rv_0".equals(tag)) {
          return new FragmentMyBigRvBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_big_rv is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMYCOLUMNRV: {
        if ("layout/fragment_my_column_rv_0".equals(tag)) {
          return new FragmentMyColumnRvBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_column_rv is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMYNEW: {
        if ("layout/fragment_my_new_0".equals(tag)) {
          return new FragmentMyNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_new is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMYVIDEORV: {
        if ("layout/fragment_my_video_rv_0".equals(tag)) {
          return new FragmentMyVideoRvBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_video_rv is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTOTHER: {
        if ("layout/fragment_other_0".equals(tag)) {
          return new FragmentOtherBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_other is invalid. Received: " + tag);
      }
      // This is the last case of the block: fragment_path_rv holds 50, the highest number that (n
      // - 1) / 50 sends here.
      case  LAYOUT_FRAGMENTPATHRV: {
        if ("layout/fragment_path_rv_0".equals(tag)) {
          return new FragmentPathRvBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_path_rv is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId matches none of the cases 1 to 50. getDataBinder sends only 1
    // to 50 here, and each of those has a case, so in practice the null is seen only when the
    // method is called some other way.
    return null;
  }

  /**
   * Handles internal numbers 51 to 66, with the same tag check and the same exception as
   * internalGetViewDataBinding0. A number from the first block passed here matches no case and
   * returns null.
   */
  private ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // fragment_recycleview holds 51, the first number for which (n - 1) / 50 is 1.
      case  LAYOUT_FRAGMENTRECYCLEVIEW: {
        if ("layout/fragment_recycleview_0".equals(tag)) {
          return new FragmentRecycleviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_recycleview is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSEARCHCOLUMNLIST: {
        if ("layout/fragment_search_column_list_0".equals(tag)) {
          return new FragmentSearchColumnListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_column_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSEARCHVIDEOLIST: {
        if ("layout/fragment_search_video_list_0".equals(tag)) {
          return new FragmentSearchVideoListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_video_list is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMEBOTTOM: {
        if ("layout/home_bottom_0".equals(tag)) {
          return new HomeBottomBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_bottom is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMEFRAGMENT: {
        if ("layout/home_fragment_0".equals(tag)) {
          return new HomeFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMESTUFRAGMENT: {
        if ("layout/home_stu_fragment_0".equals(tag)) {
          return new HomeStuFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_stu_fragment is invalid. Received: " + tag);
      }
      // home_stu_fragment (56) and home_stu_fragment_new (57) are separate layouts with separate
      // tags. A root inflated from one is rejected by the other's case.
      case  LAYOUT_HOMESTUFRAGMENTNEW: {
        if ("layout/home_stu_fragment_new_0".equals(tag)) {
          return new HomeStuFragmentNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_stu_fragment_new is invalid. Received: " + tag);
      }
      case  LAYOUT_LECTURECARDFRAGMENT: {
        if ("layout/lecture_card_fragment_0".equals(tag)) {
          return new LectureCardFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for lecture_card_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MSGFRAGMENT: {
        if ("layout/msg_fragment_0".equals(tag)) {
          return new MsgFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for msg_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MYORDERFRAGMENT: {
        if ("layout/my_order_fragment_0".equals(tag)) {
          return new MyOrderFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for my_order_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_ORDERTYPEFRAGMENT: {
        if ("layout/order_type_fragment_0".equals(tag)) {
          return new OrderTypeFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_type_fragment is invalid. Received: " + tag);
      }
      // play_chapter_item and route_chapter_item each have their own tag and binding class. A list
      // item's root must come from the exact layout whose id is requested.
      case  LAYOUT_PLAYCHAPTERITEM: {
        if ("layout/play_chapter_item_0".equals(tag)) {
          return new PlayChapterItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for play_chapter_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ROUTECHAPTERITEM: {
        if ("layout/route_chapter_item_0".equals(tag)) {
          return new RouteChapterItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for route_chapter_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SELECTDIRECTION: {
        if ("layout/select_direction_0".equals(tag)) {
          return new SelectDirectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for select_direction is invalid. Received: " + tag);
      }
      case  LAYOUT_STUDYFRAGMENT: {
        if ("layout/study_fragment_0".equals(tag)) {
          return new StudyFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for study_fragment is invalid. Received: " + tag);
      }
      // study_record_fragment holds 66, the last internal number. A layout added after it would
      // take 67 and would still fall in this block, since every number up to 100 gives 1.
      case  LAYOUT_STUDYRECORDFRAGMENT: {
        if ("layout/study_record_fragment_0".equals(tag)) {
          return new StudyRecordFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for study_record_fragment is invalid. Received: " + tag);
      }
    }
    // Reached only for a number outside 51 to 66, which getDataBinder never sends here.
    return null;
  }

  /**
   * Binds a layout that has a single root. The method turns layoutId into an internal number,
   * requires a non-null root tag, and hands off by block of 50 to the switch method that builds
   * the binding. Layouts this module does not own come back as null, leaving them to the other
   * mappers. A known layout with no tag throws RuntimeException, and one with the wrong tag throws
   * IllegalArgumentException from the switch method.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so a resource id from another module, or
    // from a layout without data binding, gives 0 here. Example: R.layout.activity_about gives 1,
    // and an unknown id gives 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The tag is read only after the layout is known to belong to this module, so views of other
    // layouts are never required to carry a tag here.
    if(localizedLayoutId > 0) {
      // view must not be null, because getTag is called on it directly.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Integer division sends 1 to 50 to block 0 and 51 to 100 to block 1. Example: 37 gives 36 /
      // 50 = 0, and 58 gives 57 / 50 = 1. With 66 as the highest number only these two blocks
      // occur; a number of 101 or more would match neither case and reach the null below.
      switch((localizedLayoutId - 1) / 50) {
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for a layout id that is not in this module's table.
    return null;
  }

  /**
   * Variant for a layout with several roots. A null or empty array returns null at once. For a
   * known layout only views[0]'s tag is examined, and a null tag throws RuntimeException. In every
   * case that does not throw, the method returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This check comes before views[0] is read; an empty array would otherwise throw
    // ArrayIndexOutOfBoundsException at that read.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as in the single-root method: 0 means the layout is not this module's, and the
    // tag is then never read.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached both for unknown layouts and for known ones whose first view has a tag.
    return null;
  }

  /**
   * Looks up a root tag string and returns its R.layout id. A null tag, or a string that is not in
   * InnerLayoutIdLookup, gives 0, the value that means no layout. Example:
   * "layout/activity_main_0" gives R.layout.activity_main, while the same string without the _0
   * ending gives 0, because the match is exact.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning early on null skips the map lookup. The map holds no null key, so the result would
    // be 0 either way.
    if (tag == null) {
      return 0;
    }
    // The first call here runs InnerLayoutIdLookup's static initializer, so the 66-entry map is
    // built only once a tag is actually looked up.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only on the non-null branch; unboxing a null result would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a variable id into its name through InnerBrLookup. Ids 0 to 6 are known. Any other id,
   * negative ones included, returns null, because SparseArray.get returns null for a missing key.
   * Example: 4 gives "mViewModel".
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers for layouts and variable ids this class does not cover: the data
   * binding library's base-adapter mapper and the lib_base module's mapper. Each call builds a new
   * list of new instances, and the capacity of 2 matches the two adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Mapper for the module in the net.torrilor.lib_base package. It resolves that module's own
    // layouts and variable ids.
    result.add(new net.torrilor.lib_base.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds variable names keyed by numeric id. As a static nested class it is initialized on first
   * use, which is the first convertBrIdToString call, not when DataBinderMapperImpl is loaded.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      // Id 0 is "_all", the name the data binding library uses for a change notification that
      // covers every property.
      sKeys.put(0, "_all");
      sKeys.put(1, "chatViewModel");
      sKeys.put(2, "columnViewModel");
      sKeys.put(3, "fragmentViewModel");
      // mViewModel, viewMode and viewModel are three separate keys with ids 4, 5 and 6. Renaming a
      // layout variable therefore changes which id and name apply to it.
      sKeys.put(4, "mViewModel");
      sKeys.put(5, "viewMode");
      sKeys.put(6, "viewModel");
    }
  }

  /**
   * Tag-to-resource map used only by getLayoutId. It lists the same layouts as
   * INTERNAL_LAYOUT_ID_LOOKUP, seen from the other direction, and its keys are the same strings
   * the switch cases compare against. A layout present in one table but missing from the other
   * resolves in one direction only.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap rounds the requested capacity of 66 up to 128 buckets, which gives a resize
     * threshold of 96 at the default 0.75 load factor. The 66 puts therefore never cause a rehash.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(66);

    static {
      // Each key must match, character for character, the tag string in that layout's switch case,
      // _0 ending included. getLayoutId looks keys up exactly, so any difference between the two
      // makes it return 0 for a tag the switch would accept.
      sKeys.put("layout/activity_about_0", R.layout.activity_about);
      sKeys.put("layout/activity_all_video_0", R.layout.activity_all_video);
      sKeys.put("layout/activity_chat_0", R.layout.activity_chat);
      sKeys.put("layout/activity_collection_0", R.layout.activity_collection);
      sKeys.put("layout/activity_column_0", R.layout.activity_column);
      sKeys.put("layout/activity_column_read_0", R.layout.activity_column_read);
      sKeys.put("layout/activity_comment_msg_0", R.layout.activity_comment_msg);
      sKeys.put("layout/activity_coupons_0", R.layout.activity_coupons);
      sKeys.put("layout/activity_course_introduction_0", R.layout.activity_course_introduction);
      sKeys.put("layout/activity_course_play_0", R.layout.activity_course_play);
      sKeys.put("layout/activity_down_land_course_play_0", R.layout.activity_down_land_course_play);
      sKeys.put("layout/activity_download_0", R.layout.activity_download);
      sKeys.put("layout/activity_download_do_0", R.layout.activity_download_do);
      sKeys.put("layout/activity_guide_0", R.layout.activity_guide);
      sKeys.put("layout/activity_learning_route_0", R.layout.activity_learning_route);
      sKeys.put("layout/activity_like_msg_0", R.layout.activity_like_msg);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_msg_0", R.layout.activity_msg);
      sKeys.put("layout/activity_notice_msg_0", R.layout.activity_notice_msg);
      sKeys.put("layout/activity_other_0", R.layout.activity_other);
      sKeys.put("layout/activity_phontview_0", R.layout.activity_phontview);
      sKeys.put("layout/activity_reply_0", R.layout.activity_reply);
      sKeys.put("layout/activity_search_0", R.layout.activity_search);
      sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/article_fragment_0", R.layout.article_fragment);
      sKeys.put("layout/course_category_0", R.layout.course_category);
      sKeys.put("layout/course_chapter_item_0", R.layout.course_chapter_item);
      sKeys.put("layout/course_introduction_0", R.layout.course_introduction);
      sKeys.put("layout/course_problem_0", R.layout.course_problem);
      sKeys.put("layout/course_reward_0", R.layout.course_reward);
      sKeys.put("layout/course_second_chapter_item_0", R.layout.course_second_chapter_item);
      sKeys.put("layout/course_selection_item_0", R.layout.course_selection_item);
      sKeys.put("layout/course_stu_praise_0", R.layout.course_stu_praise);
      sKeys.put("layout/course_teacher_about_0", R.layout.course_teacher_about);
      sKeys.put("layout/fragment_all_video_0", R.layout.fragment_all_video);
      sKeys.put("layout/fragment_column_0", R.layout.fragment_column);
      sKeys.put("layout/fragment_column_introduce_0", R.layout.fragment_column_introduce);
      sKeys.put("layout/fragment_column_list_0", R.layout.fragment_column_list);
      sKeys.put("layout/fragment_guide1_0", R.layout.fragment_guide1);
      sKeys.put("layout/fragment_guide2_0", R.layout.fragment_guide2);
      sKeys.put("layout/fragment_guide3_0", R.layout.fragment_guide3);
      sKeys.put("layout/fragment_learning_record_0", R.layout.fragment_learning_record);
      sKeys.put("layout/fragment_my_big_rv_0", R.layout.fragment_my_big_rv);
      sKeys.put("layout/fragment_my_column_rv_0", R.layout.fragment_my_column_rv);
      sKeys.put("layout/fragment_my_new_0", R.layout.fragment_my_new);
      sKeys.put("layout/fragment_my_video_rv_0", R.layout.fragment_my_video_rv);
      sKeys.put("layout/fragment_other_0", R.layout.fragment_other);
      sKeys.put("layout/fragment_path_rv_0", R.layout.fragment_path_rv);
      // Entries follow the same order as the internal numbers, though the map does not depend on
      // it: fragment_recycleview is the 51st entry and also internal number 51.
      sKeys.put("layout/fragment_recycleview_0", R.layout.fragment_recycleview);
      sKeys.put("layout/fragment_search_column_list_0", R.layout.fragment_search_column_list);
      sKeys.put("layout/fragment_search_video_list_0", R.layout.fragment_search_video_list);
      sKeys.put("layout/home_bottom_0", R.layout.home_bottom);
      sKeys.put("layout/home_fragment_0", R.layout.home_fragment);
      sKeys.put("layout/home_stu_fragment_0", R.layout.home_stu_fragment);
      sKeys.put("layout/home_stu_fragment_new_0", R.layout.home_stu_fragment_new);
      sKeys.put("layout/lecture_card_fragment_0", R.layout.lecture_card_fragment);
      sKeys.put("layout/msg_fragment_0", R.layout.msg_fragment);
      sKeys.put("layout/my_order_fragment_0", R.layout.my_order_fragment);
      sKeys.put("layout/order_type_fragment_0", R.layout.order_type_fragment);
      sKeys.put("layout/play_chapter_item_0", R.layout.play_chapter_item);
      sKeys.put("layout/route_chapter_item_0", R.layout.route_chapter_item);
      sKeys.put("layout/select_direction_0", R.layout.select_direction);
      sKeys.put("layout/study_fragment_0", R.layout.study_fragment);
      // Last of the 66 entries, matching the highest internal number, 66.
      sKeys.put("layout/study_record_fragment_0", R.layout.study_record_fragment);
    }
  }
}
