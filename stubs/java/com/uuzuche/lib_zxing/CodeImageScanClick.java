// Stand-in for the zxing-library event (com.uuzuche.lib_zxing), written from the app's calls:
// posted on the EventBus with the text of a QR code the user chose to open.
package com.uuzuche.lib_zxing;

public class CodeImageScanClick {
    public final String result;

    public CodeImageScanClick(String result) {
        this.result = result;
    }
}
