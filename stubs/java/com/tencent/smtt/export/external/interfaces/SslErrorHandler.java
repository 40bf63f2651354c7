// Stand-in for the Tencent X5 SslErrorHandler, written from the app's calls.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void proceed();

    void cancel();
}
