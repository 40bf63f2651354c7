package net.torrilor.msedu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static net.torrilor.msedu.activity.OldScreens.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.R;
import net.torrilor.msedu.bean.Coupon;
import net.torrilor.msedu.bean.LecturerVipCard;
import net.torrilor.msedu.features.column.Jobs;
import net.torrilor.msedu.utils.BuyUtil;
import net.torrilor.msedu.utils.CurriIfCfg;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Old cart, order creation and payment (job O11). */
@RunWith(RobolectricTestRunner.class)
public class OldOrderTest {
    @Before
    public void setUp() throws Exception {
        signIn();
    }

    // job O11: the unpaid order is listed in my orders, and 取消订单 takes it off the list
    @Test
    public void buyNowMakesAnUnpaidOrder() throws Exception {
        Intent next = buyNow();
        assertEquals(OrderActivityV3.class.getName(), next.getComponent().getClassName());
        Activity order = Robolectric.buildActivity(OrderActivityV3.class, next).setup().get();
        assertEquals("Kotlin 协程精讲", ((TextView) order.findViewById(R.id.tv_name)).getText().toString());
        Activity orders = payByAlipay(order);
        fingerTap(orders.getWindow().getDecorView(), "取消订单");
        until(() -> "取消订单成功".equals(ShadowToast.getTextOfLatestToast()) && !shows(orders.getWindow().getDecorView(), "Kotlin 协程精讲"));
    }

    // job O11: the coupon chosen at checkout lowers what is due, and the unpaid order's page shows it
    @Test
    public void unpaidOrderShowsItsCoupon() throws Exception {
        Activity order = Robolectric.buildActivity(OrderActivityV3.class, buyNow()).setup().get(); // learner01 holds a ¥20 coupon
        ((View) order.findViewById(R.id.tv_coupon).getParent()).performClick(); // the row the user sees
        Intent pick = shadowOf(order).getNextStartedActivityForResult().intent;
        Activity coupons = Robolectric.buildActivity(OrderActivityCoupon.class, pick).setup().get();
        until(() -> tagged(coupons.getWindow().getDecorView(), Coupon.class) != null);
        tagged(coupons.getWindow().getDecorView(), Coupon.class).performClick();
        shadowOf(order).receiveResult(pick, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        assertEquals("￥ 79.0", ((TextView) order.findViewById(R.id.tv_need_pay)).getText().toString());
        Activity detail = unpaidDetail(order);
        until(() -> "优惠 ￥20.00".equals(((TextView) detail.findViewById(R.id.tv_coupon)).getText().toString()));
    }

    // job O11: a coupon code accepted at checkout (any user's coupon number) is kept on the order
    @Test
    public void couponCodeIsKeptOnTheOrder() throws Exception {
        signIn("member02", "Member2026!");
        Activity order = Robolectric.buildActivity(OrderActivityV3.class, buyNow()).setup().get();
        ((View) order.findViewById(R.id.tv_coupon_code).getParent()).performClick();
        Intent pick = shadowOf(order).getNextStartedActivityForResult().intent;
        Activity code = Robolectric.buildActivity(OrderActivityCouponCode.class, pick).setup().get();
        ((EditText) code.findViewById(R.id.edit_text)).setText("1"); // learner01's ¥20 coupon, 满 50
        code.findViewById(R.id.tv_use).performClick();
        until(code::isFinishing);
        shadowOf(order).receiveResult(pick, shadowOf(code).getResultCode(), shadowOf(code).getResultIntent());
        assertEquals("￥ 79.0", ((TextView) order.findViewById(R.id.tv_need_pay)).getText().toString());
        Activity detail = unpaidDetail(order);
        until(() -> "优惠 ￥20.00".equals(((TextView) detail.findViewById(R.id.tv_coupon_code)).getText().toString()));
        assertEquals("￥ 79.00", ((TextView) detail.findViewById(R.id.tv_need_pay)).getText().toString());
    }

    // job O11: 编辑 in my orders, a finger on two of three unpaid orders' boxes, then 删除 cancels those two
    @Test
    @Config(qualifiers = "w411dp-h2400dp") // the three orders on one screen
    public void batchDeleteCancelsTheTickedOrders() throws Exception {
        Activity orders = null;
        for (int i = 0; i < 3; i++) {
            orders = payByAlipay(Robolectric.buildActivity(OrderActivityV3.class, buyNow()).setup().get());
        }
        View root = orders.getWindow().getDecorView();
        until(() -> shown(root, R.id.tv_m_o_l_i_pay).size() == 3);
        fingerTap(root, "编辑");
        List<View> boxes = shown(root, R.id.cbox_m_o_l_item);
        Jobs.touch(boxes.get(0));
        Jobs.touch(boxes.get(2));
        fingerTap(root, "删除");
        until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && shown(root, R.id.tv_m_o_l_i_pay).size() == 1);
        assertEquals(1, get("/api/edu/orderv2/myorder?orderStatus=1").split("Kotlin 协程精讲").length - 1);
    }

