/*
 * Builds a price-tier panel from the step_price layout whose RecyclerView lists either group-buy
 * tiers (description and price) or time-based tiers (date range and price), and highlights the row
 * that applies now. Each constructor stores its data source before calling initView, because the
 * adapter reads groupInfo, stepPrice and currentPosition straight from the fields while binding.
 * For group-buy data the constructor also fills the enrolment progress bar, the deadline text and
 * the deposit/booked-count line, and picks the highlighted tier itself. For time tiers the
 * highlighted row is found during binding instead. Callers embed the result through getView.
 */
package net.torrilor.msedu.dataview;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import make.more.r2d2.InjectSameId;
import make.more.r2d2.R2d2Knife;

import net.torrilor.msedu.R;
import net.torrilor.msedu.bean.LiveCourseParams;

public class StepPriceView {
    protected static final String TAG = "StepPriceView";
    @InjectSameId
    private TextView tv_title;
    @InjectSameId
    private TextView tv_end;
    @InjectSameId
    private TextView tv_sign;
    @InjectSameId
    private RecyclerView recycler_view;
    @InjectSameId
    private ProgressBar progressBar;

    private Context context = null;
    private View mView;
    LiveCourseParams.GroupInfo groupInfo;
    LiveCourseParams.StepPrice stepPrice;
    /**
     * Row index drawn with the highlight colours; -1 matches no position, so nothing is
     * highlighted until a constructor or the binding code sets it.
     */
    int currentPosition = -1;

    public StepPriceView(Context act) {
        context = act;
        mView = View.inflate(act, R.layout.step_price, null);
        initView();
    }

    public StepPriceView(Context act, LiveCourseParams.GroupInfo groupInfo) {
        context = act;
        this.groupInfo = groupInfo;

        mView = View.inflate(act, R.layout.step_price, null);
        initView();
        // Percentage of the sign-up window already elapsed, with times in seconds: begin_time
        // 1000, end_time 2000 and now 1500 give (500 * 100) / 1000 = 50.
        long progress = (System.currentTimeMillis()/1000-groupInfo.begin_time)*100/(groupInfo.end_time - groupInfo.begin_time);
        progressBar.setProgress((int) progress);
        SimpleDateFormat format = new SimpleDateFormat("yyyy年M月dd日HH点");
        // The end time is stored in seconds, so it is scaled to the milliseconds Date expects.
        Date date = new Date(groupInfo.end_time * 1000L);
        tv_end.setText("截止 " + format.format(date) + " 报名结束");
        tv_sign.setText("定金 ￥" + groupInfo.price + " 已预定" + groupInfo.now_buy_num + "人");

        // Picks the highest min_num threshold that now_buy_num has reached: thresholds 10, 20 and
        // 30 with 25 buyers select 20, so currentPosition becomes 1. The strict comparison keeps
        // the first of two equal thresholds.
        int max = 0;
        if(groupInfo != null && groupInfo.list != null) {
            for (int i = 0; i < groupInfo.list.size(); i++) {
                LiveCourseParams.GroupInfoDetail detail = groupInfo.list.get(i);
                if (groupInfo.now_buy_num >= detail.min_num && max < detail.min_num) {
                    max = detail.min_num;
                    currentPosition = i;
                }
            }
        }
        tv_title.setVisibility(View.GONE);

    }

    public StepPriceView(Context act, LiveCourseParams.StepPrice stepPrice) {
        context = act;
        this.stepPrice = stepPrice;

        mView = View.inflate(act, R.layout.step_price, null);
        initView();
        progressBar.setVisibility(View.GONE);
        ((ViewGroup)tv_end.getParent()).setVisibility(View.GONE);
        tv_title.setVisibility(View.GONE);

        tv_title.setText("时间阶梯价");
    }

    private void initView(){
        // Fills every @InjectSameId field from mView using the R.id table; recycler_view is null
        // until this runs, so it must come first.
        R2d2Knife.injectSameId(StepPriceView.this, mView, R.id.class);

        recycler_view.setLayoutManager(new LinearLayoutManager(context));
        recycler_view.setAdapter(new RecyclerView.Adapter<MyViewHolder>() {
            @Override
            public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = View.inflate(context, R.layout.step_price_item, null);
                return new MyViewHolder(item);
            }

            @Override
            public void onBindViewHolder(MyViewHolder holder, int position) {
                // The bounds check keeps a row from reading past the group list when the item
                // count comes from elsewhere.
                if(groupInfo != null && groupInfo.list != null && position < groupInfo.list.size()){
                    LiveCourseParams.GroupInfoDetail detail = groupInfo.list.get(position);
                    holder.tv1.setVisibility(View.GONE);
                    holder.tv2.setText(detail.describe);
                    holder.tv3.setText("￥" + detail.price);
                }
                if(stepPrice != null && stepPrice.info != null && position < stepPrice.info.size()){
                    LiveCourseParams.StepPriceDetail detail = stepPrice.info.get(position);
                    holder.tv1.setVisibility(View.GONE);
                    SimpleDateFormat format = new SimpleDateFormat("M月dd日");
                    Date date = new Date(detail.begin_time * 1000L);
                    holder.tv2.setText(format.format(date));
                    date = new Date(detail.end_time * 1000L);
                    holder.tv2.append("-" + format.format(date));
                    holder.tv3.setText("￥" + detail.price);
                    long current = System.currentTimeMillis()/1000;
                    // For time tiers the current row is the one whose open interval contains the
                    // present second. Because this runs while binding, currentPosition is updated
                    // just before the highlight test below uses it.
                    if(current > detail.begin_time && current < detail.end_time){
                        currentPosition = position;
                    }
                }

                // Both branches set colours, markers and background, since recycled holders keep
                // whatever a previous row left on them.
                if(position == currentPosition){
                    int color = context.getResources().getColor(R.color.step_price_now);
                    holder.tv1.setTextColor(color );
                    holder.tv2.setTextColor(color);
                    holder.tv3.setTextColor(color);
                    holder.dot_current.setVisibility(View.VISIBLE);
                    holder.tv_current.setVisibility(View.VISIBLE);
                    ((LinearLayout)holder.tv1.getParent()).setBackgroundColor(0x17FF9900);
                }else{
                    int color = context.getResources().getColor(R.color.step_price_normal);
                    holder.tv1.setTextColor(color);
                    holder.tv2.setTextColor(color);
                    holder.tv3.setTextColor(color);
                    holder.dot_current.setVisibility(View.INVISIBLE);
                    holder.tv_current.setVisibility(View.INVISIBLE);
                    ((LinearLayout)holder.tv1.getParent()).setBackgroundColor(0xFF9900);
                }
            }

            @Override
            public int getItemCount() {
                // Group tiers take precedence over time tiers; with neither source the list shows
                // two rows that bind no data.
                return groupInfo != null && groupInfo.list != null?groupInfo.list.size():(stepPrice != null && stepPrice.info != null?stepPrice.info.size():2);
            }
        });
    }

    private class MyViewHolder extends RecyclerView.ViewHolder{
        @InjectSameId
        TextView tv1;
        @InjectSameId
        TextView tv2;
        @InjectSameId
        TextView tv3;
        @InjectSameId
        View dot_current;
        @InjectSameId
        TextView tv_current;

        MyViewHolder(View view) {
            super(view);
            R2d2Knife.injectSameId(this, view, R.id.class);
        }
    }

    public View getView(){
        return mView;
    }

}
