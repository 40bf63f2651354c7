/*
 * Holds the encoding and MIME type for loading HTML text, plus JavaScript snippets run in the
 * page. One snippet hooks image clicks, others read the scroll height or position, or jump to the
 * bottom.
 */
package net.torrilor.msedu.constants;

public class JSConstant {
    public static final String enCoding = "utf-8";
    public static final String mimeType = "text/html";
    /**
     * Sets an onclick on each img present when the script runs, passing the clicked image's src to
     * window.android.openImg; images added later get no handler.
     */
    public static final String OpenImgJS = "javascript:(function(){var imgs=document.getElementsByTagName(\"img\");for(var i=0;i<imgs.length;i++){imgs[i].onclick=function(){window.android.openImg(this.src);}}})()";
    public static final String ScrollHeightJS = "document.body.scrollHeight";
    /**
     * Page height minus viewport height, which is the largest scrollY; e.g. 3000 - 800 = 2200.
     */
    public static final String ScrollHeightJS_10rate = "document.body.scrollHeight - window.innerHeight";
    public static final String ScrollRateJS = "window.scrollY/document.body.scrollHeight";
    public static final String ScrollToTheBottomJs = "window.scrollTo({ top: document.body.scrollHeight - window.innerHeight, behavior:'instant' })";
    public static final String ScrollToTheBottomJs1 = "window.scrollTo({ top: document.body.scrollHeight - window.innerHeight, behavior:'instant' })";
}
