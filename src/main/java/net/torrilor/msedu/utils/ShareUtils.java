/*
 * Shows a bottom share panel in three variants and sends each choice to the Umeng ShareAction, the
 * clipboard or the system chooser. Each variant inflates R.layout.share_layout into a full-width
 * PopupWindow, dims the activity to alpha 0.6 and shows the panel at the bottom of the decor view.
 * Its click handlers funnel into share or shareFromUniApp, which build a UMWeb with the logo as
 * thumbnail, start the ShareAction and dismiss the panel. shareContentByThird keeps its panel in
 * the static popupWindow field so dismissPop can close it later; the other two variants hold
 * theirs locally. WebView capture helpers, an install check, a system chooser helper and a shared
 * UMShareListener complete the class.
 */
package net.torrilor.msedu.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.analysys.allgro.plugin.ASMProbeHelp;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import net.torrilor.msedu.analysis.utils.StringUtils;
import net.torrilor.msedu.R;
import net.torrilor.msedu.analysis.utils.CsdnLog;
import net.torrilor.msedu.base.MyApplication;
import net.torrilor.msedu.loginmodule.util.AppUtil;
import net.torrilor.msedu.loginmodule.util.ToastUtils;
import net.torrilor.msedu.loginmodule.util.ViewShowUtils;
import net.torrilor.msedu.loginmodule.util.ViewUtil;

public class ShareUtils {

    /**
     * Title templates for a team invite: the first takes two %s arguments in order, the second
     * takes one.
     */
    public static String TEAM_TITLE_MODEL_1 = "%s邀请你加入%s大本营";
    public static String TEAM_TITLE_MODEL_2 = "我在%s大本营聊嗨了，你还不来？";
    public static String TeamShareUrl = "https://www.maker.example/apps/grouppay";
    /**
     * Toast texts for a missing QQ, WeChat or DingTalk client; the QQ text is also shown whenever
     * a QQ or QZone share throws.
     */
    public static final String QQ_NO = "还没有安装QQ客户端";
    public static final String WX_NO = "还没有安装微信客户端";
    public static final String DING_NO = "还没有安装钉钉客户端";

    /**
     * Every panel action except the uni-app web shares reports through this, and it is always
     * called with true: for copy, more and cancel as well as real shares, so it means the panel
     * was used, not that a share succeeded.
     */
    public interface ShareCallback {
        void onResponse(boolean isShared);
    }

    /**
     * Decodes the app logo resource into a new Bitmap through the NBS BitmapFactory wrapper.
     */
    private static Bitmap getShareImageBitmap(Activity mActivity) {
        return NBSBitmapFactoryInstrumentation.decodeResource(mActivity.getResources(), R.mipmap.logo);
    }

    /**
     * Shares a plain image with no panel and no callback; a null bitmap only shows a failure toast
     * and returns.
     */
    private static void shareImage(Activity mActivity, SHARE_MEDIA shareType, Bitmap shareImageBitmap) {
        if (shareImageBitmap == null) {
            ToastUtils.showTextToast("分享失败");
            return;
        }
        UMImage image = new UMImage(mActivity, shareImageBitmap);
        ShareAction shareAction = new ShareAction(mActivity).setPlatform(shareType).withMedia(image);
        shareAction.share();
    }

    /**
     * Holds the panel opened by shareContentByThird so dismissPop can close it; it is null when no
     * such panel is showing or after its own dismiss listener has cleared it.
     */
    private static PopupWindow popupWindow;

