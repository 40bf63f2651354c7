/*
 * Builds the search suggestion panel with two flowing rows of tag-like TextViews: a fixed list of
 * popular terms and the search history read from CacheSearchPreference. Each tag forwards its text
 * to the TextSelectListener when tapped. The delete image clears the stored history and rebuilds
 * the history row. A single onClick serves both cases and tells them apart by the clicked view's
 * type.
 */
package net.torrilor.msedu.dataview;

import android.app.Activity;
import androidx.annotation.NonNull;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import make.more.r2d2.InjectSameId;
import make.more.r2d2.R2d2Knife;

import net.torrilor.msedu.R;
import net.torrilor.msedu.utils.CacheSearchPreference;
import net.torrilor.msedu.utils.ViewUtil;

public class SearchNoticeView implements View.OnClickListener {
    View root;
    Activity activity;
    @InjectSameId
    FlowLinearLayout layout_pop;
    @InjectSameId
    FlowLinearLayout layout_cache;
    @InjectSameId
    ImageView img_del;
    String[] popStrs = {"Java", "Python", "C++", "机器学习", "Scala", "Hadoop"};
    CacheSearchPreference preferences;
    TextSelectListener listener;

    public SearchNoticeView(@NonNull Activity activity, @NonNull CacheSearchPreference preferences, @NonNull TextSelectListener listener) {
        this.activity = activity;
        this.preferences = preferences;
        this.listener = listener;
        initView();
    }

    public View getView() {
        return root;
    }

    private void initView() {
        root = View.inflate(activity, R.layout.layout_search_notice, null);
        // Binds the annotated fields to views with matching ids, so it must run before img_del and
        // the two layouts are used.
        R2d2Knife.injectSameId(this, root, R.id.class);
        img_del.setOnClickListener(this);
        // Popular terms are added only here, once; later refresh calls rebuild only the history
        // row.
        for (String str : popStrs) {
            addTextView(layout_pop, str);
        }
        refresh();
    }

    private void addTextView(FlowLinearLayout layout, String text) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextColor(0xFFFFFFFF);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tv.setBackgroundResource(R.drawable.background_search_notice_item);
        // 8 dp converted to pixels, giving 24 dp on the sides, 8 dp at top and bottom, and an 8 dp
        // gap before the next tag.
        int padding = (int) ViewUtil.dip2px(activity, 8);
        tv.setPadding(padding * 3, padding, padding * 3, padding);
        tv.setOnClickListener(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout
                .LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = padding;
        layout.addView(tv, layoutParams);
    }

    public void refresh() {
        // Emptied first so repeated calls do not duplicate entries; a null item array leaves the
        // row empty.
        layout_cache.removeAllViews();
        String[] historys = preferences.getItems();
        if (historys != null) {
            for (String str : historys) {
                addTextView(layout_cache, str);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Tags are TextViews and the delete button is an ImageView, which is not a TextView
        // subclass, so each click reaches only one branch.
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            listener.onSelect(tv.getText().toString());
        } else if (v instanceof ImageView) {
            preferences.clear();
            // Rebuilds the history row from the now cleared store.
            refresh();
        }
    }


    public interface TextSelectListener {
        void onSelect(String str);
    }
}
