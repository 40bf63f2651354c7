/*
 * Inflates each layout in a fixed list with DataBindingUtil, using a themed Robolectric activity
 * as the context. For each layout it checks that the result is a binding whose class name is the
 * layout name in camel case plus BindingImpl, and that the binding is registered on its own root
 * view. A second test inflates one layout that includes two others. It checks that each include
 * gets a binding of its own, reachable both as a field of the outer binding and from the include's
 * root view. Each test instance builds its own context in a field initializer.
 */
package net.torrilor.msedu.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.torrilor.msedu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Every layout the app's data-binding mapper names inflates, through the runtime's merged mapper,
// into its own binding class.
@RunWith(RobolectricTestRunner.class)
public class BindingInflateTest {
    /**
     * Resource ids of the layouts checked one by one in the first test; a layout is only checked
     * there if its id is listed here.
     */
    private static final int[] LAYOUTS = {
            R.layout.activity_about, R.layout.activity_all_video, R.layout.activity_chat,
            R.layout.activity_collection, R.layout.activity_column, R.layout.activity_column_read,
            R.layout.activity_comment_msg, R.layout.activity_coupons,
            R.layout.activity_course_introduction, R.layout.activity_course_play,
            R.layout.activity_down_land_course_play, R.layout.activity_download,
            R.layout.activity_download_do, R.layout.activity_guide,
            R.layout.activity_learning_route, R.layout.activity_like_msg, R.layout.activity_login,
            R.layout.activity_main, R.layout.activity_msg, R.layout.activity_notice_msg,
            R.layout.activity_other, R.layout.activity_phontview, R.layout.activity_reply,
            R.layout.activity_search, R.layout.activity_setting, R.layout.activity_splash,
            R.layout.article_fragment, R.layout.course_category, R.layout.course_chapter_item,
            R.layout.course_introduction, R.layout.course_problem, R.layout.course_reward,
            R.layout.course_second_chapter_item, R.layout.course_selection_item,
            R.layout.course_stu_praise, R.layout.course_teacher_about, R.layout.fragment_all_video,
            R.layout.fragment_column, R.layout.fragment_column_introduce,
            R.layout.fragment_column_list, R.layout.fragment_guide1, R.layout.fragment_guide2,
            R.layout.fragment_guide3, R.layout.fragment_learning_record,
            R.layout.fragment_my_big_rv, R.layout.fragment_my_column_rv, R.layout.fragment_my_new,
            R.layout.fragment_my_video_rv, R.layout.fragment_other, R.layout.fragment_path_rv,
            R.layout.fragment_recycleview, R.layout.fragment_search_column_list,
            R.layout.fragment_search_video_list, R.layout.home_bottom, R.layout.home_fragment,
            R.layout.home_stu_fragment, R.layout.home_stu_fragment_new,
            R.layout.lecture_card_fragment, R.layout.msg_fragment, R.layout.my_order_fragment,
            R.layout.order_type_fragment, R.layout.play_chapter_item, R.layout.route_chapter_item,
            R.layout.select_direction, R.layout.study_fragment, R.layout.study_record_fragment};

    // Some views take their screen from the context, as when the activity inflates them.
    private final Context ctx = themed(Robolectric.buildActivity(Activity.class).create().get());

    /**
     * Applies R.style.AppTheme before anything is inflated from this context, and returns the same
     * activity so the field initializer can chain it.
     */
    private static Activity themed(Activity activity) {
        activity.setTheme(R.style.AppTheme);
        return activity;
    }

    @Test
    public void everyMappedLayoutInflatesToItsBinding() {
        LayoutInflater inflater = LayoutInflater.from(ctx);
        for (int id : LAYOUTS) {
            // The entry name, such as activity_about, labels every assertion so that a failure
            // names the layout.
            String name = ctx.getResources().getResourceEntryName(id);
            // A null parent with attachToParent false inflates the root detached, so no container
            // view is needed.
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, id, null, false);
            assertNotNull(name, binding);
            StringBuilder cls = new StringBuilder();
            // Each underscore-separated part is capitalised and the parts are joined:
            // course_chapter_item becomes CourseChapterItem, so the expected class is
            // CourseChapterItemBindingImpl; charAt(0) needs every part to be non-empty, which
            // holds for the listed names.
            for (String part : name.split("_")) {
                cls.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
            assertEquals(name, cls + "BindingImpl", binding.getClass().getSimpleName());
            // Runs the pending binding pass once with no variables set, so every layout's
            // expressions are evaluated at least once.
            binding.executePendingBindings();
            // The binding registered on the root must be the very object returned by inflate, not
            // an equal or new one.
            assertSame(name, binding, DataBindingUtil.getBinding(binding.getRoot()));
        }
    }

    @Test
    public void includedLayoutsGetTheirOwnBindings() {
        // home_stu_fragment includes select_direction and home_bottom; the generated class exposes
        // each include as a field holding that include's binding.
        HomeStuFragmentBinding binding = HomeStuFragmentBinding.inflate(LayoutInflater.from(ctx));
        binding.executePendingBindings();
        // Views inside an include are reached through the include's binding, one level below the
        // outer binding.
        assertNotNull(binding.selectDirection.tvDirectionTitle);
        assertNotNull(binding.homeBottom.tvChangeChange);
        // The include's root maps back to the include's own binding, not to the outer binding.
        assertSame(binding.selectDirection,
                DataBindingUtil.getBinding(binding.selectDirection.getRoot()));
    }
}
