/*
 * Supplies the tab strip and the pages for a shizhefei IndicatorViewPager from a list of category
 * items. Each tab is the inflated tab_top layout showing one item's name, and each page is a blank
 * TextView. The count comes from the same list, so tab i shows item i.
 */
package net.torrilor.msedu.features.homecolumn;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.ArrayList;

import net.torrilor.msedu.R;
import net.torrilor.msedu.features.home.CategoryTabResponse;

/**
 * 顶部指示器适配器
 */
public class IndicatorChatAdapter extends IndicatorViewPager.IndicatorViewPagerAdapter {

    /**
     * 获取tab项集合
     */
    private ArrayList<CategoryTabResponse.Category.CategoryItemBean> tabNamesChats;

    /**
     * 上下文
     */
    private final Context context;

    /**
     * 顶部指示器适配器
     */
    public IndicatorChatAdapter(Context context, ArrayList<CategoryTabResponse.Category.CategoryItemBean> list) {
        super();
        // The adapter keeps the list it was given and reads it on every count and bind, so the
        // caller must not pass null.
        this.tabNamesChats = list;
        this.context = context;
    }

    /**
     * 获取tab项数目
     */
    @Override
    public int getCount() {
        // Called by the indicator to size the tab strip; a null list throws NullPointerException
        // here.
        return tabNamesChats.size();
    }

    /**
     * 获取tab项视图
     */
    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // A recycled tab view is reused as is, and the layout is inflated only when none is
        // supplied.
        if (convertView == null) {
            LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflate.inflate(R.layout.tab_top, container, false);
        }
        // The root of tab_top must be a TextView, or this cast throws ClassCastException.
        final TextView textView = (TextView) convertView;
        if (position == tabNamesChats.size() - 1) {
            textView.setText(tabNamesChats.get(position).getName());
        } else {
            textView.setText(tabNamesChats.get(position).getName());
        }
        return convertView;
    }

    @Override
    public View getViewForPage(int position, View convertView, ViewGroup container) {
        // Each page is an empty TextView, and a recycled one is returned unchanged.
        if (convertView == null) {
            convertView = new TextView(container.getContext());
        }

        return convertView;
    }

    /**
     * 获取tab项位置
     *
     * @param object 数据
     */
    @Override
    public int getItemPosition(Object object) {
        return -1;
    }

}
