// Stand-in for the Tencent X5 WebBackForwardList, written from the app's calls: a platform history list.
package com.tencent.smtt.sdk;

public class WebBackForwardList extends android.webkit.WebBackForwardList {
    private final android.webkit.WebBackForwardList list;

    WebBackForwardList(android.webkit.WebBackForwardList list) {
        this.list = list;
    }

    public WebHistoryItem getCurrentItem() { return WebHistoryItem.of(list.getCurrentItem()); }

    public int getCurrentIndex() { return list.getCurrentIndex(); }

    public WebHistoryItem getItemAtIndex(int index) { return WebHistoryItem.of(list.getItemAtIndex(index)); }

    public int getSize() { return list.getSize(); }

    protected WebBackForwardList clone() { return this; }
}
