/*
 * Builds the app's HTTP calls to the education backend as Volley requests and hands every reply
 * back through one Callback shape. Nearly every public method builds a URL from a CurriIfCfg base
 * or a fixed path, the shared CurriIfCfg.SESSIONID fragment and its own parameters. It then goes
 * through getRequest or postRequest into request, which queues the call on the app-wide
 * MSEDUApp.mQueue. Replies pass through onResponseCallback and failures through onErrorCallback,
 * so callers always get a (succ, text, json) triple. Many builders switch parameter spellings on
 * CurriIfCfg.useV2, and several return without queuing anything when no session is held.
 */
package net.torrilor.msedu.volleyrequest;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.ext.MultipartRequest;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.msedu.LoginPrefs;
import net.torrilor.msedu.MSEDUApp;
import net.torrilor.msedu.bean.CurriCommSummary;
import net.torrilor.msedu.bean.EduSummary;
import net.torrilor.msedu.bean.LiveSignUp;
import net.torrilor.msedu.utils.CacheRequestUtil;
import net.torrilor.msedu.utils.CurriIfCfg;
import net.torrilor.msedu.utils.CurriculumTools;
import net.torrilor.msedu.utils.MyLog;
import net.torrilor.msedu.utils.Utils;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**
 * Every member is static and the constructor is private, so callers use the class directly. The
 * state these calls depend on lives elsewhere: CurriIfCfg.SESSIONID and useV2, LoginPrefs, and
 * MSEDUApp.mQueue.
 */
public class EduDataRequest {

    /**
     * Receives every result from this class. When Utils.checkJson accepts the reply, succ is true,
     * response is the full raw body and jsObj is its parse. When checkJson rejects it, succ is
     * false, response is the server's message field (or the fixed error text) and jsObj is still
     * the parsed object. On an unparseable body or a network error, jsObj is null.
     */
    public interface Callback {
        public void onResponse(boolean succ, String response,
                JSONObject jsObj);
    }

    private static final String TAG = "EduDataRequest";

    private EduDataRequest() {
    }

