/*
 * Binds a list of live courses to ListView rows, one row per LiveCourseParams element. Inflated
 * rows are reused through a HoldView kept in each row's tag. getView picks a red or blue colour
 * scheme from the item's category and fills the title, description and status text. For items
 * outside category 2 it also formats begin_time as a day string and an hour string. The
 * constructor keeps the caller's list reference, so later changes to that list show after
 * notifyDataSetChanged.
 */
package net.torrilor.msedu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.torrilor.msedu.R;
import net.torrilor.msedu.bean.LiveCourseParams;

public class LiveScheduleAdapter extends BaseAdapter {
    protected static final String TAG = "LiveScheduleAdapter";
    private Context mContext = null;
    /**
     * Must not be null, since getCount calls size() on it directly.
     */
    private List<LiveCourseParams> liveList = null;
    public LiveScheduleAdapter(Context context, List<LiveCourseParams> currList){
        mContext = context;
        liveList = currList;
    }
    @Override
    public int getCount() {
        return liveList.size();
    }

    @Override
    public LiveCourseParams getItem(int position) {
        return liveList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View cv, ViewGroup parent) {
        LiveCourseParams es = getItem(position);
        HoldView hv = null;
        // On first use the layout is inflated and xUtils fills the annotated HoldView fields. A
        // recycled row gets its holder back from the tag instead.
        if (cv == null) {
            hv = new HoldView();
            cv = View.inflate(mContext, R.layout.live_schedule_item, null);
            ViewUtils.inject(hv, cv);
            cv.setTag(hv);
        }else{
            hv = (HoldView) cv.getTag();
        }
        // Category 3 gets the red background with white text. Every other category, unknown values
        // included, gets the blue background with 0xff666666 text. Both branches set every colour,
        // so a recycled row never keeps the other scheme.
        if(es.category==3) {
            hv.live_background.setBackgroundResource(R.drawable.live_gradient_bg_red);
            hv.corner_img.setImageResource(R.drawable.live_corner_button_white);
            hv.tv_title.setTextColor(Color.WHITE);
            hv.tv_date.setTextColor(Color.WHITE);
            hv.tv_state.setTextColor(Color.WHITE);
            hv.tv_title.setText(es.name);
            hv.tv_date.setText(es.desc());
            hv.tv_state.setText(es.getLiveStatus());
        }else {
            hv.live_background.setBackgroundResource(R.drawable.live_gradient_bg_blue);
            hv.corner_img.setImageResource(R.drawable.live_corner_button_blue);
            hv.tv_title.setTextColor(0xff666666);
            hv.tv_date.setTextColor(0xff666666);
            hv.tv_state.setTextColor(0xff666666);
            hv.tv_title.setText(es.name);
            hv.tv_date.setText(es.desc());
            hv.tv_state.setText(es.getLiveStatus());
        }
        //ViewGroup<tv_state>:直播进度和状态都不需要做了,隐藏整个view
        ((ViewGroup)hv.tv_state.getParent()).setVisibility(View.GONE);
        // Category 2 shows the series icon and hides the day and hour views. Every other category
        // shows them again, since a recycled row may have hidden them.
        if(es.category==2) {
            hv.iv.setBackgroundResource(R.drawable.live_series);
            hv.tv_day.setVisibility(View.GONE);
            hv.tv_hour.setVisibility(View.GONE);
        }else{
            hv.iv.setBackgroundResource(R.drawable.live_start_time);
            hv.tv_day.setVisibility(View.VISIBLE);
            hv.tv_hour.setVisibility(View.VISIBLE);
            // begin_time is in seconds and Date expects milliseconds. The long literal 1000L makes
            // the product a long, so 1700000000 becomes 1700000000000.
            Date date = new Date(es.begin_time*1000L);
            // The formats use the default time zone. "M" leaves the month unpadded while "dd" pads
            // the day, so March 5 shows as 3月05日.
            SimpleDateFormat sdf1 = new SimpleDateFormat("M月dd日");
            hv.tv_day.setText(sdf1.format(date));
            SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
            hv.tv_hour.setText(sdf2.format(date));
        }
        return cv;
    }
    /**
     * Caches the row's child views; ViewUtils.inject fills each field from its matching R.id.
     */
    class HoldView{
        //直播开始时间：日期
        @ViewInject(R.id.tv_day)
        TextView tv_day;
        //直播开始时间： 钟点
        @ViewInject(R.id.tv_hour)
        TextView tv_hour;
        @ViewInject(R.id.iv)
        LinearLayout iv;
        //直播的标题
        @ViewInject(R.id.tv_title)
        TextView tv_title;
        //直播的描述
        @ViewInject(R.id.tv_date)
        TextView tv_date;
        //直播的状态
        @ViewInject(R.id.tv_state)
        TextView tv_state;
        @ViewInject(R.id.corner_img)
        ImageView corner_img;
        @ViewInject(R.id.live_background)
        RelativeLayout live_background;
    }
}
