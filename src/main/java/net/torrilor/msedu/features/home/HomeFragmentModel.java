/*
 * Holder for a list of category tab items, set by the constructor or setTabList and returned as
 * the same list object, not a copy.
 */
package net.torrilor.msedu.features.home;

import java.util.ArrayList;

public class HomeFragmentModel {
    private ArrayList<CategoryTabResponse.Category.CategoryItemBean> tabList;

    public HomeFragmentModel(ArrayList<CategoryTabResponse.Category.CategoryItemBean> tabList) {
        this.tabList = tabList;
    }

    public ArrayList<CategoryTabResponse.Category.CategoryItemBean> getTabList() {
        return tabList;
    }

    public void setTabList(ArrayList<CategoryTabResponse.Category.CategoryItemBean> tabList) {
        this.tabList = tabList;
    }
}