    /**
     * Wraps one StringRequest around the given method and URL and queues it, then returns at once.
     * Results arrive later through the two listeners, which both lead into the shared handlers, so
     * GET and POST callers see the same result triple.
     */
    private static void request(String url, final int method, Map<String, String> headers, final Map<String, String> params, final Callback callback) {
        MyLog.i(TAG, url);
        StringRequest strRep = new StringRequest(method, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        onResponseCallback(response, callback);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onErrorCallback(error, callback);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return super.getHeaders();
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley reads getParams only when it builds a request body, that is for
                // POST-style methods. GET calls from getRequest pass params as null and never
                // reach putAll. SessionId goes in first, so a caller map that also holds SessionId
                // replaces it; a blank session id adds no key at all.
                Map<String, String> map = new HashMap<>();
                if (StringUtils.isNotBlank(LoginPrefs.getSessionId(false)))
                    map.put("SessionId",LoginPrefs.getSessionId(false));
                map.putAll(params);
                MyLog.d(TAG, map.toString());
                return map;
            }
        };
        // MSEDUApp.mQueue is a static queue shared by every call here. It has to be set up before
        // the first request, or this dereference throws.
        MSEDUApp.mQueue.add(strRep);
    }

    /**
     * Public GET entry that other code can also use with a finished URL and still get the parsed
     * triple. It passes null params, which works only because getParams is not consulted for GET.
     */
    public static void getRequest(String url, Callback callback) {
        request(url, Request.Method.GET, null, null, callback);
    }

    /**
     * The params map becomes a form-encoded body together with SessionId. The session therefore
     * travels in the body here, not in the URL as with the GET builders.
     */
    private static void postRequest(String url, Map<String, String> params, Callback callback) {
        request(url, Request.Method.POST, null, params, callback);
    }

    /**
     * A null callback skips logging and parsing entirely. Otherwise the body must parse as a JSON
     * object. On success the whole raw body is passed as the message, so callers that need text
     * fields can read jsObj or reparse it.
     */
    private static void onResponseCallback(String response, Callback callback) {
        if (callback != null) {
            MyLog.i(TAG, response);
            JSONObject jsObj;
            boolean succ;
            String message;
            // Any parse exception gives false, the fixed error text and a null object, then
            // returns early. This covers a JSON array, an HTML error page or an empty body.
            try {
                jsObj = new JSONObject(response);
                succ = Utils.checkJson(jsObj, false);
                message = succ ? response : Utils.getStrJs(jsObj, "message", "数据错误");
            } catch (Exception e) {
                callback.onResponse(false, "数据错误", null);
                MyLog.v(TAG, "parse json failed = " + e.getMessage());
                return;
            }
            // This call sits outside the try. An exception thrown by the caller's onResponse
            // therefore propagates, instead of being caught and reported as a second, failed
            // callback.
            callback.onResponse(succ, message, jsObj);
        }
    }

    /**
     * Timeouts, connection failures and HTTP error statuses all map to the same triple as a parse
     * failure, so callers cannot tell them apart. The Volley message reaches only the log.
     */
    private static void onErrorCallback(VolleyError error, Callback callback) {
        if (callback != null) {
            callback.onResponse(false, "数据错误", null);
            MyLog.v(TAG, "VolleyError = " + error.getMessage());
        }
    }

    /**
     * 获取购物车课程列表数据
     */
    public static void getShoppingCartList(Callback callback) {
        // The session fragment is joined directly to the path with no separator, so the query
        // string begins inside CurriIfCfg.SESSIONID. With no session the request goes to the bare
        // path.
        StringBuilder sbUrl = new StringBuilder("https://edu.example/api/edu/cartv2/list"
                + CurriIfCfg.SESSIONID);
        MyLog.i(TAG, sbUrl.toString());
        getRequest(sbUrl.toString(), callback);
    }

    /**
     * 删除购物车里的商品(课程)
     */
    public static void delShoppingCartCommodity(String url, Callback callback) {
        // The URL comes whole from the caller, so it must already hold the session and the item to
        // delete. Only the reply handling is shared.
        getRequest(url, callback);
    }

    /**
     * 获取购物车商品(课程)数量
     */
    public static void getShoppingCartCommodityCount(Callback callback) {
        StringBuilder sbUrl = new StringBuilder("https://edu.example/api/edu/cartv2/cartcount"
                + CurriIfCfg.SESSIONID);
        MyLog.i(TAG, sbUrl.toString());
        getRequest(sbUrl.toString(), callback);
    }

    /**
     * 课程加入购物车
     */
    public static void addCommodityIntoShoppingCart(String goodsId, Callback callback) {
        // goodsId is appended without encoding, so it must already be query-ready.
        StringBuilder sbUrl = new StringBuilder("https://edu.example/api/edu/cartv2/add"
                + CurriIfCfg.SESSIONID);
        sbUrl.append("&goodsId=" + goodsId);
        getRequest(sbUrl.toString(), callback);
    }

    /**
     * 直接购买
     */
    public static void buyV2V2(String goodsID, Callback callback) {
        StringBuilder sbUrl = new StringBuilder("https://edu.example/api/edu/cartv2/addv2"
                + CurriIfCfg.SESSIONID);
        sbUrl.append("&goodsId=" + goodsID);
        // productId is always 0 for this direct purchase; only goodsId changes between calls.
        sbUrl.append("&productId=0");
        getRequest(sbUrl.toString(), callback);
    }

    /**
     * 获取课程选集
     */
    public static void getCurriAnthnolgy(String courseid, int curPage, int pageSize,
                                         Callback callback) {
        StringBuilder sbUrl = new StringBuilder(CurriIfCfg.CURRI_ANTHOLOGYS);
        // This builder opens the query itself with '?' and sends no session. It adds userId only
        // when a user name is stored, so the same call also works for logged-out users.
        sbUrl.append("?courseId=" + courseid
                + "&page=" + curPage + "&pagesize=" + pageSize);
        if (!TextUtils.isEmpty(LoginPrefs.getUserName()))
            sbUrl.append("&userId=" + LoginPrefs.getUserName());

        getRequest(sbUrl.toString(), callback);
    }

    /**
     * 获得订单列表
     */
    public static void getOrderList(int orderStatus, Callback callback) {
        StringBuilder sbUrl = new StringBuilder("https://edu.example/api/edu/orderv2/myorder"
                + CurriIfCfg.SESSIONID);
        sbUrl.append("&orderStatus=" + orderStatus);
        getRequest(sbUrl.toString(), callback);
    }

    /**
     * 取消订单
     *
     * @param orderid
     */
    public static void cancelOrder(String orderid, Callback callback) {
        // The order is identified by orderId here, as it is in orderDetail.
        StringBuilder sbUrl = new StringBuilder("https://edu.example/api/edu/orderv2/cancelorder"
                + CurriIfCfg.SESSIONID);
        sbUrl.append("&orderId=" + orderid);
        getRequest(sbUrl.toString(), callback);
    }

    /**
     * 获取订单详情
     */
    public static void orderDetail(String id, Callback callback) {
        StringBuilder sbUrl = new StringBuilder("https://edu.example/api/edu/orderv2/orderdetail"
                + CurriIfCfg.SESSIONID);
        sbUrl.append("&orderId=" + id);
        getRequest(sbUrl.toString(), callback);
    }

    /**
     * 获取支付信息
     */
    public static void getPayInfo(String orderId, String modeOfPayment,
                                  Callback callback) {
        // modeOfPayment is sent under the name payType; both values go in as given.
        StringBuilder sbUrl = new StringBuilder("https://edu.example/api/edu/orderv2/pay"
                + CurriIfCfg.SESSIONID);
        sbUrl.append("&orderId=" + orderId).append("&payType=" + modeOfPayment);
        getRequest(sbUrl.toString(), callback);
    }

    /**
     * C支付确定
     */
    public static void confirmCPay(String order_number, String payType,
                                   Callback callback) {
        StringBuilder sbUrl = new StringBuilder("https://edu.example/api/edu/orderv2/c_pay"
                + CurriIfCfg.SESSIONID);
        // This endpoint takes the order as order_number rather than orderId, unlike the other
        // order calls in this class.
        sbUrl.append("&order_number=" + order_number);
        getRequest(sbUrl.toString(), callback);
    }

    /**
     * 查询预支付信息
     *
     * @param orderId
     * @param payType
     */
    public static void checkOrder(String orderId, String payType,
                                  Callback callback) {
        StringBuilder sbUrl = new StringBuilder("https://edu.example/api/edu/orderv2/checkOrder"
                + CurriIfCfg.SESSIONID);
        sbUrl.append("&orderId=" + orderId);
        sbUrl.append("&payType=" + payType);
        getRequest(sbUrl.toString(), callback);
    }

    /**
     * 生成订单
     */
    public static void createOrder(String cartIds, String c, Callback callback) {
        StringBuilder sbUrl = new StringBuilder("https://edu.example/api/edu/orderv2/addorder"
                + CurriIfCfg.SESSIONID);
        sbUrl.append("&cartIds=" + cartIds).append("&c=" + c);
        getRequest(sbUrl.toString(), callback);
    }

    /**
     * Same order creation as the two-argument form, plus optional coupon fields. Each coupon field
     * is added only when non-empty, so null and "" both mean no coupon.
     */
    public static void createOrder(String cartIds, String coupon, String code, String c, Callback callback) {
        StringBuilder sbUrl = new StringBuilder("https://edu.example/api/edu/orderv2/addorder"
                + CurriIfCfg.SESSIONID);
        sbUrl.append("&cartIds=" + cartIds).append("&c=" + c);
        // The coupon key goes into the query verbatim.
        if (!TextUtils.isEmpty(coupon))
            sbUrl.append("&coupon_key=" + coupon);
        // The coupon code is percent-encoded, so "A B&C" is sent as "A%20B%26C" and stays one
        // value instead of splitting off a new parameter at '&'.
        if (!TextUtils.isEmpty(code))
            sbUrl.append("&coupon_code=" + Uri.encode(code));
        getRequest(sbUrl.toString(), callback);
    }

    /**
     * 查询订单状态
     *
     * @param orderNum
     */
    public static void verifyOrderStatus(String orderNum,
                                         boolean isCsdnCoin, Callback callback) {
        StringBuilder sbUrl = new StringBuilder("https://edu.example/api/edu/orderv2/orderstate"
                + CurriIfCfg.SESSIONID);
        sbUrl.append("&orderNum=" + orderNum);
        getRequest(sbUrl.toString(), callback);
    }

    /**
     * 获取C的数量
     */
    public static void getMyCCount(Callback callback) {
        StringBuilder url = new StringBuilder("https://edu.example/uc/c"
                + CurriIfCfg.SESSIONID);
        getRequest(url.toString(), callback);
    }

    /**
     * 获取我的年会员
     */
    public static void getMyMemberState(Callback callback) {
        // With no session this returns before building anything, so callback is never invoked.
        // Callers that wait on it to update UI must cover the logged-out case themselves.
        if (!TextUtils.isEmpty(CurriIfCfg.SESSIONID)) {
            StringBuilder url = new StringBuilder(
                    "https://edu.example/mobileedu/member/api/app/getMemberInfo" + CurriIfCfg.SESSIONID);
            getRequest(url.toString(), callback);
        }
    }

    /**
     * 获取讲师会员卡
     */
    public static void getMyLecturerCard(int page, int pageSize,
                                         Callback callback) {
        // Same silent return as getMyMemberState when no session is held.
        if (!TextUtils.isEmpty(CurriIfCfg.SESSIONID)) {
            StringBuilder url = new StringBuilder(
                    "https://edu.example/mobileedu/my/api/app/getMylecturerCard" + CurriIfCfg.SESSIONID);
            url.append("&page=" + page + "&pageSize=" + pageSize);
            getRequest(url.toString(), callback);
        }
    }

    /**
     * 获取我的优惠券
     *
     * @param page
     * @param pageSize
     */
    public static void getMyCoupon(int page, int pageSize, int status, Callback callback) {
        // Same logged-out guard. page, pageSize and status are ints, so they need no encoding.
        if (!TextUtils.isEmpty(CurriIfCfg.SESSIONID)) {
            StringBuilder url = new StringBuilder("https://edu.example/mobileedu/my/api/app/getMyCoupon"
                    + CurriIfCfg.SESSIONID);
            url.append("&page=" + page + "&pageSize=" + pageSize + "&status=" + status);
            getRequest(url.toString(), callback);
        }
    }

    /**
     * 获取可用的优惠券
     *
     * @param cartIds
     */
    public static void getUserCoupon(String cartIds, Callback callback) {
        if (!TextUtils.isEmpty(CurriIfCfg.SESSIONID)) {
            StringBuilder url = new StringBuilder("https://edu.example/api/edu/orderv2/getUserCoupon"
                    + CurriIfCfg.SESSIONID);
            // type=1 is always sent, matching the value checkCouponCode uses for the same cart
            // ids.
            url.append("&cartIds=" + cartIds + "&type=1");
            getRequest(url.toString(), callback);
        }
    }

    /**
     * 优惠券检验接口
     *
     * @param code
     */
    public static void checkCouponCode(String cartIds, String code, Callback callback) {
        if (!TextUtils.isEmpty(CurriIfCfg.SESSIONID)) {
            StringBuilder url = new StringBuilder("https://edu.example/api/edu/orderv2/checkCouponCode"
                    + CurriIfCfg.SESSIONID);
            // Only the code is percent-encoded; cartIds is appended as given.
            url.append("&cartIds=" + cartIds + "&code=" + Uri.encode(code) + "&type=1");
            getRequest(url.toString(), callback);
        }
    }

    /**
     * 获取我的学习记录
     *
     * @param page
     * @param pageSize
     * @param type
     */
    public static void getMyCourse(int page, int pageSize, String type,
                                   Callback callback) {
        // Same logged-out guard. type is a caller string inserted as is.
        if (!TextUtils.isEmpty(CurriIfCfg.SESSIONID)) {
            StringBuilder url = new StringBuilder("https://edu.example/mobileedu/my/api/app/getMyCourse"
                    + CurriIfCfg.SESSIONID);
            url.append("&page=" + page + "&pageSize=" + pageSize
                    + "&type=" + type);
            getRequest(url.toString(), callback);
        }
    }

    /**
     * 判断课程或套餐是否已购买
     *
     * @param productid 产品ID
     */
    public static void isBoughtProduct(String productid, String type,
                                       Callback callback) {
        // The session fragment follows HASBUY_CURRI directly, and productId and type are added
        // after it with '&'.
        StringBuilder cbUrl = new StringBuilder(CurriIfCfg.HASBUY_CURRI);
        cbUrl.append(CurriIfCfg.SESSIONID + "&productId=" + productid);
        cbUrl.append("&type=" + type);
        getRequest(cbUrl.toString(), callback);
    }

    /**
     * method：GET 获取套餐详情
     *
     * @param courseid
     */
    public static void getPackageInfo(String courseid, Callback callback) {
        StringBuilder sbUrl = new StringBuilder(CurriIfCfg.PACKAGE_DETAIL);
        // useV2 selects the newer parameter name packageId; the older API takes the same id as
        // combosId. No session is sent, so the query opens with '?'.
        if (CurriIfCfg.useV2) {
            sbUrl.append("?packageId=" + courseid);
        } else {
            sbUrl.append("?combosId=" + courseid);
        }
        getRequest(sbUrl.toString(), callback);
    }

    /**
     * method: GET 查询是否收藏了套餐
     *
     * @param courseid 套餐id
     */
    public static void isPackageCollected(String courseid, Callback callback) {
        StringBuilder sbUrl = new StringBuilder(CurriIfCfg.IS_COLL
                + CurriIfCfg.SESSIONID);
        // The V2 and older APIs differ only in capitalisation, coursesId against coursesid.
        // type=package is always sent here, where the course variants send type=course.
        if (CurriIfCfg.useV2) {
            sbUrl.append("&coursesId=" + courseid
                    + "&type=package");
        } else {
            sbUrl.append("&coursesid=" + courseid
                    + "&type=package");
        }
        getRequest(sbUrl.toString(), callback);
    }

    /**
     * method：GET 添加收藏
     *
     * @param cid id
     */
    public static void addPackageCollection(String cid, Callback callback) {
        StringBuilder sbUrl = new StringBuilder(CurriIfCfg.ADD_COLL
                + CurriIfCfg.SESSIONID);
        // Same capitalisation switch as isPackageCollected, with type fixed to package.
        if (CurriIfCfg.useV2) {
            sbUrl.append("&coursesId=" + cid + "&type=" + "package");
        } else {
            sbUrl.append("&coursesid=" + cid + "&type=" + "package");
        }
        getRequest(sbUrl.toString(), callback);
    }

    /**
     * 获取课程/套餐列表
     *
     * @param path     url
     * @param page
     * @param pageSize
     */
    public static void getEduSummaryList(String path, int page, int pageSize,
                                         Callback callback) {
        // path must already contain a query string, because paging is appended with '&'. V2 names
        // paging pageNum/pageCount and the older API pagenum/pagesize. For example, page 2 and
        // size 20 under V2 add "&pageNum=2&pageCount=20".
        StringBuilder sbUrl = new StringBuilder(path);
        if (CurriIfCfg.useV2) {
            sbUrl.append("&pageNum=" + page + "&pageCount=" + pageSize);
        } else {
            sbUrl.append("&pagenum=" + page + "&pagesize=" + pageSize);
        }
        getRequest(sbUrl.toString(), callback);
    }

    /**
     * 删除收藏
     *
     * @param es ESummary
     */
    public static void deleteEduSummary(EduSummary es, Callback callback) {
        StringBuilder sbUrl = new StringBuilder(CurriIfCfg.COLLECTION_DELETE
                + CurriIfCfg.SESSIONID);
        if (CurriIfCfg.useV2) {
            // Both the id and the type come from the passed item, so one call removes either kind
            // of favourite, whichever es.type holds.
            sbUrl.append("&coursesId=" + es.coursesId + "&type=" + es.type);
        } else {
            sbUrl.append("&coursesid=" + es.coursesId + "&type=" + es.type);
        }
        getRequest(sbUrl.toString(), callback);
    }

    /**
     * 添加收藏
     *
     * @param cid
     */
    public static void addCollectionEduSummary(String cid, Callback callback) {
        StringBuilder sbUrl = new StringBuilder(CurriIfCfg.ADD_COLL
                + CurriIfCfg.SESSIONID);
        // Course counterpart of addPackageCollection: same base and capitalisation switch, with
        // type=course.
        if (CurriIfCfg.useV2) {
            sbUrl.append("&coursesId=" + cid + "&type=" + "course");
        } else {
            sbUrl.append("&coursesid=" + cid + "&type=" + "course");
        }
        getRequest(sbUrl.toString(), callback);
    }

    /**
     * 查询是否收藏了课程
     *
     * @param cid
     */
    public static void isCollectedCurriculum(String cid, Callback callback) {
        StringBuilder sbUrl = new StringBuilder(CurriIfCfg.IS_COLL
                + CurriIfCfg.SESSIONID);
        if (CurriIfCfg.useV2) {
            // Course counterpart of isPackageCollected, with type=course.
            sbUrl.append("&coursesId=" + cid + "&type=" + "course");
        } else {
            sbUrl.append("&coursesid=" + cid + "&type=" + "course");
        }
        getRequest(sbUrl.toString(), callback);
    }

    /**
     * 观看视频
     *
     * @param courseId
     * @param lessonId
     */
    public static void watchAnthology(String courseId, String lessonId,
                                      Callback callback) {
        StringBuilder sbUrl = new StringBuilder("https://edu.example/api/edu/coursesv2/viewlesson"
                + CurriIfCfg.SESSIONID);
        // The separator depends on the session state. With a session the fragment has already
        // opened the query, so '&' follows; without one this adds '?' itself. Either way courseId,
        // lessonId and imei form a valid query.
        sbUrl.append(TextUtils.isEmpty(CurriIfCfg.SESSIONID) ? "?" : "&");
        sbUrl.append("courseId=" + courseId);
        sbUrl.append("&lessonId=" + lessonId);
        // CurriculumTools.getIMEI supplies the device identifier that is sent with each lesson
        // view.
        sbUrl.append("&imei=" + CurriculumTools.getIMEI());
        getRequest(sbUrl.toString(), callback);
    }

    /**
     * 获取课程详情
     *
     * @param cid
     */
    public static void CurriculumDetail(String cid, Callback callback) {
        // Course detail needs no session; the query opens with '?'.
        StringBuilder sbUrl = new StringBuilder(CurriIfCfg.CURRI_DETAIL);
        sbUrl.append("?courseId=" + cid);
        getRequest(sbUrl.toString(), callback);
    }

    /**
     * 同步观看记录，无网络时缓存请求
     *
     * @param courseId 课程ID
     * @param lessonId 课时ID
     * @param syncTime 播放时长
     */
    public static void syncWatchRecord(String courseId, String lessonId, int syncTime) {
        // Without a session the record is neither sent nor cached; it is dropped.
        if (TextUtils.isEmpty(CurriIfCfg.SESSIONID)) {
            return;
        }
        // viewTime is Unix seconds at call time and goes into both the cache key and the URL. A
        // URL stored while offline therefore carries the time of the viewing itself.
        long viewTime = System.currentTimeMillis() / 1000;
        // Keys differ by course, lesson and second. Course "12", lesson "3" at viewTime 1000 give
        // "syncWatchRecord-course12-lesson3-1000". Two syncs for the same lesson within one second
        // share a key.
        String key = "syncWatchRecord-course" + courseId + "-lesson" + lessonId + "-" + viewTime;


        StringBuilder sbUrl = new StringBuilder("https://edu.example/mobileedu/lesson/api/app/updateWatchCourseRecord"
                + CurriIfCfg.SESSIONID);
        sbUrl.append("&courseId=" + courseId
                + "&lessonId=" + lessonId + "&recordTime=" + syncTime + "&viewTime=" + viewTime);
        final String url = sbUrl.toString();

        // Connectivity is checked against the application instance. Online, the record is sent
        // now; offline, the finished URL is stored through CacheRequestUtil under the key.
        if (Utils.isConnect(MSEDUApp.mMSEDUApp)) {
            // Any entry already stored under this exact key is removed before the live send, so
            // the same record is not both sent and kept.
            CacheRequestUtil.delete(key);
            MyLog.v("WatchRecord", url);
            // The callback only logs the reply. Nothing is retried or cached from here, whatever
            // the outcome.
            getRequest(url, new Callback() {
                @Override
                public void onResponse(boolean succ, String response, JSONObject jsObj) {
                    MyLog.v("WatchRecord response", response);
                }
            });
        } else {
            CacheRequestUtil.cache(key, url);
        }
    }

    /**
     * 获取会员卡购买记录
     */
    public static void getVipCardsBoughtRecord(int pageNum, int pageCount, Callback callback) {
        // type=vip is always sent; paging names follow useV2 as in the list builders.
        StringBuilder sbUrl = new StringBuilder(CurriIfCfg.PURCHASE_HISTORY + CurriIfCfg.SESSIONID);
        if (CurriIfCfg.useV2) {
            sbUrl.append("&type=vip" + "&pageNum=" + pageNum + "&pageCount=" + pageCount);
        } else {
            sbUrl.append("&type=vip" + "&pagenum=" + pageNum + "&pagesize=" + pageCount);
        }
        getRequest(sbUrl.toString(), callback);
    }

    public static void getRefinedEduSummary(String path, Callback callback) {
        getRequest(CurriIfCfg.EST, callback);
    }

    /**
     * 获取轮播图
     *
     * @param path
     */
    public static void getRotateImages(String path, Callback callback) {
        getRequest(CurriIfCfg.CAROUSELS, callback);
    }

    /**
     * 获取讲师列表
     *
     * @param path
     * @param page
     * @param pageSize
     */
    public static void getLecturerList(String path, int page, int pageSize,
                                       Callback callback) {
        StringBuilder sbUrl = new StringBuilder(path);
        if (CurriIfCfg.useV2) {
            sbUrl.append("&pageNum=" + page + "&pageCount=" + pageSize);
        } else {
            sbUrl.append("&pagenum=" + page + "&pagesize=" + pageSize);
        }
        getRequest(sbUrl.toString(), callback);
    }

    /**
     * 获取我正在学的课程，分页参数未使用
     */
    public static void getMyCourseData(int pageSize, int pageNo, Callback callback) {
        // Always asks for the current session's in-progress list (type=doing).
        String s = CurriIfCfg.GET_LEARN + CurriIfCfg.SESSIONID + "&type=doing";
        getRequest("" + s, callback);

    }

    /**
     * 我的收藏数据
     *
     * @param pageNo
     * @param pageSize
     */
    public static void getMyFavData(int pageNo, int pageSize, Callback callback) {
        StringBuilder sbUrl = new StringBuilder();
        sbUrl.append(CurriIfCfg.GET_COLLECTION + CurriIfCfg.SESSIONID);

        if (CurriIfCfg.useV2) {
            sbUrl.append("&pageNum=" + pageNo + "&pageCount=" + pageSize);
        } else {
            sbUrl.append("&pagenum=" + pageNo + "&pagesize=" + pageSize);
        }
        getRequest(sbUrl.toString(), callback);
    }

    public static void getMyPlayback(int page, int page_size, Callback callback) {
        // Identifies the user by stored user name in the query, not by session. It always uses the
        // pageNum/pageCount names, whatever useV2 says.
        String s = CurriIfCfg.MYREPLAY + "?username=" + LoginPrefs.getUserName() + "&pageNum=" + page + "&pageCount=" + page_size;
        getRequest("" + s, callback);
    }

    /**
     * 发表评论
     */
    public static void sendCurriculumComment(String coursesId, String level, String content, Callback callback) {
        StringBuilder sbUrl = new StringBuilder(CurriIfCfg.SEND_CURRI_COMMENT
                + CurriIfCfg.SESSIONID);
        // level and content go into the GET query as given.
        sbUrl.append("&coursesId=" + coursesId
                + "&level=" + level
                + "&content=" + content);

        getRequest(sbUrl.toString(), callback);
    }

    /**
     * 发送意见反馈
     */
    public static void sendFeedBack(String feedback, Callback callback) {
        StringBuilder sbUrl = new StringBuilder("https://edu.example/api/feedback/add");
        // Feedback goes in the POST body as content, next to the SessionId that request adds.
        // Volley form-encodes the body, so free text needs no escaping here.
        HashMap<String, String> map = new HashMap<>();
        map.put("content", feedback);

        postRequest(sbUrl.toString(), map, callback);
    }

    /**
     * 查询是否可以发表评论
     */
    public static void checkCanSendComment(String coursesId, Callback callback) {
        StringBuilder sbUrl = new StringBuilder(CurriIfCfg.CAN_COMMENT);
        // The session fragment follows CAN_COMMENT directly, then coursesId.
        sbUrl.append(CurriIfCfg.SESSIONID).append("&coursesId=" + coursesId);

        getRequest(sbUrl.toString(), callback);
    }

    /**
     * 查询是否已为该课程评分
     */
    public static void hasCommentedCurriculum(String coursesId, Callback callback) {
        StringBuilder sbUrl = new StringBuilder("https://edu.example/api/edu/comment/hascomment");
        sbUrl.append(CurriIfCfg.SESSIONID).append("&coursesId=" + coursesId);

        getRequest(sbUrl.toString(), callback);
    }

    /**
     * 获取评论
     */
    public static void getCurriculumComment(String coursesId, int page, int pageSize, List<CurriCommSummary> list,
                                            Callback callback) {
        StringBuilder sbUrl = new StringBuilder(CurriIfCfg.GET_CURRI_COMMENT);
        // haveZhui=1 is sent on both API versions.
        sbUrl.append("?coursesId=" + coursesId + "&haveZhui=1");
        // V2 also asks for haveContent and haveTotalNum and pages with pageNum/pageCount. The
        // older form uses page/pagesize, not the pagenum spelling of the list builders.
        if (CurriIfCfg.useV2) {
            sbUrl.append("&pageNum=" + page
                    + "&pageCount=" + pageSize);
            sbUrl.append("&haveContent=1");
            sbUrl.append("&haveTotalNum=1");
        } else {
            sbUrl.append("&page=" + page
                    + "&pagesize=" + pageSize);
        }

        getRequest(sbUrl.toString(), callback);
    }

    /**
     * 获取讲师会员卡
     *
     * @param lecturerId
     */
    public static void getLecturerVipCards(String lecturerId, Callback callback) {
        StringBuilder sbUrl = new StringBuilder(CurriIfCfg.GET_LECT_CARDS);
        // V2 expects lecturerId; the older API spells it lectureId.
        if (CurriIfCfg.useV2) {
            sbUrl.append("?lecturerId=" + lecturerId);
        } else {
            sbUrl.append("?lectureId=" + lecturerId);
        }
        getRequest(sbUrl.toString(), callback);
    }

    /**
     * 获取课程套餐列表
     */
    public static void getCurriculumPackagesList(int page, int pageSize, String cid, String sort,
                                                 String limitType, Callback callback) {
        StringBuilder sbUrl = new StringBuilder(CurriIfCfg.PACKAGE_SELECT);
        // sort is sent as sid and limitType as type, all unencoded, before the useV2 paging names.
        sbUrl.append("?cid=" + cid + "&sid=" + sort + "&type=" + limitType);
        if (CurriIfCfg.useV2) {
            sbUrl.append("&pageNum=" + page
                    + "&pageCount=" + pageSize);
        } else {
            sbUrl.append("&pagenum=" + page
                    + "&pagesize=" + pageSize);

        }
        getRequest(sbUrl.toString(), callback);
    }

    /**
     * 获取课程列表
     */
    public static void getCurriculumCurriculumList(int page, int pageSize,
                                                   String cid, String sort, int lecturerLevel, String orderAttr, Callback callback) {
        StringBuilder sbUrl = new StringBuilder(CurriIfCfg.CURRI_SELECT);
        sbUrl.append("?cid=" + cid + "&sid=" + sort);
        // lecturerLevel is sent as level and orderAttr as order.
        sbUrl.append("&level=" + lecturerLevel + "&order=" + orderAttr);

        if (CurriIfCfg.useV2) {
            sbUrl.append("&pageNum=" + page
                    + "&pageCount=" + pageSize);
        } else {
            sbUrl.append("&pagenum=" + page
                    + "&pagesize=" + pageSize);
        }

        getRequest(sbUrl.toString(), callback);
    }

    //获取课程列表，带最新、价格排序、会员、特惠筛选
    public static void getCurriculumListV3(int page, int pageSize,
                                           String cid, String sort, boolean newest_force, boolean orderby_price, boolean isVIP, boolean current_discount, Callback callback) {
        StringBuilder sbUrl = new StringBuilder(CurriIfCfg.CURRI_SELECT);
        sbUrl.append("?cid=" + cid + "&sid=" + sort);
        // Each filter flag becomes 1 or 0, and price ordering sends "2-2", otherwise "1-1". Newest
        // on, price off, VIP on and discount off add "&weekly=1&order=1-1&ismember=1&discount=0".
        sbUrl.append("&weekly=" + (newest_force ? 1 : 0) + "&order=" + (orderby_price ? "2-2" : "1-1"));
        sbUrl.append("&ismember=" + (isVIP ? 1 : 0) + "&discount=" + (current_discount ? 1 : 0));
        // the difficulty picked in the course list (0 all, 1 初级, 2 中级, 3 高级), named as the older course list sends it
        sbUrl.append("&level=" + CurriculumTools.getIns().getCSelected()[1]);

        if (CurriIfCfg.useV2) {
            sbUrl.append("&pageNum=" + page
                    + "&pageCount=" + pageSize);
        } else {
            sbUrl.append("&pagenum=" + page
                    + "&pagesize=" + pageSize);
        }
        // type=0 is appended after paging on every call.
        sbUrl.append("&type=0");
        getRequest(sbUrl.toString(), callback);
    }

    public static void getDiscountNameV3(Callback callback) {
        // Fixed endpoint with no session and no parameters.
        StringBuilder sbUrl = new StringBuilder("https://edu.example/mobileedu/course/api/app/GetCourseListActivityTitle");

        getRequest(sbUrl.toString(), callback);
    }

    /**
     * 获取讲师或课程详情
     *
     * @param id
     */
    public static void getLecturerInfo(String id, int type, Callback callback) {
        StringBuilder sbUrl = new StringBuilder(CurriIfCfg.GET_LECT_INFO);
        if (CurriIfCfg.useV2) {
            // Under V2 the id's parameter name follows type: 0 gives lecturerId, any other value
            // gives coursesId. For example, id "7" with type 1 gives "?coursesId=7&type=1". The
            // older API always uses id.
            sbUrl.append((type == 0 ? "?lecturerId=" : "?coursesId=") + id + "&type=" + type);
        } else {
            sbUrl.append("?id=" + id + "&type=" + type);
        }

        getRequest(sbUrl.toString(), callback);
    }

    /**
     * 判断手机流量播放接口
     */
    public static void getCheckAllowStatus(String client_type, Callback callback) {
        StringBuilder sbUrl = new StringBuilder(CurriIfCfg.CheckAllowStatus);
        // client_type comes from the caller and follows the session fragment.
        sbUrl.append(CurriIfCfg.SESSIONID + "&client_type=" + client_type);
        getRequest(sbUrl.toString(), callback);
    }

    /**
     * 获取token接口
     *
     * @param courseId
     * @param lessonId
     */
    public static void getToken(String courseId, String lessonId,
                                Callback callback) {
        StringBuilder sbUrl = new StringBuilder(CurriIfCfg.GET_TOKEN_INFO);
        // Token requests send no session, only courseId and lessonId.
        sbUrl.append("?courseId=" + courseId + "&lessonId=" + lessonId);
        getRequest(sbUrl.toString(), callback);
    }

    /**
     * 获取Adtoken
     *
     * @param advUrl
     */
    public static void getAdToken(String advUrl, Callback callback) {
        StringBuilder sbUrl = new StringBuilder(CurriIfCfg.GET_ADTOKEN_INFO);
        // advUrl is itself a URL, so Uri.encode escapes its ':', '/', '?' and '&'. Without that,
        // its own query would split into separate parameters of this request.
        sbUrl.append("?adUrl=" + Uri.encode(advUrl));
        getRequest(sbUrl.toString(), callback);
    }

    /**
     * 获取推荐直播列表
     */
    public static void getLiveRecommend(Callback callback) {
        String path = "/mobileedu/live/api/app/recommendLiveList";
        getRequest("https://edu.example" + path, callback);
    }

    /**
     * 获取所有直播
     *
     * @param type
     * @param page
     * @param pageSize
     * @param category
     */
    public static void getLiveAll(int type, int page, int pageSize, int category, Callback callback) {
        String path = "/mobileedu/live/api/app/livingList";
        // Live list paging always uses page and pageSize, unaffected by useV2. type 1, page 1,
        // size 10 and category 0 give "?type=1&page=1&pageSize=10&category=0".
        String param = "?type=" + type + "&page=" + page + "&pageSize=" + pageSize + "&category=" + category;
        getRequest("https://edu.example" + path + param, callback);
    }

    public static void getLiveDetail(String id, String category, Callback callback) {
        String path = "/mobileedu/live/api/app/liveDetail";
        //例：id=1&category=1
        String param = "?id=" + id + "&category=" + category;
        getRequest("https://edu.example" + path + param, callback);
    }

    /**
     * 获取我的报名直播课程
     */
    public static void getMySignupLesson(Callback callback) {
        // No session guard here; with no session the path is requested bare.
        StringBuilder sbUrl = new StringBuilder("https://edu.example" + "/mobileedu/live/api/app/mysignup" + CurriIfCfg.SESSIONID);
        getRequest(sbUrl.toString(), callback);
    }

    /**
     * 获取直播报名状态
     *
     * @param id
     * @param category
     */
    public static void getLiveSignUpStatus(String id, int category, Callback callback) {
        // Logged-out callers get no request and no callback; getLiveSignUpConfig and getLivePower
        // behave the same way.
        if (TextUtils.isEmpty(CurriIfCfg.SESSIONID)) {
            return;
        }
        StringBuilder sbUrl = new StringBuilder("https://edu.example" + "/mobileedu/live/api/app/getSignUpStatus" + CurriIfCfg.SESSIONID);
        sbUrl.append("&id=" + id + "&category=" + category);
        getRequest(sbUrl.toString(), callback);
        MyLog.v(TAG, "Dev getLiveSignUpStatus:"+sbUrl.toString());
    }

    /**
     * 直播报名
     *
     * @param params   LiveSignUp.buildHttpRequest();
     */
    public static void liveSignUp(LiveSignUp params, Callback callback) {
        StringBuilder sbUrl = new StringBuilder("https://edu.example" + "/mobileedu/live/api/app/liveSignUp");
        // buildHttpRequest supplies the form fields, and request adds SessionId first. A SessionId
        // key in the built map would therefore take precedence.
        postRequest(sbUrl.toString(), params.buildHttpRequest(), callback);
        MyLog.v(TAG, "Dev liveSignUp:"+sbUrl.toString());
    }


    /**
     * 获取直播报名信息
     *
     * @param id
     * @param category
     */
    public static void getLiveSignUpConfig(String id, int category, Callback callback) {
        // Same logged-out guard as getLiveSignUpStatus.
        if (TextUtils.isEmpty(CurriIfCfg.SESSIONID)) {
            return;
        }
        StringBuilder sbUrl = new StringBuilder("https://edu.example" + "/mobileedu/live/api/app/getLiveSignUpConfig" + CurriIfCfg.SESSIONID);
        sbUrl.append("&id=" + id + "&category=" + category);
        getRequest(sbUrl.toString(), callback);
        MyLog.v(TAG, "Dev getLiveSignUpConfig:"+sbUrl.toString());
    }

    /**
     * 直播加入权限
     *
     * @param id
     */
    public static void getLivePower(String id, Callback callback) {
        // Same logged-out guard; only the live id is sent.
        if (TextUtils.isEmpty(CurriIfCfg.SESSIONID)) {
            return;
        }
        StringBuilder sbUrl = new StringBuilder("https://edu.example" + "/mobileedu/live/api/app/isLivePower" + CurriIfCfg.SESSIONID);
        sbUrl.append("&id=" + id);
        getRequest(sbUrl.toString(), callback);
        MyLog.v(TAG, "Dev getLivePower:"+sbUrl.toString());
    }


    /**
     * 版本更新
     */
    public static void getCurrentVersion(String versionCode, Callback callback) {
        // platform=android is always sent; versionCode goes in as the caller gives it.
        String path = "/api/version/version_check_update" + "?platform=android&versionCode=" + versionCode;
        getRequest("https://edu.example" + path, callback);
    }

    /**
     * 讲师中心
     */
    public static void getTeachCenter(String course_id, Callback callback) {
        // The teach-course GET calls from here on all append the session fragment and then their
        // ids with '&'.
        StringBuilder sbUrl = new StringBuilder("https://edu.example/mobileedu/teach_course/api/app/getTeachCourseDetail" + CurriIfCfg.SESSIONID);
        sbUrl.append("&teach_course_id=" + course_id);
        getRequest(sbUrl.toString(), callback);
    }

    public static void TeachTaskList(String teach_course_id, Callback callback) {
        StringBuilder sbUrl = new StringBuilder("https://edu.example/mobileedu/teach_course/api/app/getTeachTaskList" + CurriIfCfg.SESSIONID);
        sbUrl.append("&teach_course_id=" + teach_course_id);
        getRequest(sbUrl.toString(), callback);
    }

    public static void TeachTaskDetail(String teach_course_id, String teach_task_id, Callback callback) {
        StringBuilder sbUrl = new StringBuilder("https://edu.example/mobileedu/teach_course/api/app/getTeachTaskDetail" + CurriIfCfg.SESSIONID);
        sbUrl.append("&teach_course_id=" + teach_course_id);
        sbUrl.append("&teach_task_id=" + teach_task_id);
        getRequest(sbUrl.toString(), callback);
    }

    public static void TeachTaskCourseList(String teach_course_id, String teach_task_id, Callback callback) {
        StringBuilder sbUrl = new StringBuilder("https://edu.example/mobileedu/teach_course/api/app/getTeachTaskCourseList" + CurriIfCfg.SESSIONID);
        sbUrl.append("&teach_course_id=" + teach_course_id);
        sbUrl.append("&teach_task_id=" + teach_task_id);
        getRequest(sbUrl.toString(), callback);
    }

    public static void GetCouponList(String type, String item_id, Callback callback) {
        StringBuilder sbUrl = new StringBuilder("https://edu.example/mobileedu/teach_course/api/app/getCouponList" + CurriIfCfg.SESSIONID);
        sbUrl.append("&type=" + type);
        sbUrl.append("&item_id=" + item_id);
        getRequest(sbUrl.toString(), callback);
    }

    /**
     * Claims a coupon by its number through the coupon path rather than the teach-course path.
     */
    public static void GetCoupon(String number, Callback callback) {
        StringBuilder sbUrl = new StringBuilder("https://edu.example/mobileedu/coupon/api/app/drawCoupon" + CurriIfCfg.SESSIONID);
        sbUrl.append("&number=" + number);
        getRequest(sbUrl.toString(), callback);
    }

    /**
     * Teach lists page with page and pageCount and are not switched by useV2.
     */
    public static void TeachQuestionList(String id, int page, int pageCount, Callback callback) {
        StringBuilder sbUrl = new StringBuilder("https://edu.example/mobileedu/teach_course/api/app/getTeachQuestionList" + CurriIfCfg.SESSIONID);
        sbUrl.append("&teach_course_id=" + id);
        sbUrl.append("&page=" + page);
        sbUrl.append("&pageCount=" + pageCount);
        getRequest(sbUrl.toString(), callback);
    }

    public static void TeachQuestionDetail(String teach_question_id, Callback callback) {
        StringBuilder sbUrl = new StringBuilder("https://edu.example/mobileedu/teach_course/api/app/getTeachQuestionDetail" + CurriIfCfg.SESSIONID);
        sbUrl.append("&teach_question_id=" + teach_question_id);
        getRequest(sbUrl.toString(), callback);
    }

    public static void TeachAnswerList(String teach_course_id, String teach_question_id, int page, int pageCount, Callback callback) {
        StringBuilder sbUrl = new StringBuilder("https://edu.example/mobileedu/teach_course/api/app/getTeachAnswerList" + CurriIfCfg.SESSIONID);
        sbUrl.append("&teach_course_id=" + teach_course_id);
        sbUrl.append("&teach_question_id=" + teach_question_id);
        sbUrl.append("&page=" + page);
        sbUrl.append("&pageCount=" + pageCount);
        getRequest(sbUrl.toString(), callback);
    }

    public static void TeachSolveQuestion(String teach_course_id, String teach_question_id, boolean is_solve, Callback callback) {
        StringBuilder sbUrl = new StringBuilder("https://edu.example/mobileedu/teach_course/api/app/solveTeachQuestion" + CurriIfCfg.SESSIONID);
        sbUrl.append("&teach_course_id=" + teach_course_id);
        sbUrl.append("&teach_question_id=" + teach_question_id);
        // The flag is sent as 1 for solved and 0 otherwise.
        sbUrl.append("&is_solve=" + (is_solve ? 1 : 0));
        getRequest(sbUrl.toString(), callback);
    }

    /**
     * Question creation is a POST. teach_course_id, title and desc form the body, and the session
     * travels as the SessionId field from request, since the URL carries none.
     */
    public static void TeachAsk(String teach_course_id, String title, String desc, Callback callback) {
        StringBuilder sb = new StringBuilder("https://edu.example/mobileedu/teach_course/api/app/createTeachQuestion");
        HashMap<String, String> map = new HashMap<>();
        map.put("teach_course_id", teach_course_id);
        map.put("title", title);
        map.put("desc", desc);
        postRequest(sb.toString(), map, callback);
    }

    /**
     * All four values should be non-null, because Volley's form encoding rejects a null value when
     * it builds the body.
     */
    public static void TeachReply(String teach_course_id, String teach_question_id, String teach_reply_id, String desc, Callback callback) {
        StringBuilder sb = new StringBuilder("https://edu.example/mobileedu/teach_course/api/app/replyTeachCourse");
        HashMap<String, String> map = new HashMap<>();
        map.put("teach_course_id", teach_course_id);
        map.put("teach_question_id", teach_question_id);
        map.put("teach_reply_id", teach_reply_id);
        map.put("desc", desc);
        postRequest(sb.toString(), map, callback);
    }

    public static void TeachQuestionMore(String teach_course_id, String teach_question_id, String desc, Callback callback) {
        StringBuilder sb = new StringBuilder("https://edu.example/mobileedu/teach_course/api/app/createTeachQuestionMore");
        HashMap<String, String> map = new HashMap<>();
        map.put("teach_course_id", teach_course_id);
        map.put("teach_question_id", teach_question_id);
        map.put("desc", desc);
        postRequest(sb.toString(), map, callback);
    }

    public static void TeachLiveList(String teach_course_id, int page, int pageCount, Callback callback) {
        StringBuilder sbUrl = new StringBuilder("https://edu.example/mobileedu/teach_course/api/app/getTeachLiveCourseList" + CurriIfCfg.SESSIONID);
        sbUrl.append("&teach_course_id=" + teach_course_id);
        sbUrl.append("&page=" + page);
        sbUrl.append("&pageCount=" + pageCount);
        getRequest(sbUrl.toString(), callback);
    }

    public static void TeachUploadImg(Map<String, String> map, Callback callback) {
        // Built directly rather than through request, so no SessionId field and no URL logging are
        // added. The caller's map goes whole to MultipartRequest and must hold every field the
        // upload needs. Replies still use the shared handlers.
        MultipartRequest request = new MultipartRequest("https://edu.example/mobileedu/upload/api/app/upload", map, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onResponseCallback(response, callback);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onErrorCallback(error, callback);
            }
        });
        MSEDUApp.mQueue.add(request);
    }

    /**
     * Sends images as Base64 text inside an ordinary form POST: type=image plus one field per
     * bitmap, keyed by list position. Two bitmaps give "list[img0]" and "list[img1]". An empty
     * list posts only type and SessionId.
     */
    public static void TeachUploadImg(ArrayList<Bitmap> bitmapList, Callback callback) {
        StringBuilder sbUrl = new StringBuilder("https://edu.example/mobileedu/upload/api/app/upload");

        HashMap map = new HashMap<>();
        map.put("type", "image");
        // Compression and encoding of every bitmap run on the calling thread before the request is
        // queued.
        for (Bitmap bitmap : bitmapList) {
            map.put("list[img" + bitmapList.indexOf(bitmap) + "]", bitmap2Base64(bitmap));
        }

        postRequest(sbUrl.toString(), map, callback);
    }

    /**
     * Chooses JPEG quality from the bitmap's size and returns the bytes as Base64. Base64.DEFAULT
     * wraps the output with line breaks, which travel inside the form-encoded value.
     */
    private static String bitmap2Base64(Bitmap bitmap) {
        //按图片尺寸选择JPEG压缩质量
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Quality is 80 when both sides are at most 720, 60 when both are below 1200, and 50
        // otherwise. So 1080×720 gives 60, while 720×1200 gives 50, because 1200 is not below
        // 1200.
        if (bitmap.getWidth() <= 720 && bitmap.getHeight() <= 720) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
        } else if (bitmap.getWidth() < 1200 && bitmap.getHeight() < 1200) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, byteArrayOutputStream);
        } else {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
        }
        byte[] bytes = byteArrayOutputStream.toByteArray();

        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

}
