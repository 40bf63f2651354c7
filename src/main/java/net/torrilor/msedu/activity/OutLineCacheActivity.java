/*
 * Runs the offline-cache screen: a two-page ViewPager holding completed downloads (page 0,
 * cachedView) and in-progress downloads (page 1, cachingView), above a storage-usage panel. One
 * shared edit button, tvDelete, switches the visible page in and out of edit mode, and its text is
 * what records the mode. In edit mode, a delete bar replaces the storage panel, and select-all or
 * delete act on mCurrentPage. Changing page by swipe or tab tap leaves edit mode on the page that
 * was left. onResume polls M3u8CacheService once a second until its scan is over, then fills the
 * completed list.
 */
package net.torrilor.msedu.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.R;
import net.torrilor.msedu.adapter.CurriDetailVpAdatper;
import net.torrilor.msedu.adapter.OnPageChangeListenerSlide;
import net.torrilor.msedu.bean.CancelEditInterFace;
import net.torrilor.msedu.dataview.OutLineCacheCompView;
import net.torrilor.msedu.dataview.OutLineCachingView;
import net.torrilor.msedu.dataview.SdCartUseState;
import net.torrilor.msedu.utils.M3u8CacheService;

public class OutLineCacheActivity extends StatusBarFitActivity implements View.OnClickListener, CancelEditInterFace{
    private static final String TAG = "OutLineCacheActivity";

    private ImageView ivBack;
    private TextView tvDLoaded;
    private TextView tvDLoading;

    private TextView tvDelete;
    private TextView tvAllSeclect;
    private TextView tvAllDelete;
    private View vAllDelete;
    private LinearLayout layoutDelete;
    private RelativeLayout rlSdus;

    private OutLineCacheCompView cachedView;
    private OutLineCachingView cachingView;

    private CurriDetailVpAdatper vpAdapter;
    private ViewPager vpCache;
    /**
     * Slider indicator that OnPageChangeListenerSlide moves under the two tab labels.
     */
    public View page_slider;

    /**
     * The insertion order fixes the page indexes, 0 for completed and 1 for in progress, which
     * every page branch below relies on.
     */
    private List<View> vpvList = new ArrayList<View>();

    private SdCartUseState sdCus;

    private int mCurrentPage = 0;

    /**
     * Select-all state shared by both pages; it is reset whenever edit mode is left.
     */
    private boolean ifSelect = false;

