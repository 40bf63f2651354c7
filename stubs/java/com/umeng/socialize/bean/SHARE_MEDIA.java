// Stand-in for Umeng share (com.umeng.socialize): the platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ("com.tencent.mobileqq"), QZONE("com.tencent.mobileqq"), WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"), SINA("com.sina.weibo"), DINGTALK("com.alibaba.android.rimet");

    /** Package of the platform's own app. */
    public final String appPackage;

    SHARE_MEDIA(String appPackage) { this.appPackage = appPackage; }
}
