// Stand-in for the old Umeng social API (com.umeng.socialize.controller); the app only holds it.
package com.umeng.socialize.controller;

public class UMSocialService {
    final String descriptor;

    UMSocialService(String descriptor) { this.descriptor = descriptor; }
}