    /** The views under v with the id that are on screen. */
    private static List<View> shown(View v, int id) {
        List<View> out = new ArrayList<>();
        if (v.getId() == id && v.isShown()) {
            out.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(shown(((ViewGroup) v).getChildAt(i), id));
        }
        return out;
    }

    /** Pays the checkout by Alipay (cancelled) and opens the unpaid order's page from my orders. */
    private static Activity unpaidDetail(Activity order) throws Exception {
        Activity orders = payByAlipay(order);
        assertTrue(shows(orders.getWindow().getDecorView(), "取消订单")); // beside 去支付 on the unpaid order
        OldScreensTest.tap(orders.getWindow().getDecorView(), "去支付");
        return Robolectric.buildActivity(OrderDetailActivityV3.class, shadowOf(orders).getNextStartedActivity()).setup().get();
    }

    /** Buy now on Kotlin 协程精讲 (¥99) from the cart: the checkout it opens. */
    private static Intent buyNow() throws Exception {
        Activity cart = Robolectric.buildActivity(ShopingCartActivity.class).setup().get();
        assertTrue(icon(cart.findViewById(R.id.iv_shop_cart_back), R.drawable.ic_back));
        for (String word : new String[]{"编辑", "全选", "去结算"}) {
            assertTrue("the cart shows no " + word, Jobs.shown(cart.getWindow().getDecorView(), word) != null);
        }
        BuyUtil.buyNow(cart, "51002", true);
        until(() -> shadowOf(cart).peekNextStartedActivity() != null);
        return shadowOf(cart).getNextStartedActivity();
    }

    /** Pays the checkout by Alipay (the stand-in cancels): my orders, once they list the order. */
    private static Activity payByAlipay(Activity order) throws Exception {
        fingerTap(order.getWindow().getDecorView(), "支付宝");
        fingerTap(order.getWindow().getDecorView(), "立即支付");
        settle(30);
        Activity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        until(() -> shows(orders.getWindow().getDecorView(), "Kotlin 协程精讲"));
        assertTrue("数据加载中... under the orders", Jobs.shown(orders.getWindow().getDecorView(), "数据加载中...") == null);
        return orders;
    }

