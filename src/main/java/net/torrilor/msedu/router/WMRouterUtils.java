/*
 * Turns a link string into a native page jump. jumpByWMRouter parses the link. A link with this
 * app's scheme and host becomes a router request, and its path decides which query values become
 * extras; the purchase and mini-program paths are handled directly and return without starting
 * that request. Links with any other scheme go to goInnerOrOutWebView, and links with no scheme
 * are dropped. The optional params map feeds course playback and mini-program launches and is
 * changed in place for the latter. Exceptions inside routing are caught and only printed.
 */
package net.torrilor.msedu.router;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.sankuai.waimai.router.common.DefaultUriRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.torrilor.msedu.analysis.utils.StringUtils;
import net.torrilor.msedu.analysis.AnalysisConstants;
import net.torrilor.msedu.analysis.PageTrace;
import net.torrilor.msedu.loginmodule.util.AppUtil;
import net.torrilor.msedu.loginmodule.util.CSDNUtils;
import net.torrilor.msedu.loginmodule.util.LoginV2Utils;
import net.torrilor.msedu.loginmodule.util.ToastUtils;
import net.torrilor.msedu.loginmodule.util.sp.LoginPrefs;
import net.torrilor.msedu.views.EduWeb;
import net.torrilor.uniapp.UniInfoCacheUtils;
import net.torrilor.uniapp.UniappSDK;
import net.torrilor.uniapp.entity.UniAppInfoEntity;

import org.json.JSONObject;

/**
 * @desc 路由开放页面 传递参数 servicename + 一级host+拼接的路由
 */
public class WMRouterUtils {

    /**
     * 通过scheme钩子打开页面
     */

    public static void jumpByWMRouterPath(Activity activity,String path,Map params){
        jumpByWMRouter(activity,WMRouterConstant.CSDNAPP_WMROUTER_SCHEME+"://"+WMRouterConstant.CSDN_WMROUTER_HOST+path,params);
    }

