// Stand-in for the Tingyun APM agent (com.networkbench), written from the app's calls; records nothing.
package com.networkbench.agent.impl.instrumentation;

public class NBSAppInstrumentation {
    public static void activityCreateEndIns() {}
    public static void activityStartEndIns() {}
    public static void activityRestartBeginIns(String name) {}
    public static void activityRestartEndIns() {}
    public static void activityResumeBeginIns(String name) {}
    public static void activityResumeEndIns() {}
}
