/*
 * Shows a full-screen, swipeable set of welcome images after an app update, with a row of dot
 * indicators. onCreate builds one ImageView and one dot TextView per drawable in ids. The pager
 * adapter hands out those same views, and onPageSelected recolours the dots. Tapping the last
 * image finishes the activity, and LoginPrefs sets the static SHOW flag when the stored version
 * code differs from the installed one.
 */
package net.torrilor.msedu.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.torrilor.msedu.R;
import net.torrilor.msedu.utils.ViewUtil;

/**
 * 升级后欢迎页
 */
public class AfterUpdateActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener{

    /**
     * Set true by LoginPrefs.getSharedPreferences on a version-code change; nothing in this class
     * reads or clears it.
     */
    public static boolean SHOW = false;

    private LinearLayout layout_dots;
    private ViewPager view_pager;
    /**
     * Page order; imageViews and dots are sized from it, so adding a drawable adds both a page and
     * a dot.
     */
    private final int[] ids = {R.drawable.update_1, R.drawable.update_2};
    private ImageView[] imageViews = new ImageView[ids.length];

    private TextView[] dots = new TextView[ids.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_after_update);

        view_pager=(ViewPager) findViewById(R.id.view_pager);
        layout_dots=(LinearLayout) findViewById(R.id.layout_dots);

        for(int i=0;i<ids.length;i++){
            dots[i] = new TextView(this);
            // 5dp converted to pixels and used as left padding to space the dots apart.
            int pandding = (int)ViewUtil.dip2px(this, 5);
            dots[i].setPadding(pandding, 0, 0, 0);
            dots[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 45);
            dots[i].setText(".");
            // The first page starts selected: its dot is white and the rest are translucent white
            // (alpha 0x88).
            if(i==0){
                dots[i].setTextColor(Color.WHITE);
            }else{
                dots[i].setTextColor(0x88ffffff);
            }

            layout_dots.addView(dots[i]);

            imageViews[i] = new ImageView(this);
            imageViews[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageViews[i].setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageViews[i].setImageResource(ids[i]);
            // Only the last page closes the screen when tapped.
            if (i == ids.length - 1) {
                imageViews[i].setOnClickListener(this);
            }
        }

        initView();
    }

    private void initView() {

        // Views are built once and reused, so instantiateItem returns the view itself as the page
        // key and isViewFromObject compares by identity.
        view_pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageViews.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(imageViews[position]);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The same prebuilt view is attached whenever the pager needs this page and
                // detached again in destroyItem.
                container.addView(imageViews[position], 0);
                return imageViews[position];
            }
        });

        view_pager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Highlights only the dot whose index matches the page: selecting page 1 turns dot 1 white
        // and dot 0 translucent.
        for(int j=0;j<dots.length;j++){
            if(j==position){
                dots[j].setTextColor(Color.WHITE);
            }else{
                dots[j].setTextColor(0x88ffffff);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View v) {
        this.finish();
    }

}
