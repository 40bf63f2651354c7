// Stand-in for the Tingyun APM agent (com.networkbench), written from the app's calls; records nothing.
package com.networkbench.agent.impl;

public class NBSAppAgent {
    public static void setUserIdentifier(String userId) {}
}
