/*
 * Shows a province-and-city picker in a drop-down PopupWindow, with provinces in a left
 * RecyclerView and cities in a right FlowRadioGroup. The class is itself the adapter for the
 * province list, and refreshRight rebuilds the city buttons. Province data is loaded once from
 * AssertsUtils.getCity as entries of a province key and its city list. currentProvince and
 * currentCity are shared state: the constructor seeds them from a "province city" string, and
 * province taps change them and move the row highlight. A city tap reports the same space-joined
 * format to CityResetListener and closes the popup. Construct it, optionally call hideBtnAll, then
 * call showPop.
 */
package net.torrilor.msedu.dataview;

import android.content.Context;
import android.graphics.Color;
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
import java.util.Map;

import net.torrilor.msedu.R;
import net.torrilor.msedu.utils.AssertsUtils;
import net.torrilor.msedu.utils.ViewUtil;

/**
 * 所在城市弹窗
 */

public class PopCity extends RecyclerView.Adapter<MyViewHolder> implements View.OnClickListener {


    private Context context;
    RecyclerView recycler_view;
    FlowRadioGroup flow_radio_group;
    RecyclerView.LayoutManager manager;
    PopupWindow mPopupWindow;
    CityResetListener listener;
    View pop_category;

    /**
     * One entry per province, in whatever order the map's entry set yields; a position in this
     * list is also the adapter position.
     */
    private List<Map.Entry<String, List<String>>> categories = new ArrayList<>();
    private String currentProvince, currentCity;

    public PopCity(Context context, CityResetListener listener,String currentLocation) {

        this.context = context;
        this.listener = listener;

        categories.addAll(AssertsUtils.getCity(context).entrySet());

        pop_category = ((LayoutInflater) context.getSystemService("layout_inflater")).
                inflate(R.layout.pop_category, null);

        pop_category.findViewById(R.id.tv_all).setOnClickListener(this);

        recycler_view = (RecyclerView) pop_category.findViewById(R.id.recycler_view);
        flow_radio_group = (FlowRadioGroup) pop_category.findViewById(R.id.flow_radio_group);

        manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(manager);
        // This object is the adapter and also the click listener for province rows, city buttons
        // and the all button, so onClick has to tell them apart.
        recycler_view.setAdapter(this);

        // The province list and the view with id left get the same 80dp width.
        recycler_view.getLayoutParams().width = (int) ViewUtil.dip2px(context, 80);
        pop_category.findViewById(R.id.left).getLayoutParams().width = (int) ViewUtil.dip2px(context, 80);


        mPopupWindow = new PopupWindow(pop_category, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);


        // Expects the province and city separated by one space: "A B" gives province A and city B.
        // With no space the first province is used and currentCity stays null, so no city button
        // starts checked. In that case categories must not be empty, or get(0) throws.
        String[] strs = currentLocation.split(" ");
        if (strs.length > 1) {
            currentProvince = strs[0];
            currentCity = strs[1];
        } else {
            currentProvince = categories.get(0).getKey();
        }
    }



    /**
     * Returns this so the call can be chained after the constructor.
     */
    public PopCity hideBtnAll() {
        pop_category.findViewById(R.id.tv_all).setVisibility(View.GONE);
        return this;
    }


    public void showPop(View bindView) {

        mPopupWindow.update();
        // Drops down 1px below the anchor, then builds the city buttons for the current province.
        mPopupWindow.showAsDropDown(bindView, 0, 1);

        for (Map.Entry<String, List<String>> category : categories) {
            if (category.getKey().equals(currentProvince)) {
                refreshRight(category.getValue());
                int index = categories.indexOf(category);
                // Scrolls to one row above the selected province, so index 5 scrolls to 4; index 0
                // stays at 0.
                manager.scrollToPosition(index > 0 ? index - 1 : index);
            }

        }

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tv = new TextView(context);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ViewUtil.dip2px(context, 45));
        layoutParams.setMargins(-1, 0, -1, 0);
        tv.setLayoutParams(layoutParams);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        int p = (int) ViewUtil.dip2px(context, 14);

        tv.setPadding(p, 0, 0, 0);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setTextColor(0xFF666666);
        // Rows share the adapter's onClick, which matches the row's text against province keys.
        tv.setOnClickListener(this);
        return new MyViewHolder(tv);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tv.setText(categories.get(position).getKey());
        // The background is reset first because a recycled holder may still carry the highlight
        // from another province.
        holder.tv.setBackgroundColor(Color.TRANSPARENT);

        Map.Entry<String, List<String>> category = categories.get(position);
        if (category.getKey().equals(currentProvince)) {
            holder.tv.setBackgroundResource(R.drawable.category_item_bg);
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onClick(View v) {

        // RadioButton is itself a TextView, so it must be tested first; otherwise city taps would
        // fall into the province branch.
        if (v instanceof RadioButton) {
            RadioButton radioButton = ((RadioButton) v);


            for (Map.Entry<String, List<String>> category : categories) {
                // A city tap only counts while currentProvince names an existing entry.
                if (category.getKey().equals(currentProvince)) {


                    String s = radioButton.getText().toString();
                    // The all label only closes the popup, with no callback. Any other city is
                    // reported as "province city", the same format the constructor parses.
                    if (!"全部".equals(s)) {
                        currentCity = s;
                        listener.onReset(currentProvince+" "+currentCity);
                    }

                    mPopupWindow.dismiss();
                    break;
                }
            }
        } else if (v instanceof TextView) {
            TextView tv = ((TextView) v);


            for (Map.Entry<String, List<String>> category : categories) {
                if (category.getKey().equals(tv.getText().toString())) {
                    currentProvince = category.getKey();
                    // Choosing a new province clears the city, so none of the rebuilt buttons is
                    // checked.
                    currentCity = "";
                    refreshRight(category.getValue());
                }
            }

            // Re-binds every row so the highlight moves to the new province.
            notifyDataSetChanged();
        }


        // This id check runs after the type branches and does not depend on them.
        if (R.id.tv_all == v.getId()) {
            listener.onReset("全部");
            mPopupWindow.dismiss();
        }
    }

    private void refreshRight(List<String> list) {
        flow_radio_group.removeAllViews();

        // Starts at 1, so the city list's first element never gets a button; a list of four cities
        // yields three buttons.
        for (int i = 1; i < list.size(); i++) {
            RadioButton flower = new RadioButton(context);
            flower.setButtonDrawable(null);
            // On API 19 and lower, the private mButtonDrawable field of CompoundButton is also
            // cleared by reflection; a failure is only printed.
            if (Build.VERSION.SDK_INT <= 19) {
                try {
                    Field field = flower.getClass().getSuperclass().getDeclaredField("mButtonDrawable");
                    field.setAccessible(true);
                    field.set(flower, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            if (i == -1) {
                flower.setText("全部");
            } else {
                flower.setText(list.get(i));
            }
            int p = (int) ViewUtil.dip2px(context, 8);
            flower.setPadding(p * 2, 0, p * 2, 0);
            // Context.getColorStateList exists from API 23; older versions go through Resources.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) { //23
                flower.setTextColor(context.getColorStateList(R.color.btn_radio));
            } else {
                flower.setTextColor(context.getResources().getColorStateList(R.color.btn_radio));
            }
            // Checks the button whose text equals currentCity; an empty or null city matches none.
            if (i >= 0 && list.get(i).equals(currentCity)) {
                flower.setChecked(true);
            }
            flower.setOnClickListener(this);
            flow_radio_group.addView(flower);
        }
    }


    public interface CityResetListener {
        void onReset(String cityName);
    }
}
