// Stand-in for the Tingyun APM agent (com.networkbench), written from the app's calls; records nothing.
package com.networkbench.agent.impl.instrumentation;

import android.view.View;

public class NBSActionInstrumentation {
    public static void onClickEventEnter(View view, Object listener) {}
    public static void onClickEventExit() {}
    public static void onLongClickEventEnter(View view, Object listener) {}
    public static void onLongClickEventExit() {}
    public static void onItemSelectedEnter(View view, int position, Object listener) {}
    public static void onItemSelectedExit() {}
    public static void onPageSelectedEnter(int position, Object listener) {}
    public static void onPageSelectedExit() {}
}
