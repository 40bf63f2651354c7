/*
 * Shows a full-screen photo pager with a page counter, a back button and a horizontal thumbnail
 * strip, kept on the same photo. onCreate reads the path list and start index from the
 * "PhotoPreview" intent extra and closes the screen if either is unusable. It then gives the same
 * list to the thumbnail adapter and to the pager fragment declared in the layout. The fragment
 * reports swipes and taps through listeners set in initListener: a swipe moves the highlighted
 * thumbnail and the counter, and a tap slides the title and bottom bars out or back in. Tapping a
 * thumbnail makes the fragment jump to that photo.
 */
package me.iwf.photopicker;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.analysys.allgro.plugin.ASMProbeHelp;
import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.lang.reflect.Field;
import java.util.ArrayList;

import me.iwf.photopicker.adapter.SelectedPhotoAdapter;
import me.iwf.photopicker.entity.PhotoPreviewTrans;
import me.iwf.photopicker.event.OnBigPhotoClickListener;
import me.iwf.photopicker.event.OnPhotoChangeListener;
import me.iwf.photopicker.event.OnSelectedPhotoClickListener;
import me.iwf.photopicker.fragment.PPTPagerFragment;
import me.iwf.photopicker.utils.Utils;

public class PPTPagerActivity extends AppCompatActivity {

    public NBSTraceUnit _nbs_trace;

    /**
     * Paths shared by the thumbnail adapter and the pager fragment; set in onCreate and non-null
     * only once its checks pass.
     */
    private ArrayList<String> mPaths;

    private TextView tvPage;
    private RecyclerView rvSelectedPhotos;
    private LinearLayout llTitle;
    private RelativeLayout rlBack;
    private LinearLayout llBottom;
    private View viewStatusBar;

