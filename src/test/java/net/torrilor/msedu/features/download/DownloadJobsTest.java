/*
 * Tests the offline-download path end to end under Robolectric for a signed-in user. It covers the
 * player's download icon, choosing and downloading every lesson of a course, and listing and
 * deleting downloads. It also covers playing a downloaded lesson from its file and re-checking
 * which saved courses may still be played. setUp prepares every test by resetting the server,
 * granting storage permissions and registering free space on external storage. It also rebuilds
 * both database singletons and points the download manager at its folder for this test's
 * application. tearDown releases the manager and closes both databases. downloadAll is shared by
 * several tests and returns the database rows once every lesson has finished.
 */
package net.torrilor.msedu.features.download;

import static net.torrilor.msedu.features.videoplay.StudyJobs.start;
import static net.torrilor.msedu.features.videoplay.StudyJobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import net.torrilor.msedu.R;
import net.torrilor.msedu.base.MyApplication;
import net.torrilor.msedu.database.CourseDatabaseHelper;
import net.torrilor.msedu.database.CourseDatabaseManager;
import net.torrilor.msedu.database.DatabaseHelper;
import net.torrilor.msedu.database.DatabaseManager;
import net.torrilor.msedu.download.AliyunDownloadManager;
import net.torrilor.msedu.download.CourseItemInfo;
import net.torrilor.msedu.download.FileUtils;
import net.torrilor.msedu.download.LessonInfoBean;
import net.torrilor.msedu.download.global.Global;
import net.torrilor.msedu.features.videoplay.CoursePlayActivity;
import net.torrilor.msedu.features.videoplay.DownLandPlayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class DownloadJobsTest {
    private Application app;

    /** What MainActivity sets up at the start (databases, download folder), with storage granted. */
    @Before
    public void setUp() throws Exception {
        // Signs in before any screen is built, using the study tests' start helper.
        start("learner01", "Learn2026!");
        app = ApplicationProvider.getApplicationContext();
        // Grants both storage permissions to this application before any download screen checks
        // them.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Registers external storage with 1 << 20 = 1048576 blocks in total and 1 << 19 = 524288
        // free and available, so free-space reads there see room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        for (Class<?> helper : new Class<?>[]{DatabaseHelper.class, CourseDatabaseHelper.class}) {
            // The singleton survives between tests; clearing it by reflection makes the databases
            // created below open on this test's application.
            Field f = helper.getDeclaredField("mInstance"); // helpers of an earlier test's application
            f.setAccessible(true);
            f.set(null, null);
        }
        DatabaseManager.getInstance().createDataBase(app);
        CourseDatabaseManager.getInstance().createDataBase(app);
        // Downloads are written under FileUtils.getFilePath, the folder that each saved file is
        // later checked against.
        AliyunDownloadManager.getInstance(app).setDownloadDir(FileUtils.getFilePath());
        // A new global download list, so entries from an earlier test are not carried over.
        Global.mDownloadMediaLists = new ArrayList<>();
    }

    @After
    public void tearDown() {
        // Releases the manager for this application, then closes both databases so the next setUp
        // can open them anew.
        AliyunDownloadManager.getInstance(app).release();
        DatabaseManager.getInstance().close();
        CourseDatabaseManager.getInstance().close();
    }

    /** D1's steps: choose every lesson of the course and confirm; waits until all are downloaded. */
    private List<LessonInfoBean> downloadAll(String courseId) throws Exception {
        DoDownloadActivity d = Robolectric.buildActivity(DoDownloadActivity.class, new Intent().putExtra("course_id", courseId)).setup().get();
        // The lesson list comes from the server, so the test waits for it before tv_all selects
        // every lesson.
        until(() -> d.getAllSize() > 0);
        int count = d.getAllSize();
        d.findViewById(R.id.tv_all).performClick();
        // After select-all the confirm button reads 确认下载(n), where n is the lesson count: 确认下载(3)
        // for course 1001.
        assertEquals("确认下载(" + count + ")", String.valueOf(((android.widget.TextView) d.findViewById(R.id.tv_del)).getText()));
        d.findViewById(R.id.tv_del).performClick();
        // Confirming closes the choice screen at once, while the downloads go on; the wait below
        // is on the database.
        assertTrue(d.isFinishing());
        until(() -> {
            // Done only when the row count equals the chosen count and every row's status is
            // Complete.
            List<LessonInfoBean> rows = DatabaseManager.getInstance().selectAllByCourseId(courseId);
            return rows.size() == count && rows.stream().allMatch(l -> l.getStatus() == LessonInfoBean.Status.Complete);
        });
        return DatabaseManager.getInstance().selectAllByCourseId(courseId);
    }

    // job C9
    @Test
    public void playerDownloadIconOpensLessonChoice() throws Exception {
        org.robolectric.android.controller.ActivityController<CoursePlayActivity> controller =
                Robolectric.buildActivity(CoursePlayActivity.class, new Intent().putExtra("course_id", "1001")).setup();
        CoursePlayActivity a = controller.get();
        // isBuy becomes "1" once the course page has loaded; the icon is tapped only after that.
        until(() -> "1".equals(a.isBuy));
        a.findViewById(R.id.iv_download).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DoDownloadActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", next.getStringExtra("course_id"));
        // The course logo from the loaded page is passed on to the choice screen.
        assertFalse(next.getStringExtra("courseLogo").isEmpty());
        controller.pause().stop().destroy();
        // on a course whose page could not be had, the icon says so
        CoursePlayActivity unknown = Robolectric.buildActivity(CoursePlayActivity.class, new Intent().putExtra("course_id", "9999")).setup().get();
        unknown.findViewById(R.id.iv_download).performClick();
        assertEquals("课程信息获取失败", ShadowToast.getTextOfLatestToast());
    }

    // job D1
    @Test
    public void chosenLessonsDownloadIntoTheDownloadFolder() throws Exception {
        List<LessonInfoBean> rows = downloadAll("1001");
        // Course 1001 has three lessons.
        assertEquals(3, rows.size());
        for (LessonInfoBean row : rows) {
            File file = new File(row.getSavePath());
            // Each file lies under the download folder, is non-empty, and its row shows 100
            // percent.
            assertTrue(file.getPath().startsWith(FileUtils.getFilePath()));
            assertTrue(file.length() > 0);
            assertEquals(100, row.getProgress());
        }
        // The course itself is saved to the course database under its name.
        assertEquals("Android 开发入门到实战", CourseDatabaseManager.getInstance().queryCourseByCourseId("1001").getmCourseName());
    }

    // job D2
    @Test
    public void downloadedCoursesListAndDeleteRemovesFilesAndRows() throws Exception {
        List<LessonInfoBean> rows = downloadAll("1001");
        OfflineDownloadActivity o = Robolectric.buildActivity(OfflineDownloadActivity.class).setup().get();
        // One downloaded course gives one row in the list.
        assertEquals(1, o.getMList().size());
        // the row shows the course's size: lesson files of 620, 940 and 1130 kB
        View root = o.getWindow().getDecorView();
        // Laid out at 1080 by 2400 so the list binds its row before tv_size is read.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2400);
        // 620 + 940 + 1130 = 2690 kB, and 2690 / 1024 = 2.627, shown with two decimals as 2.63MB.
        assertEquals("2.63MB", String.valueOf(((TextView) root.findViewById(R.id.tv_size)).getText()));
        // Enters edit mode, selects all and deletes; the confirm dialog that follows is accepted
        // on the next line.
        o.findViewById(R.id.tv_operation).performClick();
        o.findViewById(R.id.tv_all).performClick();
        o.findViewById(R.id.tv_del).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // The test waits until the lesson rows are gone; the course row and the files are checked
        // after that.
        until(() -> DatabaseManager.getInstance().selectAllByCourseId("1001").isEmpty());
        assertEquals(null, CourseDatabaseManager.getInstance().queryCourseByCourseId("1001"));
        for (LessonInfoBean row : rows) {
            assertFalse(new File(row.getSavePath()).exists());
        }
        // with nothing left, the page leaves its edit mode
        assertFalse(o.findViewById(R.id.tl_tools).isShown());
        assertEquals("编辑", String.valueOf(((TextView) o.findViewById(R.id.tv_operation)).getText()));
    }

    @Test
    public void closedDownloadScreenLeavesNoListenerOnTheManager() throws Exception {
        // The manager's private listener list, read by reflection so registrations can be counted.
        Field f = AliyunDownloadManager.class.getDeclaredField("listeners");
        f.setAccessible(true);
        List<?> listeners = (List<?>) f.get(AliyunDownloadManager.getInstance(app));
        int before = listeners.size();
        // Runs the screen through its whole lifecycle; whatever it registered must be gone after
        // destroy, leaving the count as before.
        Robolectric.buildActivity(OfflineDownloadActivity.class).setup().pause().stop().destroy();
        assertEquals(before, listeners.size());
    }

    // job D3
    @Test
    public void downloadedLessonPlaysFromItsFile() throws Exception {
        downloadAll("1001");
        // Runs the playable re-check, then waits until course 1001 is marked playable.
        CourseDatabaseManager.getInstance().updateAllCourseIsCanPlay();
        until(() -> CourseDatabaseManager.getInstance().queryCourseByCourseId("1001").getIsCanPlay());
        OfflineDownloadActivity o = Robolectric.buildActivity(OfflineDownloadActivity.class).setup().get();
        // Calls the adapter's click listener directly for position 0, the one course, with a null
        // view.
        o.getMAdapter().getOnItemClickListener().onItemClick(o.getMAdapter(), null, 0);
        Intent course = shadowOf(o).getNextStartedActivity();
        CourseOfflineDownloadActivity c = Robolectric.buildActivity(CourseOfflineDownloadActivity.class, course).setup().get();
        int pos = 0;
        // Skips rows flagged as titles so that the click lands on a lesson row.
        while (Boolean.TRUE.equals(c.getMList().get(pos).getHaveTitle())) {
            pos++;
        }
        c.getMAdapter().getOnItemClickListener().onItemClick(c.getMAdapter(), null, pos);
        Intent play = shadowOf(c).getNextStartedActivity();
        assertEquals(DownLandPlayActivity.class.getName(), play.getComponent().getClassName());
        // Starts the player on the intent from the course screen, which carries the local file
        // path.
        Robolectric.buildActivity(DownLandPlayActivity.class, play).setup();
        // playing the local file reports progress of that lesson to the server
        String lesson = play.getStringExtra("lessonId");
        // Moves the main looper's clock on by 12 seconds, so that timed work in the player runs.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(12, java.util.concurrent.TimeUnit.SECONDS);
        until(() -> {
            try {
                // Asks the server directly for the lesson's play info; a positive recorded time
                // means progress was reported, and any failure counts as not yet.
                return Integer.parseInt(net.torrilor.msedu.http.CSDNRetrofit.getEduAcademyService()
                        .getCoursePlayInfo("1001", "", lesson).execute().body().data.getLessonInfo().getRecordTime()) > 0;
            } catch (Exception e) {
                return false;
            }
        });
        // The path handed to the player names an existing file.
        assertTrue(new File(play.getStringExtra("mSavePath")).isFile());
    }

    // job D4
    @Test
    public void playableRecheckMarksDownloadedCourses() throws Exception {
        downloadAll("1001");
        // Course 1003 is saved only to the local course database, with no downloaded lessons.
        CourseItemInfo other = new CourseItemInfo();
        other.setCourseId("1003");
        other.setmCourseName("Flutter 跨平台开发");
        CourseDatabaseManager.getInstance().insert(other);
        CourseDatabaseManager.getInstance().updateAllCourseIsCanPlay();
        // saving a course marks it playable; the re-check clears what the user may no longer play
        until(() -> !CourseDatabaseManager.getInstance().queryCourseByCourseId("1003").getIsCanPlay());
        assertTrue(CourseDatabaseManager.getInstance().queryCourseByCourseId("1001").getIsCanPlay());
    }
}
