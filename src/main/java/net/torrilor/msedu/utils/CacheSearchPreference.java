/*
 * Keeps up to ten recent search strings, newest first, as one comma-joined string in a private
 * SharedPreferences file; the file name and the key are both this class's full name. setItem puts
 * the new entry in front, drops its older duplicate and writes with apply; getItems splits the
 * string back apart, and clear stores an empty string.
 */
package net.torrilor.msedu.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 搜索结果缓存类
 */
public class CacheSearchPreference {

    SharedPreferences preferences;

    public CacheSearchPreference(Context context) {
        preferences = context.getSharedPreferences(this.getClass().getName(), Context.MODE_PRIVATE);
    }

    /**
     * @return null : 不存在
     */
    public String[] getItems() {
        String originItems = preferences.getString(this.getClass().getName(), "");
        // An empty or cleared store gives null, not an empty array.
        if (TextUtils.isEmpty(originItems))
            return null;
        return originItems.split(",");
    }

    public void setItem(String item) {
        if (item == null || item.length() == 0)
            return;
        // Commas become spaces, so an entry cannot split into several when getItems splits on
        // commas.
        item = item.replace(',', ' ').trim();
        StringBuilder builder = new StringBuilder(item);
        String[] items = getItems();
        if (items != null) {
            int count = 1;
            for (String old : items) {
                if (!item.equals(old)) {
                    builder.append(",");
                    builder.append(old);
                    // count starts at 1 for the new entry, so at most nine older entries follow
                    // it, ten in all.
                    if (++count > 9)
                        break;
                }

            }
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(this.getClass().getName(), builder.toString());
        editor.apply();
    }

    public void clear(){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(this.getClass().getName(), "");
        editor.apply();
    }

}
