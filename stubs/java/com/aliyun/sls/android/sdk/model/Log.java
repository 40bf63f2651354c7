// Stand-in for the Aliyun Log Service SDK (com.aliyun.sls): one log record of key/value contents.
package com.aliyun.sls.android.sdk.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class Log {
    final Map<String, String> contents = new LinkedHashMap<>();

    public void PutContent(String key, String value) { contents.put(key, value); }
}