    /** The row under v whose view carries an item of the type (a coupon, a card). */
    private static View tagged(View v, Class<?> type) {
        if (type.isInstance(v.getTag())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = tagged(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // job O6: a lecturer card bought from his 会员卡 tab (paid by C-coins) lands in 我的讲师卡
    @Test
    public void lecturerCardBoughtLandsInMyCards() throws Exception {
        signIn("member02", "Member2026!"); // 120 C-coins cover ¥6
        Activity lecturer = Robolectric.buildActivity(LecturerDetailActivity.class, new Intent().putExtra("ls.teacherId", "706")).setup().get();
        lecturer.findViewById(R.id.tv_l_d_p_vip).performClick();
        until(() -> tagged(lecturer.getWindow().getDecorView(), LecturerVipCard.class) != null);
        tagged(lecturer.getWindow().getDecorView(), LecturerVipCard.class).performClick(); // 周老师体验卡, ¥5.00
        until(() -> shadowOf(lecturer).peekNextStartedActivity() != null);
        Activity order = Robolectric.buildActivity(OrderActivityV3.class, shadowOf(lecturer).getNextStartedActivity()).setup().get();
        payByCoins(order, "100");
        Activity cards = Robolectric.buildActivity(LecturerCardActivity.class).setup().get();
        until(() -> shows(cards.getWindow().getDecorView(), "周老师体验卡"));
    }

    // job O5: a package bought from its page (paid by C-coins) shows as bought: its page drops the buy bar, my purchases list it
    @Test
    public void packagePaidByCoinsShowsAsBought() throws Exception {
        signIn("buyer03", "Buyer2026!"); // 1300 C-coins cover ¥65
        Activity pkg = Robolectric.buildActivity(PackageDetailActivity.class, new Intent().putExtra("cl.id", "93")).setup().get();
        until(() -> shows(pkg.getWindow().getDecorView(), "机器学习基础"));
        fingerTap(pkg.getWindow().getDecorView(), "立即购买"); // 人工智能全套课程, ¥63.20
        until(() -> shadowOf(pkg).peekNextStartedActivity() != null);
        Activity order = Robolectric.buildActivity(OrderActivityV3.class, shadowOf(pkg).getNextStartedActivity()).setup().get();
        payByCoins(order, "1264");
        Activity again = Robolectric.buildActivity(PackageDetailActivity.class, new Intent().putExtra("cl.id", "93")).setup().get();
        until(() -> !again.findViewById(R.id.ll_package_buy).isShown());
        Activity bought = Robolectric.buildActivity(PurchaseHistoryActivity.class).setup().get();
        TextView tab = bought.findViewById(R.id.tv_p_h_package);
        tab.performClick();
        assertTrue("the tabs stand one per line", bought.findViewById(R.id.tv_p_h_curri).getTop() == tab.getTop()
                && bought.findViewById(R.id.tv_p_h_vip).getTop() == tab.getTop());
        assertTrue("the selected 套餐 is unreadable on its bar", tab.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) tab.getBackground()).getColor() != tab.getCurrentTextColor());
        until(() -> shows(bought.getWindow().getDecorView(), "人工智能全套课程"));
    }

    // job O11: a C-coin part, the rest by Alipay, which the user cancels
    @Test
    public void coinsAndACancelledAlipayLeaveTheOrderUnpaid() throws Exception {
        signIn("member02", "Member2026!");
        buyNow(); // into the shared order list
        OrderDetailActivity order = Robolectric.buildActivity(OrderDetailActivity.class).setup().get();
        View root = order.getWindow().getDecorView();
        assertFalse("a spinner shows before any fetch", order.findViewById(R.id.pbar_check_order_get_c_wait).isShown());
        assertFalse("a method is ticked at open", order.findViewById(R.id.iv_check_order_ali_pay).isShown()
                || order.findViewById(R.id.iv_check_order_wx_pay).isShown());
        fingerTap(root, "C币抵扣");
        TextView count = order.findViewById(R.id.tv_check_order_c_num);
        until(() -> Jobs.shown(root, "120") == count && count.getWidth() > 0); // beside the box
        assertTrue("the wait words show", Jobs.shown(root, "200") == null);
        // C-coins typed and then taken out again leave the whole price due
        ((EditText) order.findViewById(R.id.et_use_c)).setText("20");
        ((EditText) order.findViewById(R.id.et_use_c)).setText("");
        assertEquals("\u00a599.00", ((TextView) order.findViewById(R.id.tv_check_order_price)).getText().toString());
        ((EditText) order.findViewById(R.id.et_use_c)).setText("20");
        fingerTap(root, "支付宝");
        assertTrue("支付宝 is not ticked alone", order.findViewById(R.id.iv_check_order_ali_pay).isShown()
                && !order.findViewById(R.id.iv_check_order_wx_pay).isShown());
        fingerTap(root, "立即支付");
        until(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        // the order stays unpaid with nothing bought; only its C-coin part was taken
        assertTrue(get("/api/edu/orderv2/myorder?orderStatus=1").contains("Kotlin 协程精讲"));
        assertFalse(get("/api/edu/orderv2/myorder?orderStatus=5").contains("Kotlin 协程精讲"));
        assertTrue(get("/uc/c").contains("\"100\""));
    }

    /** What the old API answers this session. */
    private static String get(String path) throws Exception {
        String url = "https://edu.example" + path + (path.contains("?") ? "&" : "?") + CurriIfCfg.SESSIONID.substring(1);
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** The order is paid by the C-coins given, chosen on its coin page. */
    private static void payByCoins(Activity order, String amount) throws Exception {
        order.findViewById(R.id.layout_c).performClick();
        Intent[] picked = new Intent[1];
        until(() -> { // the coin page, once the C-coin count has come
            ShadowActivity.IntentForResult next = shadowOf(order).getNextStartedActivityForResult();
            picked[0] = next != null && next.intent.getComponent().getClassName().equals(OrderActivityC.class.getName()) ? next.intent : picked[0];
            return picked[0] != null;
        });
        Intent pick = picked[0];
        Activity coins = Robolectric.buildActivity(OrderActivityC.class, pick).setup().get();
        ((EditText) coins.findViewById(R.id.edit_text)).setText(amount);
        coins.findViewById(R.id.tv_use).performClick();
        shadowOf(order).receiveResult(pick, shadowOf(coins).getResultCode(), shadowOf(coins).getResultIntent());
        order.findViewById(R.id.tv_pay_now).performClick();
        until(() -> order.isFinishing());
    }
}