    /**
     * Taken from the layout rather than created here, so the layout must declare it; later calls
     * use it without a null check.
     */
    private PPTPagerFragment pagerFragment;
    private SelectedPhotoAdapter mSelectedPhotoAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.__picker_activity_ppt_pager);
        // With a translucent status bar the content draws under it, which is why the spacer view
        // below is sized to the bar height.
        if (Build.VERSION.SDK_INT > 18) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        //获取传递过来的照片作为预览的源
        PhotoPreviewTrans trans = getIntent().getParcelableExtra("PhotoPreview");
        // Every branch that ends onCreate calls finish where needed and closes the create trace,
        // so the trace ends once whichever path runs.
        if (trans != null) {
            // A missing or empty list leaves nothing to page through, so the screen closes.
            if (trans.getPhotos() == null || trans.getPhotos().size() <= 0) {
                finish();
                NBSAppInstrumentation.activityCreateEndIns();
                return;
            } else {
                mPaths = trans.getPhotos();
            }
            final int current = trans.getCurrentItem();//传递过来的是第几张
            // The start index must fall inside the list: with 3 photos, 0 to 2 pass and 3 closes
            // the screen.
            if (current >= trans.getPhotos().size()) {
                finish();
                NBSAppInstrumentation.activityCreateEndIns();
                return;
            }
            llTitle = (LinearLayout) findViewById(R.id.ll_title);
            rlBack = (RelativeLayout) findViewById(R.id.rl_back);
            llBottom = (LinearLayout) findViewById(R.id.ll_bottom);
            rvSelectedPhotos = (RecyclerView) findViewById(R.id.rv_selected_photos);
            tvPage = (TextView) findViewById(R.id.tv_page);
            viewStatusBar = findViewById(R.id.view_status_bar);
            // The spacer's height is set to the status bar height so the title bar sits just below
            // the bar.
            ViewGroup.LayoutParams params = viewStatusBar.getLayoutParams();
            params.height = Utils.getStatusBarHeight(this);
            //底部照片列表
            rvSelectedPhotos.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            // The adapter and the fragment are both given mPaths, so thumbnail positions and pager
            // pages refer to the same photos.
            mSelectedPhotoAdapter = new SelectedPhotoAdapter(Glide.with(this), mPaths, new OnBottomPhotoClickListener());
            rvSelectedPhotos.setAdapter(mSelectedPhotoAdapter);
            // Highlights the thumbnail of the starting photo before any swipe happens.
            mSelectedPhotoAdapter.setSelectedItem(rvSelectedPhotos, current);
            //中间图片浏览器
            if (pagerFragment == null) {
                pagerFragment = (PPTPagerFragment) getSupportFragmentManager().findFragmentById(R.id.pptPagerFragment);
            }
            pagerFragment.setPhotos(mPaths, current);
            // The counter is 1-based: start index 0 of 5 photos shows page 1 of 5 through the
            // format string.
            tvPage.setText(getResources().getString(R.string.__picker_pager_page, (current + 1), mPaths.size()));
            //设置监听
            initListener();
            NBSAppInstrumentation.activityCreateEndIns();
        } else {
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }

    }

    /**
     * Called once from onCreate, after the fragment already holds its photos, so callbacks never
     * see an empty pager.
     */
    private void initListener() {
        pagerFragment.setOnBigPhotoClickListener(new OnBigPhotoClickListener() {
            @Override
            public void onClick() {
                // The title's visibility stands for both bars, since showToolBar and
                // dismissToolBar change them together.
                if (llTitle.getVisibility() == View.VISIBLE) {
                    dismissToolBar();
                } else {
                    showToolBar();
                }
            }
        });
        pagerFragment.setOnPhotoChangeListener(new OnPhotoChangeListener() {
            @Override
            public void onChanged(String path) {
                // The thumbnail is found by path, not by page index; a path absent from mPaths
                // gives -1, and with duplicate paths indexOf picks the first.
                mSelectedPhotoAdapter.setSelectedItem(rvSelectedPhotos, mPaths.contains(path) ? mPaths.indexOf(path) : -1);
                // The counter uses the fragment's current index rather than the path lookup, so it
                // still advances across duplicate paths.
                tvPage.setText(getResources().getString(R.string.__picker_pager_page, pagerFragment.getCurrentItem() + 1, mPaths.size()));

            }
        });
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The back button acts exactly like the system back key.
                onBackPressed();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * The title slides down from one own height above its place and the bottom bar up from one
     * height below, each over 200 ms; both are made visible first so the slide is seen.
     */
    private void showToolBar() {
        llTitle.setVisibility(View.VISIBLE);
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(200);
        animation.setFillEnabled(true);
        // Keeps the view at its final offset once the animation ends.
        animation.setFillAfter(true);
        llBottom.setVisibility(View.VISIBLE);
        Animation animationBottom = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f);
        animationBottom.setDuration(200);
        animationBottom.setFillEnabled(true);
        animationBottom.setFillAfter(true);
        llTitle.startAnimation(animation);
        llBottom.startAnimation(animationBottom);
    }

    /**
     * The reverse of showToolBar: the title slides up by its own height and the bottom bar down by
     * its own height, each over 200 ms.
     */
    private void dismissToolBar() {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f);
        animation.setDuration(200);
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Visibility changes only when the slide ends, so the bar stays drawn while it
                // moves; GONE then also frees its layout space.
                llTitle.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        Animation animationBottom = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f);
        animationBottom.setDuration(200);
        animationBottom.setFillEnabled(true);
        animationBottom.setFillAfter(true);
        animationBottom.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Same as the title: the bottom bar is hidden only after its slide finishes.
                llBottom.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        llTitle.startAnimation(animation);
        llBottom.startAnimation(animationBottom);
    }

    /**
     * Turns a thumbnail tap into a pager jump, looking the path up in the fragment's own list
     * instead of trusting the tapped position.
     */
    class OnBottomPhotoClickListener implements OnSelectedPhotoClickListener {

        @Override
        public void onClick(int position, String path) {
            if (pagerFragment == null) {
                return;
            }
            ArrayList<String> paths = pagerFragment.getPaths();
            // Ignores taps while the fragment has no paths, or for a path it does not hold.
            if (paths == null || !paths.contains(path)) {
                return;
            }
            // With duplicate paths the first match is the page shown.
            int finalIndex = paths.indexOf(path);
            pagerFragment.setCurrentItem(finalIndex);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Resume tracing hooks wrap the super call so its time is measured.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private boolean fixOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = -1;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        // Tells the app-state monitor this screen started before the super call runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Matches the started report in onStart so the monitor sees the screen leave.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }


}
