/*
 * Lists the lessons of the current course from the shared CurriculumTools.mCourseList and hands
 * chosen lessons to M3u8CacheService for caching, either one per tap or all at once. onCreate
 * publishes this activity and its handler through static fields of M3u8CacheService and
 * CacheAnthThread, and onDestroy clears them. Messages on that handler carry a finished lesson
 * into update. onResume copies cache state from CacheCasList into the list items before the
 * adapter redraws. Taps on lessons whose isFree is "1", and download-all for lessons other than
 * isFree "2", depend on a purchase record that is fetched over Volley and kept in hasBuy for later
 * calls.
 */
package net.torrilor.msedu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import net.torrilor.msedu.R;
import net.torrilor.msedu.adapter.CurriAnthLvAdapter;
import net.torrilor.msedu.bean.CurriAnthSummary;
import net.torrilor.msedu.bean.OperationResult;
import net.torrilor.msedu.bean.ResponseResult;
import net.torrilor.msedu.dataview.SdCartUseState;
import net.torrilor.msedu.utils.CacheAnthThread;
import net.torrilor.msedu.utils.CacheCasList;
import net.torrilor.msedu.utils.CurriIfCfg;
import net.torrilor.msedu.utils.CurriculumTools;
import net.torrilor.msedu.utils.M3u8CacheService;
import net.torrilor.msedu.utils.MyLog;
import net.torrilor.msedu.utils.Utils;

/**
 * 课程目录界面
 */
