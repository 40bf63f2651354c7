/*
 * Header view that wraps a ViewPager banner, sets its height from the screen width and
 * auto-advances it every DELAY_TIME ms. addDatas installs a BannerHeadPageAdapter and starts the
 * timer only when there is more than one item. A self-reposting Runnable on a Handler moves to the
 * next page. Touches, scroll-idle events and window attach and detach stop or restart that
 * Runnable, with the isStop flag shared between them.
 */
package net.torrilor.msedu.features.homestu;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.msedu.R;
import net.torrilor.msedu.utils.ScreenUtils;

public class CollegeHeadView extends RelativeLayout {
    private Context mContext;
    private ViewPager  vpHead;

    private List<NewHomeListResponse.DataX> mCarousels;
    /**
     * Posts to the looper of the thread that builds the view, which for a view is the UI thread.
     */
    private Handler mHandler = new Handler();
    private Map<String, MemberCarouselsBean.CarouselsBean> mAliMap = new HashMap<>();
    private static final int DELAY_TIME = 4000;// 轮播间隔时间
    /**
     * Set by stop and cleared by start; the Runnable skips advancing while it is true.
     */
    private boolean isStop;

    public CollegeHeadView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public CollegeHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public CollegeHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.view_college_head, this);
        vpHead = (ViewPager) findViewById(R.id.vp_head);
        android.widget.RelativeLayout.LayoutParams layoutParams =(android.widget.RelativeLayout.LayoutParams) vpHead.getLayoutParams();
        // The banner height is a third of the screen width minus 32, so a width of 1080 gives 1048
        // / 3 = 349.
        layoutParams.height = (ScreenUtils.getScreenWidth(mContext) - 32) / 3;
        vpHead.setLayoutParams(layoutParams);

        vpHead.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position,this);
                NBSActionInstrumentation.onPageSelectedExit();
            }


            @Override
            public void onPageScrollStateChanged(int state) {
                // Restarts the countdown each time scrolling settles, so the next automatic move
                // comes a full DELAY_TIME after a swipe ends.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    startImageTimerTask();
                }
            }
        });
        vpHead.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any action other than UP, CANCEL included, pauses the timer; only UP restarts it
                // here, and idle restarts it otherwise.
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    stopImageTimerTask();
                } else {
                    startImageTimerTask();
                }
                // Returns false so the ViewPager still receives and handles the touch.
                return false;
            }
        });
    }

    public void addDatas(List<NewHomeListResponse.DataX> list) {
        mCarousels = list;

        BannerHeadPageAdapter bannerPageAdapter = new BannerHeadPageAdapter(mContext, mCarousels);
        vpHead.setAdapter(bannerPageAdapter);
        vpHead.setCurrentItem(0);
        // Auto-advance runs only when there is more than one item to rotate through.
        if (mCarousels != null && mCarousels.size() > 1) {
            startImageTimerTask();
        } else {
            stopImageTimerTask();
        }
    }
    private void startImageTimerTask() {
        // Removes any pending post first, so repeated starts never leave two Runnables scheduled.
        stopImageTimerTask();
        // 图像每4秒切换一次
        isStop = false;
        mHandler.postDelayed(mImageTimerTask, DELAY_TIME);
    }

    private void stopImageTimerTask() {
        isStop = true;
        mHandler.removeCallbacks(mImageTimerTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes auto-advance after the view is reattached, because detaching stopped it.
        if (mCarousels != null && mCarousels.size() > 1) {
            startImageTimerTask();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the Runnable before detaching, so it stops reposting itself once the view leaves
        // the window.
        stopImageTimerTask();
        super.onDetachedFromWindow();
    }

    private Runnable mImageTimerTask = new Runnable() {

        @Override
        public void run() {
            // Skips the page move while paused or while the view is not shown, but still
            // reschedules below.
            if (!isStop && isShown()) {
                // Moves one page forward, which the adapter's looping count allows even from the
                // last real item.
                int newPosition = vpHead.getCurrentItem() + 1;
                vpHead.setCurrentItem(newPosition);
            }
            // Reposts itself every time, so only stopImageTimerTask ends the loop.
            mHandler.postDelayed(mImageTimerTask, DELAY_TIME);
        }

    };
}
