// Stand-in for the old Weibo SDK (com.sina.weibo.sdk), written from the app's calls.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
    public WeiboException(String message) { super(message); }
}
