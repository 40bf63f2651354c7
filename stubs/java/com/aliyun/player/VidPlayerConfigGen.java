// Stand-in for the Aliyun player SDK's VidPlayerConfigGen (play options of a vid source), written from the app's calls.
package com.aliyun.player;

import java.util.LinkedHashMap;
import java.util.Map;

public class VidPlayerConfigGen {
    private final Map<String, String> config = new LinkedHashMap<>();

    public void addPlayerConfig(String key, String value) { config.put(key, value); }

    public void setMtsHlsUriToken(String token) { config.put("MtsHlsUriToken", token); }

    public Map<String, String> getConfig() { return config; }
}
