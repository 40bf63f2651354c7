// Stand-in for the DCloud uni-app mini-program SDK's reply to a mini-program event, written from the app's calls.
package io.dcloud.feature.unimp;

public interface DCUniMPJSCallback {
    void invoke(Object data);
}
