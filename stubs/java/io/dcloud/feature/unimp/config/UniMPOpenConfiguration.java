// Stand-in for the DCloud uni-app mini-program SDK's open configuration, written from the app's calls.
package io.dcloud.feature.unimp.config;

import org.json.JSONObject;

public class UniMPOpenConfiguration {
    public String path, redirectPath;
    public JSONObject extraData, arguments;
    public Class splashClass;
}
