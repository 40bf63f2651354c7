/*
 * Lecturer screen with three tabs (all, newest, hottest) in a ViewPager, each page a
 * LecturerListView, plus buttons for search and for resuming the last played item. The root view
 * is inflated once and cached in fgmView, then detached from any old parent and reused on later
 * onCreateView calls. Choosing a tab, by label or by swipe, points that list at the lecturer
 * endpoint with a matching type parameter, refreshes it and recolors the labels. onResume reloads
 * the all list and opens an analytics page that onPause closes. onDestroyView saves all three
 * lists.
 */
package net.torrilor.msedu.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.R;
import net.torrilor.msedu.activity.CurriculumDetailOriActivity;
import net.torrilor.msedu.activity.SearchContentActivity;
import net.torrilor.msedu.adapter.CurriDetailVpAdatper;
import net.torrilor.msedu.bean.CurriAnthSummary;
import net.torrilor.msedu.dataview.LecturerListView;
import net.torrilor.msedu.utils.BlurUtil;
import net.torrilor.msedu.utils.CurriIfCfg;
import net.torrilor.msedu.utils.M3u8ToLocal;
import net.torrilor.msedu.utils.NetStateUtil;
import net.torrilor.msedu.utils.Utils;

/**
 * 讲师Fragment
 */
public class LecturerFragment extends Fragment implements View.OnClickListener {

    protected static final String TAG = "LecturerFragment";

    private View fgmView;
    private TextView tvAll;
    private TextView tvNewest;
    private TextView tvHottest;
    private ImageView ivSearch;
    private ImageView ivPlay;
    private ViewPager vpLect;

