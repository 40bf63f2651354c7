// Stand-in for the DCloud uni-app mini-program SDK's init config, written from the app's calls.
package io.dcloud.feature.sdk;

public class DCSDKInitConfig {
    public final boolean capsule, enableBackground;
    public final String customOAID;

    private DCSDKInitConfig(Builder b) {
        capsule = b.capsule;
        enableBackground = b.enableBackground;
        customOAID = b.customOAID;
    }

    public static class Builder {
        private boolean capsule = true, enableBackground;
        private String customOAID;

        public Builder setCapsule(boolean capsule) { this.capsule = capsule; return this; }

        public Builder setCustomOAID(String oaid) { customOAID = oaid; return this; }

        public Builder setEnableBackground(boolean enable) { enableBackground = enable; return this; }

        public DCSDKInitConfig build() { return new DCSDKInitConfig(this); }
    }
}
