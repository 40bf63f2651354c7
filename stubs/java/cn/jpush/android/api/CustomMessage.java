// Stand-in for the JPush SDK (cn.jpush), written from the app's calls.
package cn.jpush.android.api;

public class CustomMessage {
    public String extra;
}
