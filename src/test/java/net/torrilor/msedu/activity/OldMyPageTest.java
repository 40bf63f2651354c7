package net.torrilor.msedu.activity;

import static net.torrilor.msedu.activity.OldScreens.*;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Old "my" page lists: my courses (job O10). */
@RunWith(RobolectricTestRunner.class)
public class OldMyPageTest {
    @Before
    public void setUp() throws Exception {
        signIn();
    }

    // job O10
    @Test
    public void myCoursesListBoughtCourse() throws Exception {
        Activity a = Robolectric.buildActivity(MyCourseActivity.class, new Intent().putExtra("page", 0)).setup().get();
        until(() -> shows(a.getWindow().getDecorView(), "Android 开发入门到实战"));
    }
}
