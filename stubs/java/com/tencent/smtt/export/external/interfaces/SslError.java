// Stand-in for the Tencent X5 SslError, written from the app's calls; it carries the platform error's facts.
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
    int getPrimaryError();

    String getUrl();
}
