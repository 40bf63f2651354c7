// Stand-in for the Tencent X5 web-view client extension type, written from the app's calls (only passed around).
package com.tencent.smtt.export.external.extension.interfaces;

public interface IX5WebViewClientExtension {
}
