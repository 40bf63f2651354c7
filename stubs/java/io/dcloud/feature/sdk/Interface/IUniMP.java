// Stand-in for the DCloud uni-app mini-program SDK's handle of an opened mini program, written from the app's calls.
package io.dcloud.feature.sdk.Interface;

public interface IUniMP {
    String getAppid();
}
