/*
 * Implements IJumpRouter by passing the activity, path and map straight to
 * WMRouterUtils.jumpByWMRouter, so these jumps get the same scheme and host checks.
 */
package net.torrilor.msedu.router;

import android.app.Activity;

import com.csdn.libcsdnbase.router.IJumpRouter;

import java.util.Map;

public class WMJumpRouter implements IJumpRouter {
    @Override
    public void jump(Activity activity, String path, Map map) {
        WMRouterUtils.jumpByWMRouter(activity,path,map);
    }
}
