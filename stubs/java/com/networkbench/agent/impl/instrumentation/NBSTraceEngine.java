// Stand-in for the Tingyun APM agent (com.networkbench), written from the app's calls; records nothing.
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceEngine {
    public static void startTracing(String name) {}
}
