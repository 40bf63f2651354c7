package net.torrilor.msedu.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static net.torrilor.msedu.activity.OldScreens.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import net.torrilor.msedu.R;
import net.torrilor.msedu.utils.BuyUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Old cart, order creation and payment (job O11). */
@RunWith(RobolectricTestRunner.class)
public class OldOrderTest {
    @Before
    public void setUp() throws Exception {
        signIn();
    }

    // job O11
    @Test
    public void buyNowMakesAnUnpaidOrder() throws Exception {
        Activity cart = Robolectric.buildActivity(ShopingCartActivity.class).setup().get();
        BuyUtil.buyNow(cart, "51002", true);
        until(() -> shadowOf(cart).peekNextStartedActivity() != null);
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(OrderActivityV3.class.getName(), next.getComponent().getClassName());
        Activity order = Robolectric.buildActivity(OrderActivityV3.class, next).setup().get();
        assertEquals("Kotlin 协程精讲", ((TextView) order.findViewById(R.id.tv_name)).getText().toString());
        order.findViewById(R.id.checkbox_ali).performClick();
        order.findViewById(R.id.tv_pay_now).performClick();
        settle(30);
        Activity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        until(() -> shows(orders.getWindow().getDecorView(), "Kotlin 协程精讲"));
    }
}
