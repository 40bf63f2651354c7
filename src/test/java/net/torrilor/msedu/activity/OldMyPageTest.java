/*
 * Robolectric tests of the "my" pages. Before each test, setUp signs in through OldScreens, which
 * first resets the server's state. The tests build each screen directly. They then call until,
 * which idles the main looper in 100 ms steps until the fetched text appears and fails after 150
 * tries.
 */
package net.torrilor.msedu.activity;

import static net.torrilor.msedu.activity.OldScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import net.torrilor.msedu.R;
import net.torrilor.msedu.fragment.MyFragmentV3;
import net.torrilor.msedu.utils.MemberStateUtil;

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

    // job O10: a member's page shows the membership's end, and the lecturer card bought is in his cards and his purchases
    @Test
    public void memberSeesMembershipEndAndLecturerCard() throws Exception {
        signIn("member02", "Member2026!");
        MemberStateUtil.logout(); // the state an earlier account left
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views are already in the decor view when
        // polling starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyFragmentV3()).commitNow();
        until(() -> shows(host.getWindow().getDecorView(), "2027.01.01到期"));
        fingerTap(host.getWindow().getDecorView(), "我的订单"); // below the default screen's foot
        // The fragment starts the activity through its host, so the host's shadow records the
        // intent, and reading it also consumes it.
        assertEquals(MyOrderActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        Activity cards = Robolectric.buildActivity(LecturerCardActivity.class).setup().get();
        until(() -> shows(cards.getWindow().getDecorView(), "王老师年卡"));
        // icon passes only if the back view is shown, is narrower than a quarter of the root
        // width, and is drawn from ic_back.
        assertTrue(icon(cards.findViewById(R.id.iv_about_us_back), R.drawable.ic_back));
        Activity bought = Robolectric.buildActivity(PurchaseHistoryActivity.class).setup().get();
        // The 会员卡 tab is tapped before waiting, because the card is expected under that tab.
        fingerTap(bought.getWindow().getDecorView(), "会员卡");
        until(() -> shows(bought.getWindow().getDecorView(), "王老师年卡"));
    }
}
