// Stand-in for the Tingyun APM agent (com.networkbench): its X5 page monitor does nothing.
package com.networkbench.agent.impl.instrumentation;

public class NBSWebChromeX5Client {
    public static void initJSMonitorX5(Object webView, int progress) {}
}
