// Stand-in for the DCloud uni-app mini-program SDK's release callback, written from the app's implementation.
package io.dcloud.feature.unimp.config;

public interface IUniMPReleaseCallBack {
    /** code 1 is success. */
    void onCallBack(int code, Object pArgs);
}