public class SelectCacheAnthActivity extends StatusBarFitActivity
        implements AdapterView.OnItemClickListener, View.OnClickListener {

    protected static final String TAG =
            SelectCacheAnthActivity.class.getSimpleName();
    /**
     * Cap on the tasks counted by getDownloadQueueSize. onItemClick refuses new taps at 20 or
     * more, while cacheAll stops once its running tally passes 20.
     */
    private static final int MAX_DOWNLOAD = 20;

    // 更新界面的消息
    public static final int UPDATE_UI = 0;

    private ImageView ivBack;

    private TextView tvCW;

    /**
     * rlGoOL is the fit_top bar that opens OutLineCacheActivity, rlSDs hosts the storage usage
     * view, and rlW is the wait layout driven by setWait.
     */
    private RelativeLayout rlGoOL, rlSDs, rlW;

    private SdCartUseState sdCus;

    private ListView lvAnth;

    private Button btnDLAll;

    private ProgressBar pBar;

    private CurriAnthLvAdapter scaAdapter;

    private static final String CACHE_COMPLETE = "该课时已经缓存完毕,请选择其他课时";
    private static final String CACHE_ING = "该课时正在缓存,请选择其他课时";
    private static final String CACHE_WARNING = "温馨提示，目前只允许同时缓存20个任务,下载完成后再添加";

    private static final String OK_ANTH = "课程目录完成";
    /**
     * Product id used by the download-all purchase check. onCreate replaces it with the "courseid"
     * extra, which is null when the starting intent lacks that extra.
     */
    private String mCourseid = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select_cache_anth);
        mCourseid = getIntent().getStringExtra("courseid");
        initView();
        // These static hooks let the cache service and the download thread reach this instance;
        // onDestroy resets both to null.
        M3u8CacheService.scaAct = this;
        CacheAnthThread.selectHandler = handler;
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_select_cache_back);
        rlGoOL = (RelativeLayout) findViewById(R.id.fit_top);
        rlSDs = (RelativeLayout) findViewById(R.id.rl_select_cache_sdcart_status);
        // Clears the container first so that only the freshly built SdCartUseState view is shown.
        rlSDs.removeAllViews();
        // 初始化sd卡容量view
        sdCus = new SdCartUseState(this);
        rlSDs.addView(sdCus.getView());
        lvAnth = (ListView) findViewById(R.id.lv_select_cache_download);
        btnDLAll = (Button) findViewById(R.id.btn_select_cache_dl_all);
        rlW = (RelativeLayout) findViewById(R.id.rl_select_cache_wait);
        pBar = (ProgressBar) findViewById(R.id.pbar_select_cache_wait);
        tvCW = (TextView) findViewById(R.id.tv_select_cache_wait);

        // 初始化ListView
        scaAdapter = new CurriAnthLvAdapter(
                this, CurriculumTools.mCourseList, CurriAnthLvAdapter.MODE_DOWNLOAD);
        // The adapter is built from the shared course list. onResume, cacheAnthology and update
        // change those same item objects and then call notifyDataSetChanged.
        lvAnth.setAdapter(scaAdapter);

        lvAnth.setOnItemClickListener(this);
        ivBack.setOnClickListener(this);
        rlGoOL.setOnClickListener(this);
        btnDLAll.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 重新加载CacheCasList里记录的下载状态信息
        if (CurriculumTools.mCourseList != null) {
            // Once a course list exists, hides the wait layout and sets its text to the finished
            // message.
            setWait(View.GONE, View.VISIBLE, OK_ANTH);

            // 遍历mCas和照CacheCasList信息, 更新mCas的部分属性
            for (CurriAnthSummary mCas : CurriculumTools.mCourseList) {
                // Resetting first makes an item with no match in CacheCasList show as not cached.
                // When several records match, the last one wins.
                mCas.cacheStatus = 0;
                for (CurriAnthSummary cas : CacheCasList.getInstance().getLCas()) {
                    if (mCas.equals(cas)) {
                        MyLog.i(TAG, "onResume() cas " + cas.toString());
                        // 更新下载状态
                        mCas.cacheStatus = cas.cacheStatus;
                        mCas.playprogress = cas.playprogress;
                        mCas.cImgLocalPath = cas.cImgLocalPath;
                        MyLog.i(TAG, "onResume() mCas " + mCas.toString());
                    }
                }
            }
            // 更新View
            scaAdapter.notifyDataSetChanged();
        }
        // Recomputes storage usage each time the screen returns, since caching may have used space
        // in the meantime.
        sdCus.calSdUsed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing these keeps the static fields from pointing at a destroyed activity.
        M3u8CacheService.scaAct = null;
        CacheAnthThread.selectHandler = null;
        // Stops the Volley queue's worker threads. getQueue builds a new queue if one is needed
        // again.
        if (mQueue != null) {
            mQueue.stop();
            mQueue = null;
        }
    }

    // ListView条目的点击事件,下载子item对应的课时
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // 总下载数目已经达到20，提示
        if (getDownloadQueueSize() >= MAX_DOWNLOAD) {
            // Example: with 19 records at status 1, 2 or 4, one more tap is allowed; at 20, every
            // tap only shows the warning.
            Utils.showTextToast(CACHE_WARNING);
        } else {
            // 获取点击的子课时
            CurriAnthSummary cas = scaAdapter.getItem(position);
            // Rows with isSyllabus "1" are ignored without any message.
            if (!(cas.isSyllabus.equals("1"))) {//不是课程大纲才能下载和播放
                // 根据课时是否已经上传决定是否能点击下载
                if (!"1".equals(cas.uploadFinish.trim())) {
                    Utils.showTextToast("课时暂未上传");
                } else {
                    MyLog.i(TAG, "onItemClick cas : " + cas.toString());
                    if("1".equals(cas.isFree)){
                        // With an empty session id the purchase query cannot be built, so the tap
                        // ends here.
                        if(CurriIfCfg.SESSIONID.isEmpty()){
                            Utils.showTextToast("登录状态异常,请重新登录");
                            return;
                        }
                       // First paid tap: the tap is used up by the purchase query, and
                       // cbListener(cas) caches this same lesson if the answer allows it. When the
                       // request fails hasBuy stays null, so the next tap queries again.
                       if(hasBuy==null){
                           StringBuilder cbUrl = new StringBuilder(CurriIfCfg.HASBUY_CURRI);
                           cbUrl.append(CurriIfCfg.SESSIONID);
                           cbUrl.append("&productId=" + cas.courseId);
                           cbUrl.append("&type=course");
                           MyLog.i(TAG, cbUrl.toString());
                           StringRequest strReq = new StringRequest(Request.Method.GET,
                                   cbUrl.toString(), cbListener(cas), errListener());
                           getQueue().add(strReq);
                           Utils.showDialog(this, "正在验证课程购买记录...");
                           return;
                       }
                        // Later taps reuse the stored answer. No purchase blocks caching, and a
                        // "lock" type shows the server message instead.
                        if(hasBuy.hasBuy!=1){
                            Utils.showTextToast("收费课时购买后才能观看");
                            return;
                        }else{
                            if("lock".equals(hasBuy.type)){
                                Utils.showTextToast(hasBuy.msg);
                                return;
                            }
                        }
                    }
                    // 判断课时是否正在缓存或已经缓存完毕
                    if (cas.cacheStatus == 1) {
                        Utils.showTextToast(CACHE_ING);
                    } else if (cas.cacheStatus == 3) {
                        if (cas.isToUpDate) {
                            // 加入缓存队列
                            cacheAnthology(cas);
                        } else {
                            Utils.showTextToast(CACHE_COMPLETE);
                        }
                    } else {
                        // 加入缓存队列
                        cacheAnthology(cas);
                    }
                }
            }
        }
    }

    /**
     * Response handler for a single-lesson purchase check. The JSON is parsed as a ResponseResult
     * of HasBuy, and its data is kept in hasBuy for later taps and for cacheAll. The captured
     * lesson is cached only when hasBuy is 1 and the type is not "lock". A malformed body or a
     * missing data field throws inside the try and ends in the failure toast; with missing data
     * hasBuy is left null, so the check runs again on the next tap.
     */
    private Response.Listener<String> cbListener(final CurriAnthSummary cas) {

        return new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Closes the progress dialog that was opened when the request was queued.
                Utils.dismissDialog();
                MyLog.i(TAG, response);
                try {
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the full generic type, which Gson
                    // needs to fill in the nested HasBuy data.
                    Type type = new TypeToken<ResponseResult<OperationResult.HasBuy>>() {

                    }.getType();
                    ResponseResult<OperationResult.HasBuy> ret = gson.fromJson(
                            response, type);
                    hasBuy = ret.data;
                    if(hasBuy.hasBuy==1){
                        if("lock".equals(hasBuy.type)){
                            Utils.showTextToast(hasBuy.msg);
                        }else{
                            cacheAnthology(cas);
                        }
                    }else{
                        Utils.showTextToast("课程购买验证失败,请稍后重试");
                    }
                } catch (Exception e) {
                    Utils.showTextToast("课程购买验证失败,请稍后重试");
                    e.printStackTrace();
                }
            }

        };
    }

    /**
     * Network errors only show a toast. hasBuy is untouched, so a later tap or download-all runs
     * the query again.
     */
    private Response.ErrorListener errListener() {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.showTextToast("网络异常");
            }
        };
    }

    /**
     * 准备下载指定的课时
     *
     * @param cas 被下载的章节
     * @return true代表任务提交成功
     */
    public boolean cacheAnthology(CurriAnthSummary cas) {
        // 更新View
        cas.iscache = true;
        // Status 1 is set before the service starts. A second tap on this row then takes the
        // in-progress branch of onItemClick, and cacheAll skips the row.
        cas.cacheStatus = 1;
        scaAdapter.notifyDataSetChanged();
        // The service receives the lesson under the "CurriAnthSummary" key with isDownload set to
        // true. The method returns true without checking whether the service started.
        Intent it = new Intent(this, M3u8CacheService.class);
        it.putExtra("isDownload", true);
        it.putExtra("CurriAnthSummary", cas);
        startService(it);
        return true;
    }

    @Override
    public void onClick(View v) {
        if (R.id.iv_select_cache_back == v.getId()) {
            finish();
        } else if (R.id.fit_top == v.getId()) {
            // 查看未完成缓存任务的界面
            startActivity(new Intent(this, OutLineCacheActivity.class));
        } else if (R.id.btn_select_cache_dl_all == v.getId()) {
            cacheAllAnth();
        }
    }

    /**
     * Download-all entry point. With no stored purchase record it first queries by mCourseid, and
     * the no-argument cbListener then runs cacheAll; otherwise cacheAll runs at once.
     */
    private void cacheAllAnth() {
        if (hasBuy == null) {
            StringBuilder cbUrl = new StringBuilder(CurriIfCfg.HASBUY_CURRI);
            cbUrl.append(CurriIfCfg.SESSIONID);
            cbUrl.append("&productId=" + mCourseid);
            cbUrl.append("&type=course");
            MyLog.i(TAG, cbUrl.toString());
            StringRequest strReq = new StringRequest(Request.Method.GET,
                    cbUrl.toString(), cbListener(), errListener());
            getQueue().add(strReq);
            Utils.showDialog(this, "正在验证课程购买记录...");
        } else {
            cacheAll();
        }
    }

    /**
     * Counts CacheCasList records at status 1, 2 or 4 as holding a download slot; finished (3) and
     * untouched (0) records are not counted. Example: three records at 1, one at 4 and two at 3
     * give 4.
     */
    private int getDownloadQueueSize() {
        int count = 0;
        for (CurriAnthSummary cas : CacheCasList.getInstance().getLCas()) {
            if (cas.cacheStatus == 1 ||
                    cas.cacheStatus == 4 ||
                    cas.cacheStatus == 2) {
                count++;
            }
        }
        MyLog.i(TAG, "getDownloadQueueSize=" + count);
        return count;
    }

    /**
     * Walks the course list in order with a tally that starts at the current queue size. A lesson
     * is eligible when it is not a syllabus row, not at status 1, has an empty m3u8UrlLocal, is
     * not marked uploadFinish "0", and is not a finished lesson without isToUpDate. Each eligible
     * lesson raises the tally before the purchase test, and the walk stops with a warning once the
     * tally passes 20. Example: with 18 queued, the first two eligible lessons make 19 and 20 and
     * may be queued; the third makes 21 and ends the loop.
     */
    private void cacheAll() {
        int mCasLen = CurriculumTools.mCourseList.size();

        // 获取已经存在下载队列的任务
        int count = getDownloadQueueSize();
        for (int i = 0; i < mCasLen; i++) {
            CurriAnthSummary cas = CurriculumTools.mCourseList.get(i);
            if (!("1".equals(cas.isSyllabus)) && cas.cacheStatus != 1
                    && cas.m3u8UrlLocal.isEmpty()) {
                if ("0".equals(cas.uploadFinish.trim())) {
                    // 未上传的课时跳过
                    continue;
                } else {
                    if (cas.cacheStatus == 3 && !cas.isToUpDate) {
                        // 已经下载完成且未更新过的
                        continue;
                    }
                }

                count++;
                if (count > MAX_DOWNLOAD) {
                    Utils.showTextToast(CACHE_WARNING);
                    return;
                }
                // && binds tighter than ||, so this reads as (a valid, unlocked purchase record)
                // or (isFree equals "2"). Lessons with isFree "2" are queued even when the
                // purchase check failed.
                if(hasBuy!=null&&hasBuy.hasBuy==1&&(!"lock".equals(hasBuy.type))||cas.isFree.equals("2")){
                    cacheAnthology(cas);
                }
            }
        }
    }

    /**
     * Response handler for the download-all purchase check. It stores the parsed record in hasBuy
     * and shows a toast for a missing purchase or a "lock" type. When the record is missing or not
     * 1, the cacheAll call below can only queue isFree "2" lessons.
     */
    private Response.Listener<String> cbListener() {
        return new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Utils.dismissDialog();
                MyLog.i(TAG, response);
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<ResponseResult<OperationResult.HasBuy>>() {

                    }.getType();
                    ResponseResult<OperationResult.HasBuy> ret = gson.fromJson(
                            response, type);
                    hasBuy = ret.data;
                    if(hasBuy.hasBuy==1){
                        if("lock".equals(hasBuy.type)){
                            Utils.showTextToast(hasBuy.msg);
                        }
                    }else{
                        Utils.showTextToast("收费课时购买后才能观看");
                    }
                }catch (Exception e){
                    Utils.showTextToast("课程购买验证失败,请稍后重试");
                    e.printStackTrace();
                }
                MyLog.v("Poocket","mIfBuy = "+hasBuy);
                // 验证结果不论成败都继续处理缓存列表
                cacheAll();
            }
        };
    }

    /**
     * 设置等待进度条信息
     *
     * @param rl       等待布局的可见性
     * @param pbar     进度条的可见性
     * @param tvc      提示用户的信息
     */
    private void setWait(int rl, int pbar, String tvc) {
        rlW.setVisibility(rl);
        pBar.setVisibility(pbar);
        tvCW.setText(tvc);
    }

    /**
     * Purchase record shared by single taps and download-all. Null means no answer yet; once set,
     * it is reused for every later check while this activity lives.
     */
    private OperationResult.HasBuy hasBuy;

    private RequestQueue mQueue;

    /**
     * Creates the Volley queue lazily on the first request. onDestroy stops it and drops the
     * reference.
     */
    private RequestQueue getQueue() {
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(this);
        }
        return mQueue;
    }
    /**
     * Built with the no-argument Handler constructor, so it delivers on the thread that created
     * the activity, the main thread. Each message's obj must be a CurriAnthSummary, or the cast
     * fails.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            update((CurriAnthSummary) msg.obj);
        }

    };

    /**
     * 用于更新到下载完成的信息
     *
     * @param cas 下载完成的课时
     */
    public void update(CurriAnthSummary cas) {
        // Only an incoming lesson at status 3 triggers the completion toast and clears isToUpDate
        // on matching list items. The items' own cacheStatus is not changed here, and the adapter
        // is redrawn in every case once the list exists.
        if (CurriculumTools.mCourseList != null) {
            for (CurriAnthSummary i : CurriculumTools.mCourseList) {
                // 遍历课时, 检测是否缓存完毕
                if (i.equals(cas) && cas.cacheStatus == 3) {
                    i.isToUpDate = false;
                    Utils.showCusToast(cas.aTitle + "\n\n缓存完毕");
                }
            }
            scaAdapter.notifyDataSetChanged();
        }
    }

}
