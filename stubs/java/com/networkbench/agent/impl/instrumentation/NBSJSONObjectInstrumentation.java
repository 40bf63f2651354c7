// Stand-in for the Tingyun APM agent (com.networkbench): hands on to JSONObject.toString.
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONObject;

public class NBSJSONObjectInstrumentation {
    public static String toString(JSONObject object) { return object.toString(); }
}
