// Stand-in for the Tencent X5 WebHistoryItem, written from the app's calls: a platform history item.
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

public class WebHistoryItem extends android.webkit.WebHistoryItem {
    private final android.webkit.WebHistoryItem item;

    private WebHistoryItem(android.webkit.WebHistoryItem item) {
        this.item = item;
    }

    static WebHistoryItem of(android.webkit.WebHistoryItem item) { return item == null ? null : new WebHistoryItem(item); }

    public int getId() { return item.getId(); }

    public String getUrl() { return item.getUrl(); }

    public String getOriginalUrl() { return item.getOriginalUrl(); }

    public String getTitle() { return item.getTitle(); }

    public Bitmap getFavicon() { return item.getFavicon(); }

    protected WebHistoryItem clone() { return this; }
}
