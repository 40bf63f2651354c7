/*
 * Shows the category grid inside a scroll view. R2d2Knife.injectSameId fills fields whose names
 * match ids in R.id, and then a HomeCategoryView built with 3 and the length of
 * CategoryDataUtil.IMG_IDS is added at full width.
 */
package net.torrilor.msedu.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ScrollView;

import make.more.r2d2.InjectSameId;
import make.more.r2d2.OnClickSameId;
import make.more.r2d2.R2d2Knife;

import net.torrilor.msedu.R;
import net.torrilor.msedu.dataview.HomeCategoryView;
import net.torrilor.msedu.utils.CategoryDataUtil;

public class SelectCategoryActivity extends StatusBarFitActivity {

    @InjectSameId
    ScrollView scroll_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_category);
        // Injection must run before the addView below, since scroll_view is only filled by it.
        R2d2Knife.injectSameId(this,R.id.class);
        HomeCategoryView homeCategoryView = new HomeCategoryView(this, 3,CategoryDataUtil.IMG_IDS.length);
        scroll_view.addView(homeCategoryView.getView(),ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @OnClickSameId
    private void img_bck(){
        finish();
    }

}