    /**
     * Last label set for each page by changeEditStatus.
     */
    private String cachedText = "编辑";
    private String cachingText = "编辑";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_outline_cache);

        initView();

    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_outline_cache_back);
        rlSdus = (RelativeLayout) findViewById(R.id.rl_out_line_sdcart_status);
        // The container is emptied first so it holds exactly one usage view.
        rlSdus.removeAllViews();
        sdCus = new SdCartUseState(OutLineCacheActivity.this);
        rlSdus.addView(sdCus.getView());
        layoutDelete = (LinearLayout) findViewById(R.id.ll_outline_delete);
        tvAllSeclect = (TextView) findViewById(R.id.tv_all_select_outline);
        vAllDelete = findViewById(R.id.v_outline_all_delete);
        tvAllDelete = (TextView) findViewById(R.id.tv_all_delete_outline);
        tvDelete = (TextView) findViewById(R.id.tv_outline_cache_delete);

        tvDLoaded = (TextView) findViewById(R.id.tv_outline_cache_loaded);
        tvDLoading = (TextView) findViewById(R.id.tv_outline_cache_loading);

        ivBack.setOnClickListener(this);
        tvAllSeclect.setOnClickListener(this);
        vAllDelete.setOnClickListener(this);
        tvAllDelete.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvDLoaded.setOnClickListener(this);
        tvDLoading.setOnClickListener(this);

        cachedView = new OutLineCacheCompView(OutLineCacheActivity.this);
        cachingView = new OutLineCachingView(OutLineCacheActivity.this);
        vpvList.add(cachedView.getView());
        vpvList.add(cachingView.getView());

        // Lets both child views call back into cancelEdit.
        cachedView.setCEI(this);
        cachingView.setCEI(this);

        vpAdapter = new CurriDetailVpAdatper(vpvList);

        page_slider = findViewById(R.id.page_slider);
        vpCache = (ViewPager) findViewById(R.id.vp_out_line_status);
        vpCache.setAdapter(vpAdapter);

        vpCache.setOnPageChangeListener(new OnPageChangeListenerSlide(page_slider, new TextView[]{tvDLoaded, tvDLoading}) {
            @Override
            public void onPageSelected(int position) {
                // mCurrentPage is updated before exitEditMode, which resets 1 - mCurrentPage, the
                // page just left. For example, swiping from 0 to 1 resets page 0.
                mCurrentPage = position;
                changeTvStatus(position);
                exitEditMode();
            }
        });
        vpCache.setCurrentItem(0);
        mCurrentPage = 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_outline_cache_back:
                finish();
                break;
            case R.id.tv_all_delete_outline:
                deleteOutLine();
                break;
            case R.id.tv_all_select_outline:
                // Each tap flips the state: the first selects everything on the current page, the
                // next clears it.
                ifSelect = !ifSelect;
                selectAllOutLine(mCurrentPage, ifSelect);
                break;
            case R.id.tv_outline_cache_delete:
                showEdit();
                break;
            case R.id.tv_outline_cache_loaded:
                // Tab taps recolor the labels at once; onPageSelected then handles the page change
                // itself.
                changeTvStatus(0);
                vpCache.setCurrentItem(0);
                break;
            case R.id.tv_outline_cache_loading:
                changeTvStatus(1);
                vpCache.setCurrentItem(1);
                break;
        }
    }

    /**
     * 删除选中的离线课程
     */
    private void deleteOutLine() {
        // Deletion goes to the current page's view; other page values do nothing.
        if (mCurrentPage == 0) {
            cachedView.deleteOutLine();
        } else if (mCurrentPage == 1) {
            cachingView.deleteCacheAnth();
        }
    }

    /**
     * 选中或取消选中给定页的所有条目
     */
    private void selectAllOutLine(int page, boolean ifSelectAll) {
        int drawable_icon = ifSelectAll ? R.drawable.icon_marquee_selected : R.drawable.icon_marquee;
        if (page == 0) {
            cachedView.ifSelectAll(ifSelectAll);
        } else if (page == 1) {
            cachingView.ifSelectAll(ifSelectAll);
        }

        // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum size
        // first; otherwise the icon would have no size.
        Drawable left = getResources().getDrawable(drawable_icon);
        left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
        tvAllSeclect.setCompoundDrawables(left, null, null, null);
    }

    /**
     * The button text decides the action. The edit label enters edit mode and shows the cancel
     * label. The cancel label leaves edit mode, clears every selection and resets ifSelect. Both
     * page branches differ only in the page passed.
     */
    private void showEdit() {
        if (mCurrentPage == 0) {
            if ("编辑".equals(tvDelete.getText().toString())) {
                changeEditStatus(mCurrentPage, "取消", true);
            } else if ("取消".equals(tvDelete.getText().toString())) {
                changeEditStatus(mCurrentPage, "编辑", false);
                selectAllOutLine(mCurrentPage, false);
                ifSelect = false;
            }
        } else if (mCurrentPage == 1) {
            if ("编辑".equals(tvDelete.getText().toString())) {
                changeEditStatus(mCurrentPage, "取消", true);
            } else if ("取消".equals(tvDelete.getText().toString())) {
                changeEditStatus(mCurrentPage, "编辑", false);
                selectAllOutLine(mCurrentPage, false);
                ifSelect = false;
            }
        }

    }

    private void exitEditMode() {
        // Acts only if a page was in edit mode; the label is restored and the page that was left
        // has its edit view and selections cleared.
        if (!tvDelete.getText().equals("编辑")) {
            tvDelete.setText("编辑");
            changeEditStatus(1 - mCurrentPage, "编辑", false);
            selectAllOutLine(1 - mCurrentPage, false);
        }
        ifSelect = false;
    }


    /**
     * 切换子页的编辑状态
     *
     */
    private void changeEditStatus(int page, String text, boolean showDelete) {
        tvDelete.setText(text);
        if (page == 0) {
            cachedText = text;
            cachedView.setEditView(showDelete);
        } else if (page == 1) {
            cachingText = text;
            cachingView.setEditView(showDelete);
        }
        if (showDelete) {
            layoutDelete.setVisibility(View.VISIBLE);
            rlSdus.setVisibility(View.GONE);
        } else {
            layoutDelete.setVisibility(View.GONE);
            rlSdus.setVisibility(View.VISIBLE);
        }
    }

    private void changeTvStatus(int position) {
        // The selected tab is white and the other is dimmed; a position other than 0 or 1 dims
        // both.
        int selectedColor = getResources().getColor(R.color.white);
        int normalColor = getResources().getColor(R.color.text_dark_half);
        tvDLoaded.setTextColor(position == 0 ? selectedColor : normalColor);
        tvDLoading.setTextColor(position == 1 ? selectedColor : normalColor);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isScanCok();
    }

    /**
     * 扫描完成后刷出应该显示的条目，未完成时稍后重试
     */
    public void isScanCok() {
        if (M3u8CacheService.scanOver()) {
            cachedView.setCasList();
        } else {
            ivBack.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isScanCok();
                }
            }, 1000);
        }
        sdCus.calSdUsed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The in-progress view's receiver is unregistered when the screen is destroyed.
        cachingView.unRegReceiver();
    }

	@Override
	public void cancelEdit(int i) {
		// Only 0 is handled. Since showEdit toggles, a 0 leaves edit mode when the screen is in it
		// and enters edit mode otherwise.
		if (i == 0) {
			showEdit();
		}
	}
}
