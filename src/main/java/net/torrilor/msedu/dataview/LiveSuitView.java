/*
 * Builds one key-value row from a LiveCourseDetail.CourseSuit, showing its tip as the key and its
 * desc as the value, with a divider that hideBottomLine can remove. The constructor inflates the
 * layout, looks up the views and fills the texts in that order, so suit must be non-null when the
 * row is built.
 */
package net.torrilor.msedu.dataview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.torrilor.msedu.R;
import net.torrilor.msedu.bean.LiveCourseDetail;

public class LiveSuitView {

    protected static final String TAG = "LiveSuitView";

    private Context context = null;
    private ViewGroup mView;
    private TextView tv_key,tv_value;
    private View divider;
    private LiveCourseDetail.CourseSuit suit;

    public LiveSuitView(Context context, LiveCourseDetail.CourseSuit suit) {
        this.context = context;
        this.suit = suit;
        mView = (ViewGroup) View.inflate(context, R.layout.live_suit, null);
        initView();
        initData();
    }

    private void initView() {
        tv_key = (TextView) mView.findViewById(R.id.tv_key);
        tv_value = (TextView) mView.findViewById(R.id.tv_value);
        divider = (View) mView.findViewById(R.id.divider);
    }

    /**
     * Runs only from the constructor, so later changes to suit do not show.
     */
    private void initData() {
        tv_key.setText(suit.tip);
        tv_value.setText(suit.desc);
    }

    public View getView() {
        return mView;
    }

    public void hideBottomLine() {
        divider.setVisibility(View.GONE);
    }

}