    /**
     * Safe to call at any time: it does nothing when no shareContentByThird panel exists or it is
     * already hidden.
     */
    public static void dismissPop() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    //这是处理第三方的分享
    public static void shareContentByThird(Activity mActivity, String title, String description,
                                           String url, String copyUrl, boolean isToWeiBo, ShareCallback shareCallback) {
        // The view is inflated with a null parent, so the PopupWindow sizes it from the
        // MATCH_PARENT width and WRAP_CONTENT height given here.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.share_layout, null);
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A fully transparent background drawable is set so that, with setOutsideTouchable and
        // setFocusable, a tap outside or the back key closes the panel.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.BottomDialogAnim);
        popupWindow.update();
        // Dims the whole activity window while the panel is open; the dismiss listener below sets
        // it back to 1.0.
        ViewUtil.setBackgroundAlpha(mActivity, 0.6f);
        // Captures this call's panel so the handlers and the listener act on it even if a later
        // call replaces the static field.
        PopupWindow shownPopup = popupWindow;
        popupWindow.setOnDismissListener(() -> {
            ViewUtil.setBackgroundAlpha(mActivity, 1.0f);
            // Clears the shared field only if it still points to this panel; if a newer panel was
            // opened meanwhile, the field keeps referring to it.
            if (popupWindow == shownPopup) {
                popupWindow = null;
            }
        });
        LinearLayout ll_weibo = (LinearLayout) view.findViewById(R.id.ll_weibo);
        LinearLayout ll_weixin_1 = (LinearLayout) view.findViewById(R.id.ll_weixin_1);
        LinearLayout ll_weixin_2 = (LinearLayout) view.findViewById(R.id.ll_weixin_2);
        LinearLayout ll_qq_1 = (LinearLayout) view.findViewById(R.id.ll_qq_1);
        LinearLayout ll_qq_2 = (LinearLayout) view.findViewById(R.id.ll_qq_2);
        LinearLayout ll_copy = (LinearLayout) view.findViewById(R.id.ll_copy);
        LinearLayout ll_more = (LinearLayout) view.findViewById(R.id.ll_more);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        LinearLayout ll_report = (LinearLayout) view.findViewById(R.id.ll_report);
        // This variant always hides the report entry; the other two leave its visibility to the
        // layout.
        ll_report.setVisibility(View.GONE);
        //新浪微博
        ll_weibo.setOnClickListener(v -> shareSinaFromThird(mActivity, url, title, description, shareCallback, v));
        //微信
        ll_weixin_1.setOnClickListener(v -> {
            // The WeChat check happens on click, so a client installed while the panel is open is
            // seen; these handlers pass the static popupWindow as it is at click time.
            if (AppUtil.isAppInstalled("com.tencent.mm")) {
                share(mActivity, SHARE_MEDIA.WEIXIN, url, title, description, shareCallback, popupWindow);
            } else {
                ToastUtils.showTextToast(WX_NO);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v,false);;
        });
        //微信朋友圈
        ll_weixin_2.setOnClickListener(v -> {
            if (AppUtil.isAppInstalled("com.tencent.mm")) {
                share(mActivity, SHARE_MEDIA.WEIXIN_CIRCLE, url, title, description, shareCallback, popupWindow);
            } else {
                ToastUtils.showTextToast(WX_NO);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v,false);;
        });
        //QQ
        ll_qq_1.setOnClickListener(v -> {
            // A missing QQ client only shows a toast; the share is still attempted, and an
            // exception from it shows the same toast again.
            if (!AppUtil.isAppInstalled("com.tencent.mobileqq")) {
                ToastUtils.showTextToast(QQ_NO);
            }
            try {
                share(mActivity, SHARE_MEDIA.QQ, url, title, description, shareCallback, popupWindow);
            } catch (Exception e) {
                ToastUtils.showTextToast(QQ_NO);
                e.printStackTrace();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v,false);;
        });
        //QQ空间
        ll_qq_2.setOnClickListener(v -> {
            try {
                share(mActivity, SHARE_MEDIA.QZONE, url, title, description, shareCallback, popupWindow);
            } catch (Exception e) {
                ToastUtils.showTextToast(QQ_NO);
                e.printStackTrace();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v,false);;
        });
        //复制链接
        ll_copy.setOnClickListener(v -> {
            try {
                // The callback fires and the panel closes before the clipboard write, so a
                // clipboard failure is only logged after the caller has already been told true.
                shareCallback.onResponse(true);
                shownPopup.dismiss();
                ClipboardManager clipboardManager = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", copyUrl);
                clipboardManager.setPrimaryClip(mClipData);
                ToastUtils.showTextToast("已复制");
            } catch (Exception e) {
                CsdnLog.e("iv_copy", e.getMessage());
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v,false);;
        });
        //更多
        ll_more.setOnClickListener(v -> {
            // "More" passes copyUrl, not url, as the text for the system chooser, with title as
            // its subject.
            shareSystemContent(mActivity, title, copyUrl);
            shareCallback.onResponse(true);
            shownPopup.dismiss();
            ASMProbeHelp.getInstance().trackViewOnClick(v,false);;
        });
        //取消
        btn_cancel.setOnClickListener(v -> {
            shareCallback.onResponse(true);
            shownPopup.dismiss();
            ASMProbeHelp.getInstance().trackViewOnClick(v,false);;
        });

        //页面显示位置
        popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Shares url to Weibo through share using the current static panel, then reports the click
     * view to ASMProbeHelp.
     */
    static void shareSinaFromThird(Activity mActivity, String url, String title, String description, ShareCallback shareCallback, View v) {
        share(mActivity, SHARE_MEDIA.SINA, url, title, description, shareCallback, popupWindow);
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    /**
     * 弹出分享面板，分享链接
     *
     * @param shareUrl           分享链接
     */
    public static void shareContent(final Activity mActivity, final String title,
                                    final String description, final String shareUrl, final ShareCallback shareCallback,
                                    final PopupWindow.OnDismissListener dismissListener) {
        // Unlike shareContentByThird, the panel here is local, so dismissPop cannot close it; only
        // its own handlers or an outside tap can.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.share_layout, null);
        final PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.BottomDialogAnim);
        popupWindow.update();
        ViewUtil.setBackgroundAlpha(mActivity, 0.6f);
        LinearLayout ll_weibo = (LinearLayout) view.findViewById(R.id.ll_weibo);
        LinearLayout ll_weixin_1 = (LinearLayout) view.findViewById(R.id.ll_weixin_1);
        LinearLayout ll_weixin_2 = (LinearLayout) view.findViewById(R.id.ll_weixin_2);
        LinearLayout ll_qq_1 = (LinearLayout) view.findViewById(R.id.ll_qq_1);
        LinearLayout ll_qq_2 = (LinearLayout) view.findViewById(R.id.ll_qq_2);
        LinearLayout ll_copy = (LinearLayout) view.findViewById(R.id.ll_copy);
        LinearLayout ll_report = (LinearLayout) view.findViewById(R.id.ll_report);
        LinearLayout ll_more = (LinearLayout) view.findViewById(R.id.ll_more);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        //新浪微博
        ll_weibo.setOnClickListener(v -> shareSinaFromContent(mActivity, shareUrl, title, description, shareCallback, popupWindow, v));
        //微信
        ll_weixin_1.setOnClickListener(v -> {
            if (AppUtil.isAppInstalled("com.tencent.mm")) {
                share(mActivity, SHARE_MEDIA.WEIXIN, shareUrl, title, description, shareCallback, popupWindow);
            } else {
                ToastUtils.showTextToast(WX_NO);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v,false);;
        });
        //微信朋友圈
        ll_weixin_2.setOnClickListener(v -> {
            if (AppUtil.isAppInstalled("com.tencent.mm")) {
                share(mActivity, SHARE_MEDIA.WEIXIN_CIRCLE, shareUrl, title, description, shareCallback, popupWindow);
            } else {
                ToastUtils.showTextToast(WX_NO);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v,false);;
        });
        //QQ
        ll_qq_1.setOnClickListener(v -> {
            if (!AppUtil.isAppInstalled("com.tencent.mobileqq")) {
                ToastUtils.showTextToast(QQ_NO);
            }
            try {
                share(mActivity, SHARE_MEDIA.QQ, shareUrl, title, description, shareCallback, popupWindow);
            } catch (Exception e) {
                ToastUtils.showTextToast(QQ_NO);
                e.printStackTrace();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v,false);;
        });
        //QQ空间
        ll_qq_2.setOnClickListener(v -> {
            try {
                share(mActivity, SHARE_MEDIA.QZONE, shareUrl, title, description, shareCallback, popupWindow);
            } catch (Exception e) {
                ToastUtils.showTextToast(QQ_NO);
                e.printStackTrace();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v,false);;
        });
        //复制链接
        ll_copy.setOnClickListener(v -> {
            try {
                shareCallback.onResponse(true);
                popupWindow.dismiss();
                ClipboardManager clipboardManager = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                String copyUrl;
                // Copy text rule: a non-empty title without the fixed recommendation phrase gives
                // R.string.share_text formatted with (title, shareUrl), e.g. title "Intro", url
                // "u" gives share_text("Intro","u"); an empty title, or one with that phrase,
                // gives share_text_options formatted with shareUrl alone.
                if (!StringUtils.isEmpty(title) && !title.contains("CSDN好友推荐")) {
                    copyUrl = mActivity.getResources().getString(R.string.share_text, title, shareUrl);
                } else {
                    copyUrl = mActivity.getResources().getString(R.string.share_text_options, shareUrl);
                }
                ClipData mClipData = ClipData.newPlainText("Label", copyUrl);
                clipboardManager.setPrimaryClip(mClipData);
                ToastUtils.showTextToast("已复制");
            } catch (Exception e) {
                CsdnLog.e("iv_copy", e.getMessage());
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v,false);;
        });
        //更多
        ll_more.setOnClickListener(v -> {
            boolean isTitleEmpty = StringUtils.isEmpty(title);
            // The chooser text tests only for an empty title, so a title containing the
            // recommendation phrase still gets the two-argument share_text here, unlike the copy
            // branch.
            String fullShare = isTitleEmpty ? mActivity.getResources().getString(R.string.share_text_options, shareUrl) : mActivity.getResources().getString(R.string.share_text, title, shareUrl);
            shareSystemContent(mActivity, title, fullShare);
            shareCallback.onResponse(true);
            popupWindow.dismiss();
            ASMProbeHelp.getInstance().trackViewOnClick(v,false);;
        });
        //取消
        btn_cancel.setOnClickListener(v -> {
            shareCallback.onResponse(true);
            popupWindow.dismiss();
            ASMProbeHelp.getInstance().trackViewOnClick(v,false);;
        });
        //设置弹窗消失
        popupWindow.setOnDismissListener(() -> {
            // Restores full opacity first, then forwards to the caller's optional listener, which
            // may be null.
            ViewUtil.setBackgroundAlpha(mActivity, 1.0f);
            if (null != dismissListener) {
                dismissListener.onDismiss();
            }
        });
        //页面显示位置
        popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Same Weibo path as shareSinaFromThird, but with the caller's local panel rather than the
     * static one.
     */
    static void shareSinaFromContent(final Activity mActivity, final String shareUrl, final String title, final String description, final ShareCallback shareCallback, final PopupWindow popupWindow, View v) {
        share(mActivity, SHARE_MEDIA.SINA, shareUrl, title, description, shareCallback, popupWindow);
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    /**
     * Calls shareCallback.onResponse(true) before starting the ShareAction, and dismisses
     * popupWindow after it returns. An exception from UMWeb or ShareAction therefore skips the
     * dismiss and reaches the click handler, and only the QQ and QZone handlers catch it.
     */
    private static void share(Activity mActivity, SHARE_MEDIA shareType,
                              String shareUrl, String title, String description, ShareCallback shareCallback, PopupWindow popupWindow) {
        StringUtils.isEmpty(shareUrl);
        UMImage image = new UMImage(mActivity, R.mipmap.logo);
        shareCallback.onResponse(true);
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(title);
        web.setThumb(image);
        // A null or empty description becomes "", so the UMWeb description is never left unset on
        // this path.
        if (!TextUtils.isEmpty(description)) {
            web.setDescription(description);
        } else {
            web.setDescription("");
        }
        new ShareAction(mActivity).setPlatform(shareType).withMedia(web).share();
        popupWindow.dismiss();
    }

    /**
     * 对webview截屏
     */
    public static Bitmap captureWebView(Activity mActivity, final WebView webView) {
        // Sizes the bitmap to the full display, not the WebView: at 1080 x 2340 with ARGB_8888 at
        // 4 bytes per pixel that is 1080*2340*4 = 10,108,800 bytes per capture.
        try {
            DisplayMetrics dm = new DisplayMetrics();
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);

            //获取屏幕宽高
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            //创建位图
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            //创建画布
            Canvas canvas = new Canvas(bitmap);
            //将bitmap 绘制到画布
            canvas.drawBitmap(bitmap, width, height, new Paint());
            // The WebView renders its current visible state into the canvas; any Exception on the
            // way is logged and null is returned, so callers must handle null.
            webView.draw(canvas);

            return bitmap;
        } catch (Exception e) {
            CsdnLog.e("captureWebView", e.getMessage());
            return null;
        }
    }

    /**
     * 对webview截屏
     */
    public static Bitmap captureX5WebView(Activity mActivity, final com.tencent.smtt.sdk.WebView webView) {
        // Same capture as captureWebView, but for the smtt SDK WebView type; it logs under the
        // same "captureWebView" tag.
        try {
            DisplayMetrics dm = new DisplayMetrics();
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);

            //获取屏幕宽高
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            //创建位图
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            //创建画布
            Canvas canvas = new Canvas(bitmap);
            //将bitmap 绘制到画布
            canvas.drawBitmap(bitmap, width, height, new Paint());
            webView.draw(canvas);

            return bitmap;
        } catch (Exception e) {
            CsdnLog.e("captureWebView", e.getMessage());
            return null;
        }
    }


    /**
     * Third panel variant for uni-app callers. WeChat can send a mini-program card instead of a
     * web link, the web shares go through the delayed-dismiss shareFromUniApp, and no dismiss
     * listener is set here. Install checks use this class's own isAppInstalled.
     */
    public static void shareFromUniApp(Activity mActivity, String title,
                                       final String description, String shareUrl,
                                       String shareUrlImg, String copyUrl, String wxMiniAppOriginalId, String wxMiniAppPath, ShareCallback shareCallback) {

        View view = LayoutInflater.from(mActivity).inflate(R.layout.share_layout, null);
        PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.BottomDialogAnim);
        popupWindow.update();
        ViewUtil.setBackgroundAlpha(mActivity, 0.6f);
        LinearLayout ll_weibo = (LinearLayout) view.findViewById(R.id.ll_weibo);
        LinearLayout ll_weixin_1 = (LinearLayout) view.findViewById(R.id.ll_weixin_1);
        LinearLayout ll_weixin_2 = (LinearLayout) view.findViewById(R.id.ll_weixin_2);
        LinearLayout ll_qq_1 = (LinearLayout) view.findViewById(R.id.ll_qq_1);
        LinearLayout ll_qq_2 = (LinearLayout) view.findViewById(R.id.ll_qq_2);
        LinearLayout ll_copy = (LinearLayout) view.findViewById(R.id.ll_copy);
        LinearLayout ll_report = (LinearLayout) view.findViewById(R.id.ll_report);
        LinearLayout ll_more = (LinearLayout) view.findViewById(R.id.ll_more);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        //新浪微博
        ll_weibo.setOnClickListener(v -> shareSinaFromUniApp(mActivity, shareUrl, title, description, shareCallback, popupWindow, v));
        //微信
        ll_weixin_1.setOnClickListener(v -> {
            if (isAppInstalled("com.tencent.mm")) {
                // Friend chat: with no mini-program original id a normal web link is shared;
                // otherwise a mini-program card built from wxMiniAppOriginalId, wxMiniAppPath and
                // shareUrlImg is sent. Moments below always get the web link.
                if (StringUtils.isEmpty(wxMiniAppOriginalId))
                    shareFromUniApp(mActivity, SHARE_MEDIA.WEIXIN, shareUrl, title, description, description, shareCallback, popupWindow);
                else {
                    shareFromUniApp(mActivity, wxMiniAppOriginalId, wxMiniAppPath, title, shareUrlImg, popupWindow);
                }
            } else {
                ToastUtils.showTextToast(WX_NO);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        //微信朋友圈
        ll_weixin_2.setOnClickListener(v -> {
            if (isAppInstalled("com.tencent.mm")) {
                // description is passed twice, as both the description and the msgBody argument of
                // the overload.
                shareFromUniApp(mActivity, SHARE_MEDIA.WEIXIN_CIRCLE, shareUrl, title, description, description, shareCallback, popupWindow);
            } else {
                ToastUtils.showTextToast(WX_NO);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        //QQ
        ll_qq_1.setOnClickListener(v -> {
            if (!isAppInstalled("com.tencent.mobileqq")) {
                ToastUtils.showTextToast(QQ_NO);
            }
            try {
                shareFromUniApp(mActivity, SHARE_MEDIA.QQ, shareUrl, title, description, description, shareCallback, popupWindow);
            } catch (Exception e) {
                ToastUtils.showTextToast(QQ_NO);
                e.printStackTrace();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        //QQ空间
        ll_qq_2.setOnClickListener(v -> {
            try {
                shareFromUniApp(mActivity, SHARE_MEDIA.QZONE, shareUrl, title, description, description, shareCallback, popupWindow);
            } catch (Exception e) {
                ToastUtils.showTextToast(QQ_NO);
                e.printStackTrace();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        //复制链接
        ll_copy.setOnClickListener(v -> {
            try {
                // Here the panel closes and the clipboard is written before the callback, so a
                // thrown exception skips onResponse, unlike the copy handlers in the other two
                // variants.
                popupWindow.dismiss();
                ClipboardManager clipboardManager = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", copyUrl);
                clipboardManager.setPrimaryClip(mClipData);
                ToastUtils.showTextToast("已复制");
                shareCallback.onResponse(true);
            } catch (Exception e) {
                CsdnLog.e("iv_copy", e.getMessage());
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        //更多
        ll_more.setOnClickListener(v -> {
            shareSystemContent(mActivity, title, copyUrl);
            shareCallback.onResponse(true);
            popupWindow.dismiss();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        //取消
        btn_cancel.setOnClickListener(v -> {
            // Cancel in this variant only dismisses; shareCallback is not notified.
            popupWindow.dismiss();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        //页面显示位置
        popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Weibo entry for the uni-app panel: shares through the delayed-dismiss path, then reports the
     * click to ASMProbeHelp.
     */
    static void shareSinaFromUniApp(final Activity mActivity, final String shareUrl, final String title, final String description, final ShareCallback shareCallback, final PopupWindow popupWindow, View v) {
        shareFromUniApp(mActivity, SHARE_MEDIA.SINA, shareUrl, title, description, description, shareCallback, popupWindow);
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    /**
     * Convenience overload that passes a null image, so the logo is used as the thumbnail.
     */
    private static void shareFromUniApp(Activity mActivity, SHARE_MEDIA shareType, String shareUrl,
                                        String title, String description, String msgBody, ShareCallback shareCallback, PopupWindow popupWindow) {
        shareFromUniApp(mActivity, shareType, shareUrl, title, description, msgBody, null, shareCallback, popupWindow);
    }

    /**
     * Unlike share, this path does not call shareCallback, and it leaves the UMWeb description
     * unset when description is empty.
     */
    private static void shareFromUniApp(Activity mActivity, SHARE_MEDIA shareType, String shareUrl,
                                        String title, String description, String msgBody, UMImage image, ShareCallback shareCallback, PopupWindow popupWindow) {
        // A caller-supplied image wins; null falls back to the logo resource.
        if (null == image) {
            image = new UMImage(mActivity, R.mipmap.logo);
        }
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(title);
        web.setThumb(image);
        if (!TextUtils.isEmpty(description)) {
            web.setDescription(description);
        }
        new ShareAction(mActivity).setPlatform(shareType).withMedia(web).share();
        // 延迟一秒后在主线程关闭弹窗
        new Thread(() -> {
            // Dismissal is postponed by a background thread that sleeps 1000 ms. If the sleep is
            // interrupted, the stack trace is printed and the panel is dismissed at once.
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // PopupWindow must be touched on the UI thread, so the dismiss is posted back through
            // runOnUiThread.
            mActivity.runOnUiThread(popupWindow::dismiss);
        }).start();
    }

    /**
     * Sends a WeChat mini-program card. It re-checks the install itself, because it is public and
     * may be called without going through the panel.
     */
    public static void shareFromUniApp(final Activity mActivity, String wxMiniAppOriginalId, String wxMiniAppPath, String title, String shareUrlImg, PopupWindow popupWindow) {
        // An empty or null title is replaced by a fixed default text before the card is built.
        if (TextUtils.isEmpty(title))
            title = "分享来自CSDN小程序";
        if (isAppInstalled("com.tencent.mm")) {
            // The fixed URL given to UMMin is the web fallback for clients that cannot open the
            // mini program; the path and original id select the page.
            UMMin umMin = new UMMin("https://blink.maker.example");
            umMin.setThumb(new UMImage(mActivity, shareUrlImg));
            umMin.setTitle(title);
            umMin.setPath(wxMiniAppPath);
            umMin.setUserName(wxMiniAppOriginalId);
            // No share listener is attached, and the panel is dismissed right after the
            // ShareAction starts rather than after the share completes.
            new ShareAction(mActivity).withMedia(umMin).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(null).share();
            popupWindow.dismiss();
        } else {
            ToastUtils.showTextToast(WX_NO);
        }
    }

    /**
     * Uses the application context, so it works without an Activity. getPackageInfo throws
     * NameNotFoundException for a package that is not installed, which becomes false. The
     * GET_SIGNATURES flag only affects what the returned info holds.
     */
    public static boolean isAppInstalled(String packageName) {
        PackageManager manager = MyApplication.getInstance().getPackageManager();
        try {
            manager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * 唤起系统分享框
     */
    public static void shareSystemContent(Activity mActivity, String title, String content) {
        // A text/plain ACTION_SEND wrapped in a chooser, so the user picks the target app even
        // when a default handler exists.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The subject extra is added only for a non-empty title; the text extra is always set,
        // even when content is null.
        if (!StringUtils.isEmpty(title)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        intent.putExtra(Intent.EXTRA_TEXT, content);
        mActivity.startActivity(Intent.createChooser(intent, "分享一下"));
    }

    /**
     * Shared static listener: onStart only logs, while result, error and cancel each log and close
     * the dialog managed by ViewShowUtils.
     */
    public static UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            CsdnLog.i("onStart", "分享中……");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            CsdnLog.i("onResult", "成功了……");
            ViewShowUtils.dismissDialog();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ViewShowUtils.dismissDialog();
            CsdnLog.i("onError", "失败……");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ViewShowUtils.dismissDialog();
            CsdnLog.i("onCancel", "取消了");
        }
    };

}
