/*
 * Shows a two-level category picker in a popup. This adapter lists parent categories down the left
 * in a RecyclerView, and the children of the current parent appear on the right as RadioButtons in
 * a FlowRadioGroup. The current choice lives in CurriculumTools as a parent cid and a child sid,
 * where 0 stands for all. Each pick updates it with setSelect and then passes the picked name to
 * the CategoryResetListener. Parent rows, child buttons and the all button share one onClick, told
 * apart by view type and id.
 */
package net.torrilor.msedu.dataview;

import android.content.Context;
import android.os.Build;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.R;
import net.torrilor.msedu.bean.CategoryChildren;
import net.torrilor.msedu.bean.CategoryParent;
import net.torrilor.msedu.utils.CategoryDataUtil;
import net.torrilor.msedu.utils.CurriculumTools;
import net.torrilor.msedu.utils.ViewUtil;

/**
 * 显示分类的pop
 */
public class PopCategory extends RecyclerView.Adapter<MyViewHolder> implements View.OnClickListener {

    /**
     * The same list object is cleared and refilled on each load, so the adapter always reads this
     * one reference.
     */
    private List<CategoryParent> categories = new ArrayList<>();
    Context context;
    RecyclerView recycler_view;
    FlowRadioGroup flow_radio_group;
    RecyclerView.LayoutManager manager;
    PopupWindow mPopupWindow;
    View pop_category;
    CategoryResetListener listener;

    public PopCategory(Context context, CategoryResetListener l) {
        this.context = context;
        listener = l;

        // Data may come back at once, later through the listener, or both. Every path replaces
        // the contents of categories.
        List<CategoryParent> temp = CategoryDataUtil.getData(context, new CategoryDataUtil.DelayListener() {
            @Override
            public void get(List<CategoryParent> data) {
                if (data != null) {
                    categories.clear();
                    categories.addAll(data);
                    notifyDataSetChanged();
                }
            }
        });

        if (temp != null) {
            categories.clear();
            categories.addAll(temp);
        }
        
        LayoutInflater mLayoutInflater = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        pop_category = mLayoutInflater.inflate(R.layout.pop_category, null);
        pop_category.findViewById(R.id.tv_all).setOnClickListener(this);
        recycler_view = (RecyclerView) pop_category.findViewById(R.id.recycler_view);
        flow_radio_group = (FlowRadioGroup) pop_category.findViewById(R.id.flow_radio_group);
        manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);

        recycler_view.setLayoutManager(manager);
        recycler_view.setAdapter(PopCategory.this);

        // Full width and wrapped height. It is focusable with outside touches enabled, so a tap
        // outside closes it.
        mPopupWindow = new PopupWindow(pop_category, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
    }

    public PopCategory hideBtnAll() {
        pop_category.findViewById(R.id.tv_all).setVisibility(View.GONE);
        return this;
    }

    /**
     * After the popup is shown 1px below the anchor, each parent whose cid matches the current cid
     * fills the right side with its children and is scrolled into view.
     */
    public void showPop(View v) {
        mPopupWindow.update();
        mPopupWindow.showAsDropDown(v, 0, 1);

        for (int i = 0; i < categories.size(); i++) {
            CategoryParent temp = categories.get(i);
            if (temp.cid.equals(CurriculumTools.getCurrentCid())) {
                refreshRight(temp);
                manager.scrollToPosition(i);
            }
        }
    }

