/*
 * Builds a list popup from the server's area codes, drops it below an anchor view and reports the
 * tapped row through PrefixListener. Each showPop call creates a new ListView and PopupWindow. The
 * window is kept in mPopupWindow so the item click can dismiss it. A row's position indexes
 * straight into the array that the rows were built from, because rows are added in array order.
 */
package net.torrilor.msedu.loginmodule.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.loginmodule.bean.passport.PhoneProfix;

/**
 * Drop-down list of phone area codes (as the server lists them) under the prefix field. The
 * chosen code goes to the listener zero-padded to four digits, e.g. "86" as "0086".
 */
public class PopPhonePrefix {

    public interface PrefixListener {
        void onPrefix(String prefix);
    }

    private final Activity mActivity;
    private final PrefixListener mListener;
    private PopupWindow mPopupWindow;

    public PopPhonePrefix(Activity activity, PrefixListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    public void showPop(final PhoneProfix[] profixes, View anchor) {
        // A null or empty array shows nothing, and the listener is never called.
        if (profixes == null || profixes.length == 0) {
            return;
        }
        List<String> rows = new ArrayList<>();
        for (PhoneProfix profix : profixes) {
            rows.add(profix.country + "  +" + profix.code);
        }
        ListView listView = new ListView(mActivity);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, rows));
        // The height is capped at six 48dp rows, so longer lists scroll inside the popup; 10 codes
        // at density 2 give 6 * 96 = 576 px.
        int height = Math.min(rows.size(), 6) * DensityUtil.dip2px(48);
        // The width is the anchor's width but at least 200dp. The final true makes the window
        // focusable, so it takes key and touch input while it is shown.
        mPopupWindow = new PopupWindow(listView, Math.max(anchor.getWidth(), DensityUtil.dip2px(200)), height, true);
        // On older platform versions a PopupWindow only closes on an outside touch when it has a
        // background drawable, so one is set here.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mPopupWindow.setOutsideTouchable(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPopupWindow.dismiss();
                if (mListener != null) {
                    mListener.onPrefix(pad(profixes[position].code));
                }
            }
        });
        mPopupWindow.showAsDropDown(anchor);
    }

    private static String pad(String code) {
        // Strips "+" and surrounding spaces, then pads zeros on the left. "+86" gives "0086" and
        // "852" gives "0852". Codes of four or more digits pass through unchanged, and null gives
        // "0000".
        String digits = code == null ? "" : code.replace("+", "").trim();
        StringBuilder sb = new StringBuilder(digits);
        while (sb.length() < 4) {
            sb.insert(0, '0');
        }
        return sb.toString();
    }
}
