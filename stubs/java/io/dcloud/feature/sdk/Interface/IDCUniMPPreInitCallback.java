// Stand-in for the DCloud uni-app mini-program SDK's init-finished callback, written from the app's call.
package io.dcloud.feature.sdk.Interface;

public interface IDCUniMPPreInitCallback {
    void onInitFinished(boolean success);
}
