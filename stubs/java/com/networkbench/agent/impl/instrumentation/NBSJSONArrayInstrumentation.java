// Stand-in for the Tingyun APM agent (com.networkbench): hands on to JSONArray.toString.
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONArray;

public class NBSJSONArrayInstrumentation {
    public static String toString(JSONArray array) { return array.toString(); }
}