    private LecturerListView llvA;
    private LecturerListView llvN;
    private LecturerListView llvH;
    private CurriDetailVpAdatper mPAdapter;
    /**
     * Page order matches the tab index used by onClick and onPageSelected: 0 all, 1 newest, 2
     * hottest.
     */
    private List<View> vplv = new ArrayList<View>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflation and setup happen only on the first call; later calls reuse the same views and
        // lists held in fields.
        if (fgmView == null) {
            fgmView = inflater.inflate(R.layout.fragment_lecturer, container, false);
            ViewUtils.inject(this, fgmView);
            initView();
        }
        // A reused view may still be attached to the previous container, and Android refuses to
        // add a view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) fgmView.getParent();
        if (parent != null) {
            parent.removeView(fgmView);
        }
        return fgmView;
    }

    private void initView() {
        tvAll = (TextView) fgmView.findViewById(R.id.tv_frg_lect_all);
        tvNewest = (TextView) fgmView.findViewById(R.id.tv_frg_lect_new);
        tvHottest = (TextView) fgmView.findViewById(R.id.tv_frg_lect_hot);
        ivSearch = (ImageView) fgmView.findViewById(R.id.iv_search_lect);
        ivPlay = (ImageView) fgmView.findViewById(R.id.iv_play_last_lect);
        vpLect = (ViewPager) fgmView.findViewById(R.id.vp_lecturer);

        tvAll.setOnClickListener(this);
        tvNewest.setOnClickListener(this);
        tvHottest.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        ivPlay.setOnClickListener(this);

        llvA = new LecturerListView(getActivity(), "LecturerAll");
        llvN = new LecturerListView(getActivity(), "LecturerNew");
        llvH = new LecturerListView(getActivity(), "LecturerHot");

        vplv.add(llvA.getView());
        vplv.add(llvN.getView());
        vplv.add(llvH.getView());

        mPAdapter = new CurriDetailVpAdatper(vplv);

        vpLect.setAdapter(mPAdapter);
        // mOPCListener is assigned in a field initializer, so it already exists when initView
        // runs.
        vpLect.setOnPageChangeListener(mOPCListener);
        // Page 0 is current from the start; the all list gets its data from onResume rather than
        // from a page-selected event.
        vpLect.setCurrentItem(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, whichever tab is showing, so the all list is reloaded each time.
        llvA.setDateInterface(CurriIfCfg.LECT_LIST + "?type=all");
        llvA.refresh(true);
        // Paired with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("LecturerFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LecturerFragment");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_frg_lect_all:
            // If the pager actually moves, onPageSelected also fires, refreshing that list and
            // repeating the recolor. A tap on the current tab only recolors.
            vpLect.setCurrentItem(0);
            changeTvStatusLectFra(1, 0, 0);
            break;
        case R.id.tv_frg_lect_new:
            vpLect.setCurrentItem(1);
            changeTvStatusLectFra(0, 1, 0);
            break;
        case R.id.tv_frg_lect_hot:
            vpLect.setCurrentItem(2);
            changeTvStatusLectFra(0, 0, 1);
            break;

        case R.id.iv_search_lect:
            Intent itSearch = new Intent(getActivity(), SearchContentActivity.class);
            // Called before startActivity, while this screen is still in front.
            BlurUtil.cacheShot(getActivity());
            startActivity(itSearch);
            break;
        case R.id.iv_play_last_lect:
            play();
            break;

        default:
            break;
        }

    }

    private ViewPager.OnPageChangeListener mOPCListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int location) {
            // Each selection reloads that page's list with a fresh type parameter; for example,
            // swiping to page 2 sets "?type=hot" on the hottest list.
            if (location == 0) {
                llvA.setDateInterface(CurriIfCfg.LECT_LIST + "?type=all");
                llvA.refresh(true);
                changeTvStatusLectFra(1, 0, 0);
            } else if (location == 1) {
                llvN.setDateInterface(CurriIfCfg.LECT_LIST + "?type=new");
                llvN.refresh(true);
                changeTvStatusLectFra(0, 1, 0);
            } else if (location == 2) {
                llvH.setDateInterface(CurriIfCfg.LECT_LIST + "?type=hot");
                llvH.refresh(true);
                changeTvStatusLectFra(0, 0, 1);
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    /**
     * 根据选中情况更改讲师界面的三个文本控件文字颜色.
     */
    protected void changeTvStatusLectFra(int all, int newest, int hottest) {
        // A flag of 0 gives text_dark and any other value gives color_two, so (0, 1, 0) highlights
        // only the newest label.
        int bc = R.color.text_dark;
        int cc = R.color.color_two;

        tvStatusLectFra(tvAll, all == 0 ? bc : cc);
        tvStatusLectFra(tvNewest, newest == 0 ? bc : cc);
        tvStatusLectFra(tvHottest, hottest == 0 ? bc : cc);
    }

    private void tvStatusLectFra(TextView tv, int textColorRes) {
        int tvSc = getResources().getColor(textColorRes);
        tv.setTextColor(tvSc);
    }

    /**
     * File name under the app's files directory from which the last played item is read.
     */
    private final static String CacheListPath = "CacheListPath";

    private void play() {
        String appFilePath = getActivity().getFilesDir().getAbsolutePath();
        // A null result means nothing has been played yet and only a toast is shown. Otherwise,
        // playback starts only from the network check's goon callback.
        CurriAnthSummary cas = M3u8ToLocal.readLastPlayAnth(appFilePath + "/" + CacheListPath);
        if (cas == null) {
            Utils.showTextToast("您还没有学习过任何课程");
        } else {
            NetStateUtil.checkNet(getContext(), new NetStateUtil.Listener() {
                @Override
                public void goon() {
                    playLastAnth();
                }
            });
        }

    }

    private void playLastAnth() {
        Intent itPlay = new Intent(getActivity(), CurriculumDetailOriActivity.class);
        // The intent carries only this boolean extra and no course id.
        itPlay.putExtra("isPlayLastAnth", true);
        startActivity(itPlay);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each list is saved every time the view is destroyed, even though the fragment keeps the
        // same list objects for reuse.
        llvA.saveLectList();
        llvN.saveLectList();
        llvH.saveLectList();
    }

}
