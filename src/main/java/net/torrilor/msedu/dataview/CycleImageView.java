/*
 * Builds the home-page image carousel: a ViewPager of full-width images with a row of dot
 * indicators that advances on its own every 4 seconds. On construction it shows one placeholder
 * page, starts the timer, and then replaces the pages from the cached JSON response if one is
 * stored. reFresh fetches the list from the network when connected, rebuilds the pages through
 * addCircle, and writes the raw response to the cache on a background thread. A failed fetch is
 * retried after one second, and the cache is used once the retries run out. The timer task, the
 * page listener and mHandler share currentClindex, and the handler applies it to the pager and the
 * dots on the main thread.
 */
package net.torrilor.msedu.dataview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.torrilor.msedu.MSEDUApp;
import net.torrilor.msedu.R;
import net.torrilor.msedu.adapter.CycleImageAdatper;
import net.torrilor.msedu.bean.Carousel;
import net.torrilor.msedu.bean.ResponseResult;
import net.torrilor.msedu.utils.CurriculumTools;
import net.torrilor.msedu.utils.M3u8ToLocal;
import net.torrilor.msedu.utils.MyLog;
import net.torrilor.msedu.utils.Utils;
import net.torrilor.msedu.utils.ViewUtil;
import net.torrilor.msedu.volleyrequest.EduDataRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页轮播图
 */
public class CycleImageView implements ViewPager.OnPageChangeListener {
    protected static final String TAG = "CycleImageView";
    private Activity mAct;
    private View mView;
    private ViewPager vpCimg;
    private LinearLayout llDot;

    /**
     * Counts delayed retries after failed fetches. With the check "< 2" there are two retries, so
     * three attempts in all, before the cache is used.
     */
    private int requeuesCount = 0;
    /**
     * Holds one dot per carousel entry, index-aligned with the pages. addCircle rebuilds it and
     * setCurrDot recolours it.
     */
    private TextView[] ivDots = null;

    /**
     * vpLv and carls are the lists handed to the adapter. addCircle clears and refills them in
     * place rather than reassigning them, then notifies the adapter.
     */
    private List<View> vpLv = new ArrayList<View>();
    private CycleImageAdatper ciAdapter;
    private List<Carousel> carls = new ArrayList<Carousel>();

    private Timer mTimer;
    /**
     * Lets reFresh run until one network load returns a non-empty list. After that reFresh does
     * nothing. The retry path sets it back to true before calling again.
     */
    private boolean isFirstRefresh = true;
    /**
     * Index of the page to show. The timer task advances it, a swipe overwrites it in
     * onPageSelected, and mHandler moves the pager to it.
     */
    private int currentClindex = 0;

    /**
     * The app's private files directory, used both to read and to save the cached carousel
     * response.
     */
    private String appPath = "";

    private float w = 0;
    private float h = 0;
    private RelativeLayout.LayoutParams rlp;

    public CycleImageView(Activity act) {
        mAct = act;


        appPath = mAct.getApplicationContext().getFilesDir().getAbsolutePath();

        MyLog.e("screen width===================", CurriculumTools.getSw() + "");
        MyLog.e("screen hight===================", CurriculumTools.getSh() + "");

        float margin = 0;


        w = CurriculumTools.getSw() - 2 * margin;
        // Keeps a 750:360 aspect ratio. For example, a 1080 px wide screen gives 1080*360/750 =
        // 518.4, which becomes 518 when cast for the layout params.
        h = w * 360 / 750;

        mView = View.inflate(mAct, R.layout.view_cycle_image, null);

        // Must be created before initView, because initView schedules the auto-advance task on
        // this timer.
        mTimer = new Timer();


        rlp = new RelativeLayout.LayoutParams((int) w, (int) h);
        rlp.leftMargin = (int) margin;
        rlp.rightMargin = (int) margin;
        initView();
    }

    public View getView() {
        return mView;
    }

