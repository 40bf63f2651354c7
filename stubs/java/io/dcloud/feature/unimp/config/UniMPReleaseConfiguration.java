// Stand-in for the DCloud uni-app mini-program SDK's release configuration, written from the app's calls.
package io.dcloud.feature.unimp.config;

public class UniMPReleaseConfiguration {
    public String wgtPath, password;
}
