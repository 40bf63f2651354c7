package net.torrilor.msedu.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.volley.RequestQueue;

import org.json.JSONObject;

import net.torrilor.msedu.volleyrequest.EduDataRequest;

/**
 * An Alipay result string ("resultStatus={9000};memo={…};result={…}") and the check of the order
 * with the server afterwards. The server is asked up to three times, two seconds apart, whether
 * the order is paid (order status 5); the listener hears the answer once.
 */
public class PayResult {
    public interface OrderStatusListener {
        void orderStatus(Boolean isSuccess);
    }

    /** The same listener under the spelling the older order screen imports. */
    public interface OrderStatuslistener extends OrderStatusListener {
    }

    private static final int TRIES = 3;
    private String resultStatus;
    private String result;
    private String memo;
    /** The order is paid with C coins only, so there is no Alipay result to look at. */
    public boolean isCsdnCoin;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus")) {
                resultStatus = value(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = value(part, "result");
            } else if (part.startsWith("memo")) {
                memo = value(part, "memo");
            }
        }
    }

    private static String value(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        int end = content.lastIndexOf("}");
        return start < 0 || end < start + prefix.length() ? "" : content.substring(start + prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    /** Order of the older order screen (by order id). */
    public void verifyOrderStatus(Activity activity, String orderId, RequestQueue queue, OrderStatusListener listener) {
        verify(activity, orderId, listener);
    }

    /** Order by order number. */
    public void verifyOrderStatusV2(Activity activity, String orderNum, RequestQueue queue, OrderStatusListener listener) {
        verify(activity, orderNum, listener);
    }

    private void verify(Activity activity, String order, OrderStatusListener listener) {
        // 9000 paid, 8000 still being processed: both are confirmed with the server.
        if (!isCsdnCoin && !"9000".equals(resultStatus) && !"8000".equals(resultStatus)) {
            Utils.showTextToast("6001".equals(resultStatus) ? "支付已取消" : "支付失败");
            listener.orderStatus(false);
            return;
        }
        poll(activity, order, listener, TRIES);
    }

    private void poll(final Activity activity, final String order, final OrderStatusListener listener, final int left) {
        EduDataRequest.verifyOrderStatus(order, isCsdnCoin, new EduDataRequest.Callback() {
            @Override
            public void onResponse(boolean succ, String response, JSONObject jsObj) {
                if (succ && isPaid(jsObj)) {
                    Utils.showTextToast("支付成功");
                    listener.orderStatus(true);
                } else if (left > 1 && !activity.isFinishing()) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            poll(activity, order, listener, left - 1);
                        }
                    }, 2000);
                } else {
                    Utils.showTextToast("未查询到支付结果");
                    listener.orderStatus(false);
                }
            }
        });
    }

    private static boolean isPaid(JSONObject jsObj) {
        Object data = jsObj == null ? null : jsObj.opt("data");
        if (data instanceof JSONObject) {
            data = ((JSONObject) data).opt("order_status");
        }
        String status = String.valueOf(data);
        return "5".equals(status) || "已支付".equals(status) || "true".equals(status);
    }
}
