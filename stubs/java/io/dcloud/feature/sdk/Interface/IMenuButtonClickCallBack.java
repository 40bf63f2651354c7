// Stand-in for the DCloud uni-app mini-program SDK's capsule-menu callback, written from the app's call.
package io.dcloud.feature.sdk.Interface;

public interface IMenuButtonClickCallBack {
    void onClick(String appid, String buttonId);
}
