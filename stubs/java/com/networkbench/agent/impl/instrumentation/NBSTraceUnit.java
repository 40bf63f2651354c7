// Stand-in for the Tingyun APM agent (com.networkbench): the trace field type woven into activities.
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceUnit {
}
