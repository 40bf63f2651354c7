/*
 * Shows the user's collected items as two grids on a two-page ViewPager, with two tab labels (tvC,
 * tvP) and an edit/done toggle. The grid built with false is page 0 and the grid built with true
 * is page 1, matching the tab order given to the slider listener. Swiping or tapping a tab
 * recolors the labels and takes both grids out of delete mode. The toggle puts only the grid on
 * the current page into delete mode and switches its own label. Both grids load once, on the first
 * onResume.
 */
package net.torrilor.msedu.activity;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.R;
import net.torrilor.msedu.adapter.CurriDetailVpAdatper;
import net.torrilor.msedu.adapter.OnPageChangeListenerSlide;
import net.torrilor.msedu.dataview.MyCollectGridView;

public class MyCollectActivity extends StatusBarFitActivity implements View.OnClickListener{

    private String TAG = "MyCollectActivity";
    private ImageView ivBack;
    private TextView tvDelete;
    private TextView tvC;
    private TextView tvP;
    private ViewPager vpColl;
    public View page_slider;
    private CurriDetailVpAdatper vpAdapter;
    private List<View> vpList = new ArrayList<View>();
    private MyCollectGridView myCcgv;
    private MyCollectGridView myCpgv;
    /**
     * Delete-mode flag shared by the toggle, changeTvStatus and the page listener; any page change
     * resets it to false.
     */
    private boolean isDel = false;
    /**
     * Lets onResume load the grids only once; later resumes do not refresh them.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.my_collect);
        initView();
    }
    private void initView(){
        ivBack = (ImageView) findViewById(R.id.iv_my_collection_back);
        tvDelete = (TextView) findViewById(R.id.tv_my_collection_delete);
        tvC = (TextView) findViewById(R.id.tv_my_collection_c);
        tvP = (TextView) findViewById(R.id.tv_my_collection_p);
        vpColl = (ViewPager) findViewById(R.id.vp_my_collection);
        page_slider = (View) findViewById(R.id.page_slider);
        ivBack.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvC.setOnClickListener(this);
        tvP.setOnClickListener(this);
        // The order in which the views are added fixes the page index: myCcgv is page 0 and myCpgv
        // is page 1, which the tab array, onClick and changeTvStatus all assume.
        myCcgv = new MyCollectGridView(this, false);
        myCpgv = new MyCollectGridView(this, true);
        vpList.add(myCcgv.getView());
        vpList.add(myCpgv.getView());
        vpAdapter = new CurriDetailVpAdatper(vpList);
        vpColl.setAdapter(vpAdapter);
        vpColl.setOnPageChangeListener(
                new OnPageChangeListenerSlide(page_slider, new TextView[]{ tvC, tvP}) {
                    @Override
                    public void onPageSelected(int position) {
                        changeTvStatus(position);
                        // Clears delete mode on both grids, not only the current one, so the page
                        // that was left is not still in delete mode.
                        isDel = false;
                        myCcgv.setIsDelete(isDel);
                        myCpgv.setIsDelete(isDel);
                    }
                }
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume also forces page 0 before loading both grids.
        if (isFirst) {
            vpColl.setCurrentItem(0);
            myCcgv.reFresh(true);
            myCpgv.reFresh(true);
            isFirst = false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_my_collection_back:
                finish();
                break;
            case R.id.tv_my_collection_delete:
                // Flips the mode; setDeleteStatus then applies it only to the grid on the current
                // page.
                isDel = !isDel;
                setDeleteStatus();
                break;
            case R.id.tv_my_collection_c:
                // Colors are set here directly as well as by onPageSelected.
                changeTvStatus(0);
                vpColl.setCurrentItem(0);
                break;
            case R.id.tv_my_collection_p:
                changeTvStatus(1);
                vpColl.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    /**
     * The grid on the other page is not touched; the label shows the done text while deleting and
     * the edit text otherwise.
     */
    private void setDeleteStatus(){
        if (vpColl.getCurrentItem() == 0) {
            myCcgv.setIsDelete(isDel);
        }else if (vpColl.getCurrentItem() == 1) {
            myCpgv.setIsDelete(isDel);
        }
        if (isDel) {
            tvDelete.setText("完成");
        } else {
            tvDelete.setText("编辑");
        }
    }

    /**
     * The active tab is white and the other is text_dark_half; for example, tab 1 grays tvC and
     * whitens tvP. A tab change also ends delete mode: if isDel is set, it is cleared and
     * setDeleteStatus resets the current page's grid and the label.
     */
    protected void changeTvStatus(int tab) {
        int cc = getResources().getColor(R.color.white);
        int bc = getResources().getColor(R.color.text_dark_half);
        tvC.setTextColor(tab == 0 ? cc : bc);
        tvP.setTextColor(tab == 1 ? cc : bc);
        if (isDel) {
            isDel = false;
            setDeleteStatus();
        }
    }

}