    private void initView() {

        vpCimg = (ViewPager) mView.findViewById(R.id.vp_cycle_image);

        vpCimg.setLayoutParams(rlp);

        llDot = (LinearLayout) mView.findViewById(R.id.ll_cycle_dot);


        // The adapter must exist before the first addCircle call, since addCircle ends with
        // notifyDataSetChanged.
        ciAdapter = new CycleImageAdatper(mAct, vpLv, carls);

        // A single empty Carousel with first=true gives one placeholder page drawn from a bundled
        // drawable. Because the list has one entry, its dot is hidden.
        List<Carousel> carousels = new ArrayList<Carousel>();
        carousels.add(new Carousel());
        addCircle(carousels, true);

        vpCimg.setAdapter(ciAdapter);
        vpCimg.setOnPageChangeListener(this);
        if (mTimer != null && currentClindex == 0) {
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {


                    // The task runs on the Timer's own thread, so it only posts a message and lets
                    // mHandler touch the views. The index then wraps to 0 on reaching
                    // carls.size(), so with three pages it runs 1, 2, 0, 1.
                    Message msg = new Message();
                    msg.what = 1;
                    mHandler.sendMessage(msg);
                    currentClindex++;
                    if (currentClindex >= carls.size()) {
                        currentClindex = 0;
                    }

                }
            }, 4000, 4000);
        }

        // Runs last so that cached pages replace the placeholder at once. An empty or unparsable
        // cache leaves the placeholder in place.
        showCacheData(M3u8ToLocal.readCCImgData(TAG, appPath));
    }

    public void reFresh() {
        if (isFirstRefresh) {
            if (Utils.isConnect(mAct)) {
                EduDataRequest.getRotateImages(appPath, new EduDataRequest.Callback() {
                    @Override
                    public void onResponse(boolean succ, final String response, JSONObject jsObj) {
                        if (succ) {
                            Gson gson = new Gson();
                            // Only ret.data is used. An empty list keeps the current pages and
                            // leaves isFirstRefresh true, so the next call fetches again.
                            final ResponseResult<List<Carousel>> ret = gson.fromJson(response, new TypeToken<ResponseResult<List<Carousel>>>() {
                            }.getType());

                            if (ret.data.size() > 0) {

                                List<Carousel> carousels = new ArrayList<Carousel>();
                                carousels.addAll(ret.data);
                                addCircle(carousels, false);
                                isFirstRefresh = false;
                                // The raw response string is written off the callback thread.
                                // showCacheData later parses this same string.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        M3u8ToLocal.saveCCImgData(response, TAG, appPath);
                                    }
                                }).start();
                            }
                        } else {
                            if (requeuesCount < 2) {
                                // Retries through the view's message queue after 1000 ms.
                                mView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        isFirstRefresh = true;
                                        reFresh();
                                        requeuesCount++;
                                    }
                                }, 1000);
                            } else {
                                showCacheData(M3u8ToLocal.readCCImgData(TAG, appPath));
                            }

                        }
                    }
                });
            } else {
                // With no connection, only the cache is shown.
                showCacheData(M3u8ToLocal.readCCImgData(TAG, appPath));
            }
        }
    }

    /**
     * Builds one dot and one ImageView per entry, then swaps them into the shared lists. When
     * first is true, every page uses the bundled drawable instead of loading the entry's img URL
     * through the app image loader.
     */
    private void addCircle(List<Carousel> carousels, boolean first) {
        List<View> views = new ArrayList<View>();

        // The dot array and the dot row are both reset, so the dot count always matches the new
        // list. An empty list leaves no dots and no pages.
        ivDots = new TextView[carousels.size()];
        llDot.removeAllViews();
        for (int i = 0; i < carousels.size(); i++) {

            TextView iv = new TextView(mAct);
            int dp5 = (int) ViewUtil.dip2px(mAct, 5f);
            iv.setPadding(dp5, 0, 0, 0);
            // Each dot is a "." drawn at 45 dp. The dot at index 0 starts fully white and the
            // others use the translucent 0x88ffffff.
            iv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 45f);
            iv.setText(".");
            if (i == 0)
                iv.setTextColor(Color.WHITE);
            else
                iv.setTextColor(0x88ffffff);
            ivDots[i] = iv;
            llDot.addView(iv);
            ImageView ivC = new ImageView(mAct);
            // Every page uses the same w×h size with FIT_XY, so images are stretched to exactly
            // the carousel area.
            ivC.setLayoutParams(new ViewGroup.LayoutParams((int) w, (int) h));
            ivC.setScaleType(ImageView.ScaleType.FIT_XY);
            if (first) {


                Bitmap bm = BitmapFactory.decodeResource(mAct.getResources(), R.drawable.seekbar_bg);
                ivC.setImageBitmap(bm);
            } else {
                MSEDUApp.imageLoader.displayImage(carousels.get(i).img, ivC, MSEDUApp.optEdu);
            }
            views.add(ivC);
        }

        carls.clear();
        carls.addAll(carousels);
        vpLv.clear();
        vpLv.addAll(views);
        ciAdapter.notifyDataSetChanged();
        if (carls.size() == 1) {
            // With a single page an indicator dot adds nothing, so it is hidden.
            ivDots[0].setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int position) {
        // Fires for swipes and for setCurrentItem alike. Because it copies the position back into
        // currentClindex, the timer carries on from whichever page the user last swiped to.
        currentClindex = position;
        setCurrDot(currentClindex);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Marks only the dot at cdot as white. A cdot outside the array leaves every dot dimmed.
     */
    protected void setCurrDot(int cdot) {

        for (int i = 0; i < ivDots.length; i++) {

            if (i == cdot) {
                ivDots[i].setTextColor(Color.WHITE);
            } else {
                ivDots[i].setTextColor(0x88ffffff);
            }

        }
    }

    /**
     * Stops auto-advance for good, since the timer cannot be reused after cancel. The owner has to
     * call this when the screen is torn down.
     */
    public void onDestory() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * A no-argument Handler is bound to the Looper of the thread that creates this object. Only
     * messages with what == 1 are acted on.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    vpCimg.setCurrentItem(currentClindex, true);
                    setCurrDot(currentClindex);
                    break;
            }
        }

        ;
    };

    /**
     * Parses the cached response by hand with org.json. Pages are rebuilt only when code is 2000
     * and data is a non-empty array. An item missing id, img, link or type throws JSONException,
     * which abandons the whole parse and leaves the current pages. Items equal to one already in
     * the list, by Carousel's equals, are skipped.
     */
    private void showCacheData(String response) {
        if (!TextUtils.isEmpty(response)) { //读取缓存的数据
            JSONObject jsObj;
            try {
                jsObj = new JSONObject(response);
                if (2000 == jsObj.getInt("code") && !jsObj.isNull("data")) {
                    JSONArray jsData = jsObj.getJSONArray("data");
                    int dLen = jsData.length();
                    if (dLen > 0) {
                        List<Carousel> carousels = new ArrayList<Carousel>();
                        for (int i = 0; i < dLen; i++) {
                            JSONObject jsCl = jsData.getJSONObject(i);
                            Carousel carl = new Carousel();
                            carl.id = jsCl.getString("id");
                            carl.img = jsCl.getString("img");
                            carl.link = jsCl.getString("link");
                            carl.type = jsCl.getInt("type");
                            if (!carousels.contains(carl))
                                carousels.add(carl);
                        }

                        addCircle(carousels, false);
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }
}
