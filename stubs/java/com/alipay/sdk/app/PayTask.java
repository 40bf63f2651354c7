// Stand-in for the Alipay SDK (com.alipay.sdk): every payment ends cancelled by the user (6001), nothing is paid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {}

    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
