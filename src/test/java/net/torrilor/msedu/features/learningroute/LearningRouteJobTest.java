/*
 * Opens the learning route of course 1002 as a visitor and waits, using HomeJobsTest's helpers,
 * for its stage and course counts and one of its courses to show.
 */
package net.torrilor.msedu.features.learningroute;

import static net.torrilor.msedu.features.home.HomeJobsTest.shows;
import static net.torrilor.msedu.features.column.Jobs.start;
import static net.torrilor.msedu.features.home.HomeJobsTest.until;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LearningRouteJobTest {
    // job H9
    @Test
    public void learningRouteListsItsCourses() throws Exception {
        start(null, null);
        Activity a = Robolectric.buildActivity(LearningRouteActivity.class, new Intent().putExtra("course_id", "1002")).setup().get();
        // The summary must match exactly, counts and separator included.
        until(() -> shows(a, "阶段数量：2个 · 课程数量：3门") && shows(a, "Flutter 跨平台开发"));
    }
}
