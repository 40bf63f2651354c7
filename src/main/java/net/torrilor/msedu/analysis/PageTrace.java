/*
 * Serializable page record pairing a page key with a path. The one-argument constructor builds the
 * path as a fixed host prefix followed by the key with dots turned into slashes, so course.detail
 * ends in course/detail. An empty or null key leaves both fields empty.
 */
package net.torrilor.msedu.analysis;

import android.text.TextUtils;

import java.io.Serializable;

public class PageTrace implements Serializable {

    public String pageKey = "";
    public String path = "";

    public PageTrace(String pageKey) {
        if (TextUtils.isEmpty(pageKey)) {
            this.pageKey = "";
            this.path = "";
            return;
        }
        this.pageKey = pageKey;
        this.path = "app.torrilor.net/" + pageKey.replace('.', '/');
    }

    public void setPath(String path) {
        this.path = path;
    }

    public PageTrace() {
    }

    public PageTrace(String pageKey, String path) {
        this.pageKey = pageKey;
        this.path = path;
    }
}
