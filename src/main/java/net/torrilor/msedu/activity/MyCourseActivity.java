/*
 * Lists the user's courses in five pages of a ViewPager, one MyCourseList per type, with five tab
 * labels and a sliding indicator. Each list is built with a type string: empty for "all", then
 * "course", "live", "combo" and "teachcourse". Pages are indexed 0 to 4 in the same order as the
 * tabs in the slider array, the tvs array, onClick and changeTvStatus. The caller picks the
 * starting tab through the "page" intent extra, which is applied by clicking that tab after
 * initView has registered the listeners.
 */
package net.torrilor.msedu.activity;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.R;
import net.torrilor.msedu.adapter.CurriDetailVpAdatper;
import net.torrilor.msedu.adapter.OnPageChangeListenerSlide;
import net.torrilor.msedu.dataview.MyCourseList;

public class MyCourseActivity extends StatusBarFitActivity implements
        OnClickListener {

    private static final String TAG = "MyCourseActivity";
    private ImageView ivBack;
    private TextView tv_all, tv_course, tv_live, tv_pkg, tv_teach_center;
    public View page_slider;
    private ViewPager view_pager;
    private List<View> views = new ArrayList<View>();
    private MyCourseList listCourse, listLive, listPkg,listTechCenter,listAll;
    private CurriDetailVpAdatper adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_course);
        initView();

        // Defaults to 0 and is used directly as an index into tvs, so it must be between 0 and 4;
        // any other value throws ArrayIndexOutOfBoundsException. For example, page = 2 clicks
        // tv_live.
        int page = getIntent().getIntExtra("page", 0);
        TextView[] tvs = { tv_all, tv_course, tv_live,tv_pkg,tv_teach_center };
        // performClick runs onClick, so the starting page goes through the same path as a tap;
        // this only works because initView has already set the click listeners.
        tvs[page].performClick();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tv_all = (TextView) findViewById(R.id.tv_all);
        tv_course = (TextView) findViewById(R.id.tv_course);
        tv_live = (TextView) findViewById(R.id.tv_live);
        tv_pkg = (TextView) findViewById(R.id.tv_pkg);
        tv_teach_center = (TextView) findViewById(R.id.tv_teach_center);
        view_pager = (ViewPager) findViewById(R.id.view_pager);
        page_slider = (View) findViewById(R.id.page_slider);

        // The empty type marks the "all" list; the order in which the views are added below fixes
        // the page indices 0 to 4.
        listAll = new MyCourseList(this, "");
        listCourse = new MyCourseList(this, "course");
        listLive = new MyCourseList(this, "live");
        listPkg = new MyCourseList(this, "combo");
        listTechCenter = new MyCourseList(this, "teachcourse");
        views.add(listAll.getView());
        views.add(listCourse.getView());
        views.add(listLive.getView());
        views.add(listPkg.getView());
        views.add(listTechCenter.getView());
        adapter = new CurriDetailVpAdatper(views);
        view_pager.setAdapter(adapter);
        // The tabs are passed in page order; a swipe recolors them through changeTvStatus with the
        // new page index.
        view_pager.setOnPageChangeListener(new OnPageChangeListenerSlide(page_slider,new TextView[]{tv_all, tv_course, tv_live,tv_pkg,tv_teach_center}) {
            @Override
            public void onPageSelected(int arg0) {
                changeTvStatus(arg0);
            }
        });
        ivBack.setOnClickListener(this);
        tv_all.setOnClickListener(this);
        tv_course.setOnClickListener(this);
        tv_live.setOnClickListener(this);
        tv_pkg.setOnClickListener(this);
        tv_teach_center.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each tab moves the pager and recolors at once, without waiting for onPageSelected.
        if (v.getId() == R.id.iv_back)
            finish();
        else if (v.getId() == R.id.tv_all){
            view_pager.setCurrentItem(0);
            changeTvStatus(0);
        }else if (v.getId() == R.id.tv_course) {
            view_pager.setCurrentItem(1);
            changeTvStatus(1);
        } else if (v.getId() == R.id.tv_live) {
            view_pager.setCurrentItem(2);
            changeTvStatus(2);
        } else if (v.getId() == R.id.tv_pkg) {
            view_pager.setCurrentItem(3);
            changeTvStatus(3);
        }else if (v.getId() == R.id.tv_teach_center) {
            view_pager.setCurrentItem(4);
            changeTvStatus(4);
        }
    }

    /**
     * Only the tab at index tab is white and the others are text_dark_half; for example, tab 3
     * whitens only tv_pkg. Any value outside 0 to 4 grays all five.
     */
    protected void changeTvStatus(int tab) {
        int cc = getResources().getColor(R.color.white);
        int bc = getResources().getColor(R.color.text_dark_half);
        tv_all.setTextColor(tab == 0 ? cc : bc);
        tv_course.setTextColor(tab == 1 ? cc : bc);
        tv_live.setTextColor(tab == 2 ? cc : bc);
        tv_pkg.setTextColor(tab == 3 ? cc : bc);
        tv_teach_center.setTextColor(tab == 4 ? cc : bc);
    }

}