    public static void jumpByWMRouter(Activity activity,String path,Map params) {
        // A path that StringUtils.isEmpty reports as empty returns before analytics or parsing
        // runs.
        if (StringUtils.isEmpty(path)) {
            return;
        }
        // Runs for every non-empty path before any scheme check, so it also sees links that are
        // dropped or sent to a web view later.
        AnalysisConstants.parseUrlToUtmSource(path,false);
        try {

            Uri uri = Uri.parse(path);
            String scheme = uri.getScheme();
            // A bare path such as "/course_detail?course_id=5" has no scheme and is dropped here;
            // jumpByWMRouterPath adds the prefix such a path needs.
            if (TextUtils.isEmpty(scheme)) {
                return;
            }
            // The comparison is exact and case-sensitive. A link with a matching scheme but a
            // different host fails the inner check and opens nothing. An opaque link with this
            // scheme has a null host, and the NullPointerException it causes ends in the catch
            // below.
            if (uri.getScheme().equals(WMRouterConstant.CSDNAPP_WMROUTER_SCHEME)) {
                if (uri.getHost().equals(WMRouterConstant.CSDN_WMROUTER_HOST)) {

                    // The request is built from the path alone, so query values reach the target
                    // page only through the extras added below.
                    DefaultUriRequest request = new DefaultUriRequest(activity, uri.getPath());

                    // A link with no path gives null here, and a switch on a null String throws
                    // NullPointerException, which is caught below. Paths without a case, such as
                    // /web or /login, go straight to request.start() with no extras.
                    switch (uri.getPath()) {
                        case WMRouterConstant.JUMP_COURSE_DETAIL://课程详情
                            // An extra is added only when its query value is non-empty, so a
                            // missing id leaves the key absent rather than empty.
                            String course_id = uri.getQueryParameter("course_id");
                            if (StringUtils.isNotEmpty(course_id)) {
                                request.putExtra("course_id", course_id);
                            }
                            break;

                        case WMRouterConstant.JUMP_LEARNING_UPGRADE: //内部课程跳转打开h5页面升级
                            if (StringUtils.isNotEmpty(uri.getQueryParameter("course_id"))) {
                                request.putExtra("course_id", uri.getQueryParameter("course_id"));
                            }
                            break;
                        case WMRouterConstant.JUMP_COLUMN_INTRODUCE://原生专栏介绍页面
                            String column_id = uri.getQueryParameter("column_id");
                            if (StringUtils.isNotEmpty(column_id)) {
                                request.putExtra("column_id", column_id);
                            }
                            break;
                        case WMRouterConstant.JUMP_COLUMN_READ:
                            String column_topicid = uri.getQueryParameter("column_topicid");
                            if (StringUtils.isNotEmpty(column_topicid)) {
                                request.putExtra("column_topicid", column_topicid);
                            }
                            break;
                        case WMRouterConstant.JUMP_ALLCOURSELIST://课程列表
                            // payType, cat1 and cat2 are independent filters and any subset may
                            // appear; for example ?cat1=3 alone adds only cat1.
                            String payType = uri.getQueryParameter("payType");
                            if (StringUtils.isNotEmpty(payType)) {
                                request.putExtra("payType", payType);
                            }
                            String cat1 = uri.getQueryParameter("cat1");
                            if (StringUtils.isNotEmpty(cat1)) {
                                request.putExtra("cat1", cat1);
                            }
                            String cat2 = uri.getQueryParameter("cat2");
                            if (StringUtils.isNotEmpty(cat2)) {
                                request.putExtra("cat2", cat2);
                            }
                            break;
                        case WMRouterConstant.JUMP_COURSE_PLAY: //课程播放

                            String cid = uri.getQueryParameter("course_id");
                            if (!TextUtils.isEmpty(cid)) {
                                request.putExtra("course_id", cid);
                            }
                            String lesson_id = uri.getQueryParameter("lesson_id");
                            if (!TextUtils.isEmpty(lesson_id)) {
                                request.putExtra("lesson_id", lesson_id);
                            }
                            // Caller params are read only for course playback. Each value is cast
                            // to String, so a value of another type throws ClassCastException,
                            // which ends in the catch before the request starts.
                            if (params != null) {
                                if (params.get("from") != null) {
                                    request.putExtra("from", (String) params.get("from"));
                                }
                                if (params.get("special_name") != null) {
                                    request.putExtra("special_name", (String) params.get("special_name"));
                                }
                                if (params.get("referer") != null) {
                                    // The referer text is wrapped in a PageTrace whose path is
                                    // that text, and the PageTrace object is passed as the extra.
                                    String referer = (String)params.get("referer");
                                    PageTrace pageTrace = new PageTrace();
                                    pageTrace.setPath(referer);
                                    request.putExtra("referer",pageTrace);
                                }

                            }
                            break;
                        // Purchases skip the router. A missing goodsId returns, and a non-numeric
                        // one is only logged. This case always returns, so request.start() is
                        // never called for it.
                        case WMRouterConstant.JUMP_COURSE_BUY:
                            String goodsId = uri.getQueryParameter("goodsId");
                            if (StringUtils.isEmpty(goodsId)){
                                return;
                            }
                            try {
                                EduWeb.buyCourse(activity,Integer.parseInt(goodsId),"");
                            }catch (NumberFormatException e){
                                e.printStackTrace();
                            }
                            return;
                        // When the id query value is empty the if body is skipped. Because this is
                        // the last case, the switch then ends and request.start() runs for
                        // /mpTinyApp with no extras.
                        case WMRouterConstant.JUMP_TINY_APP:
                            if (!TextUtils.isEmpty(uri.getQueryParameter("id"))) {
                                String appId = uri.getQueryParameter("id");
                                // When logged out, only the login screen opens; this code does not
                                // launch the mini-program after login.
                                if (!LoginPrefs.isLogin()) {
                                    LoginV2Utils.startLoginActivity(activity);
                                    return;
                                }


                                JSONObject jsonObject = new JSONObject();
                                JSONObject query = new JSONObject();
                                jsonObject.put("needAnimInTiny", true);
                                // A null params is replaced by a new map, but a non-null caller
                                // map is modified in place by the puts below.
                                if (params == null) {
                                    params = new HashMap<>();
                                }
                                Map<String, String> currentTiapParams = AppUtil.getTinyAppParams();
                                // Later puts override earlier ones: caller values first, then
                                // tiny-app params, then every non-null link query value, then
                                // LoginStatus. For example, params path=pages/a with link
                                // ?id=7&path=pages/b leaves path=pages/b.
                                params.putAll(currentTiapParams);



                                Set<String> queryParameterNames = uri.getQueryParameterNames();
                                if (queryParameterNames != null && queryParameterNames.size() > 0) {
                                    for (String key : queryParameterNames) {
                                        String queryParameter = uri.getQueryParameter(key);
                                        if (queryParameter != null) {
                                            params.put(key, queryParameter);
                                        }
                                    }
                                }
                                params.put("LoginStatus", LoginPrefs.isLogin());
                                // Keys and values are turned into text with String.valueOf, so the
                                // Boolean LoginStatus becomes "true" and a null value becomes
                                // "null".
                                for (Object key : params.keySet()) {
                                    query.put(String.valueOf(key), String.valueOf(params.get(key)));
                                }

                                jsonObject.put("query", query);

                                // query was filled before this step, so it still holds path and
                                // id; only params loses path. With no path entry, realPath stays
                                // empty.
                                String realPath = "";
                                if (params.containsKey("path")) {
                                    realPath = (String) params.get("path");
                                    params.remove("path");
                                }
                                // The launch uses cached info for this app id. With no cache
                                // entry, the only result is a toast posted to the UI thread.
                                UniAppInfoEntity uniAppInfo = UniInfoCacheUtils.getUniInfo(appId);
                                if (uniAppInfo != null) {
                                    UniappSDK.startUniapp(false, activity, uniAppInfo, realPath, jsonObject);
                                }else {
                                    activity.runOnUiThread(()-> ToastUtils.showCenterToast("获取配置信息失败"));
                                }

                                // Returns so that the router request for /mpTinyApp is not also
                                // started.
                                return;
                            }
                    }
                    // Reached by the course, column, list and playback cases, and by any other
                    // path with this scheme and host.
                    request.start();
                }
            } else {
                // Any other scheme, such as http or https, is passed along with params to
                // goInnerOrOutWebView.
                CSDNUtils.goInnerOrOutWebView(activity, path, null, params);
            }
        }catch (Exception e){
            e.printStackTrace();
        }




    }
    /**
     * Acts only when params is non-null, contains pageKey and a current page exists. It then
     * writes referer as that page's path, or as an empty string when the path is empty,
     * overwriting any earlier referer.
     */
    private static void setPageTrace(Map params){
        if (params != null && AnalysisConstants.getCurrent() != null && params.containsKey("pageKey")) {
            String referer = "";
            if (StringUtils.isNotEmpty(AnalysisConstants.getCurrent().path)) {
                referer = AnalysisConstants.getCurrent().path;
            }
            params.put("referer", referer);
        }
    }

    public static boolean isNumeric(String str)
    {
        // The pattern allows zero digits, so "" returns true. "123" returns true, while "12a" and
        // "-1" return false. A null str throws NullPointerException from matcher.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if( !isNum.matches() )
        {
            return false;
        }
        return true;
    }
}
