// Stand-in for the JPush SDK (cn.jpush), written from the app's calls.
package cn.jpush.android.api;

import android.os.Bundle;

public class CmdMessage {
    public int cmd;
    public Bundle extra;
}
