/*
 * Shows two swipeable live lists in a ViewPager, with two tab labels above it that select a page
 * and change colour with it. The layout is inflated, injected and set up once and kept in the view
 * field, so later onCreateView calls only detach and return it. initView loads the first list at
 * once and loads the second when it is selected while its firstRefresh flag is set. onDestroyView
 * has both lists save their package lists.
 */
package net.torrilor.msedu.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.R;
import net.torrilor.msedu.activity.SearchContentActivity;
import net.torrilor.msedu.adapter.CurriDetailVpAdatper;
import net.torrilor.msedu.adapter.OnPageChangeListenerSlide;
import net.torrilor.msedu.dataview.LiveListView;
import net.torrilor.msedu.utils.BlurUtil;
import net.torrilor.msedu.utils.ViewUtil;

public class LiveFragment extends Fragment {
    protected static final String TAG = "LiveFragment";
    private View view;

    private List<View> views = new ArrayList<View>();

    private CurriDetailVpAdatper mCurriDetailVpAdatper;

    @ResInject(id = R.color.white, type = ResType.Color)
    private int color_two;
    @ResInject(id = R.color.bbb, type = ResType.Color)
    private int text_dark;

    @ViewInject(R.id.tv_series)
    TextView tv_series;
    @ViewInject(R.id.tv_single)
    TextView tv_single;
    private LiveListView LiveListView1, LiveListView2;
    @ViewInject(R.id.page_slider)
    View page_slider;

    @ViewInject(R.id.vp_live)
    ViewPager vp_live;

    @ViewInject(R.id.iv_play_last_lect)
    ImageView iv_play_last_lect;

    @ViewInject(R.id.iv_search_lect)
    ImageView iv_search_lect;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The view is cached across onCreateView calls, so inflation, injection and initView run
        // only on the first call.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_live, null);
            ViewUtils.inject(this, view);
            initView();
        }
        // A cached view may still be attached to an earlier container, and Android throws when a
        // view that has a parent is added elsewhere, so it is detached first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }

        return view;
    }

    private void initView() {
        RelativeLayout layout_top = (RelativeLayout) view.findViewById(R.id.fit_top);
        // From API 19 on, the top bar's top padding grows by the status bar height so its content
        // sits below the status bar.
        if (Build.VERSION.SDK_INT > 18) {
            layout_top.setPadding(layout_top.getPaddingLeft(), layout_top.getPaddingTop() + ViewUtil.getStatusBarHeight(getActivity()), layout_top.getPaddingRight(), layout_top.getPaddingBottom());
        }
        layout_top.setBackgroundResource(R.color.status_bg);

        LiveListView1 = new LiveListView(getActivity(), true);
        LiveListView2 = new LiveListView(getActivity(), false);

        views.add(LiveListView1.getView());
        views.add(LiveListView2.getView());

        mCurriDetailVpAdatper = new CurriDetailVpAdatper(views);
        vp_live.setAdapter(mCurriDetailVpAdatper);

        // The listener gets the slider and both tabs in page order. Example: swiping to index 1
        // makes tv_single white and tv_series dim, then calls LiveListView2.reFresh(true) only if
        // its firstRefresh flag is set.
        vp_live.setOnPageChangeListener(new OnPageChangeListenerSlide(page_slider, new TextView[]{tv_series, tv_single}) {
            @Override
            public void onPageSelected(int arg0) {
                changeTvStatus(arg0);
                if (arg0 == 0) {
                    if (LiveListView1.firstRefresh) {
                        LiveListView1.reFresh(true);
                    }
                } else if (arg0 == 1) {
                    if (LiveListView2.firstRefresh) {
                        LiveListView2.reFresh(true);
                    }
                }
            }
        });
        vp_live.setCurrentItem(0);
        // Page 0 is loaded directly because selecting the item that is already current at start
        // does not fire onPageSelected.
        LiveListView1.reFresh(true);
        changeTvStatus(0);
    }

    @Override
    public void onResume() {
    	super.onResume();
    	MobclickAgent.onPageStart(TAG); //统计页面
    }
    
    @Override
    public void onPause() {    	
    	super.onPause();
    	MobclickAgent.onPageEnd(TAG);
    }
    @OnClick(R.id.tv_series)
    public void tv_series(View view) {
        // ViewPager fires onPageSelected only when the item changes, so the tabs are also
        // recoloured here for a tap on the tab already shown.
        vp_live.setCurrentItem(0);
        changeTvStatus(0);
    }

    @OnClick(R.id.tv_single)
    public void tv_single(View view) {
        vp_live.setCurrentItem(1);
        changeTvStatus(1);
    }
    @OnClick(R.id.iv_search_lect)
    public void SearchOnClick(View view) {
		Intent itSearch=new Intent(getActivity(),SearchContentActivity.class);
		BlurUtil.cacheShot(getActivity()); //模糊背景
		startActivity(itSearch);
    }

    /**
     * The tab whose index equals i becomes white and the other gets text_dark_half; a value other
     * than 0 or 1 would dim both.
     */
    protected void changeTvStatus(int i) {   	
        int cc=getResources().getColor(R.color.white);
        int bc=getResources().getColor(R.color.text_dark_half);
        tv_series.setTextColor(i==0?cc:bc);
        tv_single.setTextColor(i==1?cc:bc);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs each time the view is destroyed, even though the view itself stays cached for
        // reuse.
        LiveListView1.savePkgList();
        LiveListView2.savePkgList();
    }
}
