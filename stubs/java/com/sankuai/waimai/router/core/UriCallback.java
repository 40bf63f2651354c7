// Stand-in for WMRouter (com.sankuai.waimai.router), written from the app's calls.
package com.sankuai.waimai.router.core;

/** Handed to an interceptor: onNext lets the request go on, onComplete ends it with a result code. */
public interface UriCallback {
    void onNext();

    void onComplete(int resultCode);
}
