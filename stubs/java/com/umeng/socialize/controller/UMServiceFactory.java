// Stand-in for the old Umeng social API (com.umeng.socialize.controller), written from the app's calls.
package com.umeng.socialize.controller;

public class UMServiceFactory {
    public static UMSocialService getUMSocialService(String descriptor) { return new UMSocialService(descriptor); }
}
