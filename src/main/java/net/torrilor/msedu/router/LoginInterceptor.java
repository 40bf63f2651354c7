/*
 * Implements the router library's UriInterceptor with an intercept method that takes a request and
 * its callback.
 */
package net.torrilor.msedu.router;

import com.sankuai.waimai.router.core.UriCallback;
import com.sankuai.waimai.router.core.UriInterceptor;
import com.sankuai.waimai.router.core.UriRequest;

public class LoginInterceptor implements UriInterceptor {
    @Override
    public void intercept(UriRequest request, UriCallback callback) {
    }
}
