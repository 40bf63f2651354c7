/*
 * Builds a grid of category shortcuts as a RecyclerView. It shows the first iconCount entries of
 * CategoryDataUtil's fixed IMG_IDS and NAMES arrays, plus a trailing "更多" (more) cell unless every
 * entry fits. Tapping a cell matches its label against the category list from CategoryDataUtil,
 * writes the selection into static CurriculumTools fields, and moves MainActivity to tab 1.
 * Tapping "更多" opens SelectCategoryActivity instead.
 */
package net.torrilor.msedu.dataview;

import android.app.Activity;
import android.content.Intent;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.R;
import net.torrilor.msedu.activity.MainActivity;
import net.torrilor.msedu.activity.SelectCategoryActivity;
import net.torrilor.msedu.bean.CategoryParent;
import net.torrilor.msedu.utils.CategoryDataUtil;
import net.torrilor.msedu.utils.CurriculumTools;
import net.torrilor.msedu.utils.Utils;
import net.torrilor.msedu.utils.ViewUtil;

public class HomeCategoryView implements View.OnClickListener {

    Activity activity;

    /**
     * Number of grid columns.
     */
    private int spanCount;

    /**
     * Number of fixed icon cells. It must not exceed IMG_IDS.length, because positions below it
     * index IMG_IDS and NAMES directly.
     */
    private int iconCount;

    RecyclerView mView;

    private List<CategoryParent> categories = new ArrayList<>();


    public HomeCategoryView(Activity activity, int spanCount, int iconCount) {
        this.activity = activity;

        this.spanCount = spanCount;
        this.iconCount = iconCount;
        // Categories can arrive either as the return value or later through the listener. Both
        // paths append to the same list that onClick searches.
        List<CategoryParent> temp = CategoryDataUtil.getData(activity, new CategoryDataUtil.DelayListener() {
            @Override
            public void get(List<CategoryParent> categories) {
                if (categories != null)
                    HomeCategoryView.this.categories.addAll(categories);
            }
        });
        if (temp != null)
            categories.addAll(temp);
        initView();

    }

    public View getView() {
        return mView;
    }

    private void initView() {
        mView = new RecyclerView(activity);
        mView.setLayoutManager(new GridLayoutManager(activity, spanCount));
        int px = (int) ViewUtil.dip2px ( activity, 10 );
        // Adds 20 dp of padding above the grid and 10 dp below it.
        mView.setPadding ( 0, px * 2, 0, px );
        mView.setAdapter(new RecyclerView.Adapter<MyViewHolder>() {


            @Override
            public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

                View item = View.inflate(activity, R.layout.category_item, null);

                item.setOnClickListener(HomeCategoryView.this);


                MyViewHolder holder = new MyViewHolder(item);

                // When a "more" cell is present, the icons are shrunk to 44 dp squares.
                if (iconCount < CategoryDataUtil.IMG_IDS.length) {
                    ((LinearLayout.LayoutParams) holder.img.getLayoutParams()).height = (int) ViewUtil.dip2px(activity, 44);
                    ((LinearLayout.LayoutParams) holder.img.getLayoutParams()).width = (int) ViewUtil.dip2px(activity, 44);
                }

                return holder;
            }

            @Override
            public void onBindViewHolder(MyViewHolder holder, int position) {
                // The cell at position iconCount is the "more" cell.
                if (position != iconCount) {
                    holder.img.setImageResource(CategoryDataUtil.IMG_IDS[position]);
                    holder.tv.setText(CategoryDataUtil.NAMES[position]);
                } else {
                    holder.img.setImageResource(R.drawable.more);
                    holder.tv.setText("更多");
                }
            }

            @Override
            public int getItemCount() {
                // For example, with 10 icons and iconCount 7 there are 8 items, with the "more"
                // cell at position 7. With iconCount 10 there are 10 items and no "more" cell.
                return iconCount == CategoryDataUtil.IMG_IDS.length ? iconCount : iconCount + 1;
            }
        });
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv;
        ImageView img;

        MyViewHolder(View view) {
            super(view);
            tv = (TextView) view.findViewById(R.id.text_view);
            img = (ImageView) view.findViewById(R.id.img);
        }
    }

    @Override
    public void onClick(View view) {
        // The cell is identified by its label, so entries in NAMES must equal the category names
        // in the loaded data.
        String text = ((TextView) view.findViewById(R.id.text_view)).getText().toString();

        // Resets the static selection state before branching, so this also happens when "更多" is
        // tapped.
        CurriculumTools.SELECT_TYPE = 0;
        CurriculumTools.getIns().setCurriSelected(new int[]{0, 0, 0, 2});
        if (!text.equals("更多")) {
            for (CategoryParent category : categories) {
                if (category.name.equals(text)) {
                    CurriculumTools.cSelect = true;
                    CurriculumTools.cSCid = "" + category.cid;
                    CurriculumTools.cSSid = "0";
                    CurriculumTools.cSCName = category.name;

                    // Inside SelectCategoryActivity the activity finishes and leaves
                    // switchTabOnResume set, so MainActivity switches tabs when it resumes.
                    // Anywhere else the tab is switched directly.
                    if (activity instanceof SelectCategoryActivity) {
                        activity.finish();
                        MainActivity.switchTabOnResume = 1;
                    } else {
                        MainActivity.mTabHost.setCurrentTab(1);
                    }
                    return;
                }
            }
            // When no loaded category has the tapped name, for example before the data has
            // arrived, a toast asks the user to wait.
            Utils.showTextToast("数据准备中，请稍候！");
        } else {
            Intent it = new Intent(activity, SelectCategoryActivity.class);
            activity.startActivity(it);
        }

    }
}
