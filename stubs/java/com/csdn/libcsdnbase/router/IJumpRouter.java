// Stand-in for the maker's base library (com.csdn.libcsdnbase): the route-jump interface the app implements.
package com.csdn.libcsdnbase.router;

import android.app.Activity;

import java.util.Map;

public interface IJumpRouter {
    void jump(Activity activity, String path, Map map);
}