    /**
     * Rows are built in code: 45dp high, 14sp text, 14dp left padding, grey text and -1px side
     * margins. Each row uses this class as its click listener, so taps reach the TextView branch
     * of onClick.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView item = new TextView(context);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, (int) ViewUtil.dip2px(context, 45));
        params.setMargins(-1, 0, -1, 0);
        item.setLayoutParams(params);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padd = (int) ViewUtil.dip2px(context, 14);
        item.setPadding(padd, 0, 0, 0);
        item.setGravity(Gravity.CENTER_VERTICAL);
        item.setTextColor(0xff666666);
        item.setOnClickListener(this);
        return new MyViewHolder(item);
    }

    /**
     * The background is reset to transparent first because holders are reused. Without the reset,
     * a highlight would stay on a row that now shows another parent. Only the current cid gets
     * category_item_bg.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tv.setText(categories.get(position).name);
        holder.tv.setBackgroundColor(0x00000000);

        CategoryParent temp = categories.get(position);
        if (temp.cid.equals(CurriculumTools.getCurrentCid())) {
            holder.tv.setBackgroundResource(R.drawable.category_item_bg);
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public interface CategoryResetListener {
        void onReset(String Cid);
    }

    @Override
    public void onClick(View v) {
        // RadioButton is tested first because it is itself a TextView and would otherwise fall
        // into the parent-row branch. A child button is resolved within the current parent: 全部
        // selects the parent with sid 0, and any other text selects the child with the same name,
        // using its pid and cid. The listener is then told and the popup closes.
        if (v instanceof RadioButton) {
            //这是radio
            RadioButton r = (RadioButton) v;
            for (CategoryParent temp2 : categories) {
                if (temp2.cid.equals(CurriculumTools.getCurrentCid())) {
                    String name = r.getText().toString();
                    if ("全部".equals(name)) {
                        //点的子全部
                        CurriculumTools.setSelect(temp2.cid, "0", temp2.name);
                    } else {
                        for (CategoryChildren temp3 : temp2.children) {
                            if (temp3.name.equals(name)) {
                                CurriculumTools.setSelect(temp3.pid, temp3.cid, temp3.name);
                            }
                        }
                    }
                    listener.onReset(name);
                    mPopupWindow.dismiss();
                    break;
                }
            }
        } else if (v instanceof TextView) {
            //这是左侧tab
            TextView t = (TextView) v;
            // If the tapped parent is already current and its sid is 0, the popup just closes with
            // no reset. If it is current with a child chosen, the popup closes and the selection
            // falls back to that parent with sid 0. A different parent becomes current with sid 0
            // while the popup stays open to show its children. The list is then redrawn to move
            // the highlight.
            for (CategoryParent temp : categories) {
                if (temp.name.equals(t.getText().toString())) {
                    if (temp.cid.equals(CurriculumTools.getCurrentCid())) {
                        mPopupWindow.dismiss();
                        if ("0".equals(CurriculumTools.getCurrentSid())) {
                            return;
                        }
                    }
                    CurriculumTools.setSelect(temp.cid, "0", temp.name);
                    listener.onReset(temp.name);
                    refreshRight(temp);
                }
            }
            notifyDataSetChanged();
        }

        // The all button resets both levels to 0 and reports 全部. This id check runs after either
        // branch above.
        if (R.id.tv_all == v.getId()) {
            CurriculumTools.setSelect("0", "0", "全部");
            listener.onReset("全部");
            mPopupWindow.dismiss();
        }
    }


    /**
     * Rebuilds the right side from scratch for one parent, and a null parent or null children
     * leave it empty. Each child becomes a RadioButton with no button image, 16dp side padding
     * (8dp doubled) and the btn_radio colour list. A button is checked when its cid equals the
     * current sid.
     */
    private void refreshRight(CategoryParent parent) {
        flow_radio_group.removeAllViews();
        if (parent == null || parent.children == null) return;
        for (int i = 0; i < parent.children.size(); i++) {
            RadioButton radioButton = new RadioButton(context);
            radioButton.setButtonDrawable(null);
            // On KITKAT and below, the mButtonDrawable field of the RadioButton's superclass is
            // set to null by reflection. Any failure is printed and the button is still added.
            if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT) {
                // 旧系统上 setButtonDrawable(null) 不生效，通过反射清空父类的 mButtonDrawable
                try {
                    final Class<?> clazz = radioButton.getClass();
                    @SuppressWarnings("rawtypes")
                    Class superclass = clazz.getSuperclass();

                    Field field=superclass.getDeclaredField("mButtonDrawable");
                    field.setAccessible(true);
                    field.set(radioButton,null);

                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
            if (i == -1) {
                radioButton.setText("全部");
            } else {
                radioButton.setText(parent.children.get(i).name);
            }
            int padd = (int) ViewUtil.dip2px(context, 8);
            radioButton.setPadding(padd * 2, 0, padd * 2, 0);

            // Context.getColorStateList exists only from API 23, so older systems go through
            // Resources.
            if (android.os.Build.VERSION.SDK_INT > 22)
                radioButton.setTextColor(context.getColorStateList(R.color.btn_radio));
            else
                radioButton.setTextColor(context.getResources().getColorStateList(R.color.btn_radio));
            if (i >= 0) {
                if (parent.children.get(i).cid.equals(CurriculumTools.getCurrentSid())) {
                    radioButton.setChecked(true);
                }
            }
            radioButton.setOnClickListener(this);
            flow_radio_group.addView(radioButton);
        }
    }
}
