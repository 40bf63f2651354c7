/*
 * Binds each live course to a card with cover, title, lecturer, join count, a nested list of its
 * sessions and a summary drawn from its recent session. The sessions go to a LiveArrangeAdapter
 * created per bind with the course id and title. That list sits inside a section the user can
 * expand with a toggle and collapse with a fold row. The recent session sets the start time, the
 * state icon and what tapping the whole card does. The card's click rules match those of the
 * session rows: status 2 and 4 open the route, and 1 and 3 show a toast.
 */
package net.torrilor.msedu.features.study.order.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.analysys.allgro.plugin.ASMProbeHelp;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kproduce.roundcorners.RoundImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.util.List;

import net.torrilor.msedu.R;
import net.torrilor.msedu.features.study.order.OrderCourse;
import net.torrilor.msedu.loginmodule.util.DateConverter;
import net.torrilor.msedu.loginmodule.util.ToastUtils;
import net.torrilor.msedu.router.WMRouterUtils;
import net.torrilor.msedu.utils.EguanTrackUtils;

public class OderLiveAdapter extends BaseQuickAdapter<OrderCourse.ListBean, BaseViewHolder> {

    public OderLiveAdapter(@Nullable List<OrderCourse.ListBean> data) {
        super(R.layout.adapter_order_live_item, data);
    }


    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, OrderCourse.ListBean item) {

        RecyclerView rv_live_arrange  = helper.itemView.findViewById(R.id.rv_live_arrange);
        LinearLayout ll_live_arrange  = helper.itemView.findViewById(R.id.ll_live_arrange);
        LinearLayout ll_live_arrange_fold  = helper.itemView.findViewById(R.id.ll_live_arrange_fold);
        TextView tv_live_arrange  = helper.itemView.findViewById(R.id.tv_live_arrange);

        // The expand toggle appears only when there is more than one session.
        if (item.catalogues != null && item.catalogues.size() > 1) {
            tv_live_arrange.setVisibility(View.VISIBLE);

            // Expanding flips ll_live_arrange and hides the toggle, and the fold row below
            // reverses both. After a tap, at most one of the toggle and the expanded section is
            // shown.
            tv_live_arrange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);

                    EguanTrackUtils.content_function("live_arrange");

                    // This flips the section rather than forcing it VISIBLE. Because the toggle
                    // hides itself right after, it is normally pressed only while the section is
                    // collapsed.
                    ll_live_arrange.setVisibility(ll_live_arrange.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    tv_live_arrange.setVisibility(View.GONE);

                    ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // Collapsing hides the section and brings the toggle back so it can be expanded again.
            ll_live_arrange_fold.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    ll_live_arrange.setVisibility(View.GONE);
                    tv_live_arrange.setVisibility(View.VISIBLE);
                    ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            // With zero or one session there is nothing to expand, so the toggle stays hidden,
            // though a single session is still listed by the nested list below.
            tv_live_arrange.setVisibility(View.GONE);
        }


        Glide.with(helper.itemView.getContext())
                .load(item.cover)
                .into((RoundImageView) helper.getView(R.id.iv_icon));

        helper.setText(R.id.tv_title, item.title);
        // A null lecturer name hides the view; an empty string is still set and shown.
        if (item.lecturerRealName != null) {
            helper.setText(R.id.tv_teacher_name, item.lecturerRealName);
            helper.setVisible(R.id.tv_teacher_name, true);
        } else {
            helper.setVisible(R.id.tv_teacher_name, false);
        }
        // Appending "" makes a String, so the CharSequence overload of setText is used rather than
        // one that would read the number as a string resource id.
        helper.setText(R.id.tv_view, item.joinCount + "");


        if (item.catalogues != null && item.catalogues.size() > 0) {

            rv_live_arrange.setVisibility(View.VISIBLE);
            // A new layout manager and LiveArrangeAdapter are created on every bind, sharing
            // item.catalogues and passing the course id and title for tracking.
            rv_live_arrange.setLayoutManager(new LinearLayoutManager(helper.itemView.getContext()));
            rv_live_arrange.setAdapter(new LiveArrangeAdapter(item.catalogues, item.courseId, item.title));
        } else {
            rv_live_arrange.setVisibility(View.GONE);
        }


        // recent drives the time, the state icon and the whole-row click. Without it, the time and
        // icon are hidden and the row listener is cleared in this bind.
        if (item.recent != null) {
            // Example: a recent liveTime of 0 hides tv_time, while any positive value shows it
            // with the formatted time.
            if (item.recent.liveTime > (long) 0) {
                helper.setVisible(R.id.tv_time, true);
                helper.setText(R.id.tv_time, "开播时间：" + DateConverter.timeStrToString(item.recent.liveTime));

            } else {
                helper.setVisible(R.id.tv_time, false);
            }

            helper.setVisible(R.id.iv_state_icon, true);

            OrderCourse.Catalogue recent = item.recent;

            // Status 0 hides the icon even though it was just made visible; any other value keeps
            // it shown.
            if (recent.liveStatus == 0) {
                helper.setVisible(R.id.iv_state_icon, false);
            } else {
                helper.setVisible(R.id.iv_state_icon, true);
            }
            // Each of status 1 to 4 decodes its own mipmap into the icon on every bind.
            if (recent.liveStatus == 1) {
                //待开播
                helper.setImageBitmap(R.id.iv_state_icon, NBSBitmapFactoryInstrumentation.decodeResource(helper.itemView.getContext().getResources(), R.mipmap.order_waiting_live));


            } else if (recent.liveStatus == 2) {
                //直播中
                helper.setImageBitmap(R.id.iv_state_icon, NBSBitmapFactoryInstrumentation.decodeResource(helper.itemView.getContext().getResources(), R.mipmap.order_living));


            } else if (recent.liveStatus == 3) {
                //直播结束
                helper.setImageBitmap(R.id.iv_state_icon, NBSBitmapFactoryInstrumentation.decodeResource(helper.itemView.getContext().getResources(), R.mipmap.order_live_end));


            } else if (recent.liveStatus == 4) {
                //回放
                helper.setImageBitmap(R.id.iv_state_icon, NBSBitmapFactoryInstrumentation.decodeResource(helper.itemView.getContext().getResources(), R.mipmap.order_playback));
            }


            // Replaced on each bind so the tap acts on this item's recent session.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);

                    EguanTrackUtils.study_course(item.title, item.courseId.toString());

                    // Status 0 does nothing beyond the tracking event. Status 2 and 4 open the
                    // route only when it is not empty.
                    if (recent.liveStatus != 0) {

                        if (recent.liveStatus == 2 || recent.liveStatus == 4) {
                            if (!TextUtils.isEmpty(recent.route)) {
                                WMRouterUtils.jumpByWMRouter((Activity) helper.itemView.getContext(), recent.route, null);
                            }
                        } else if (recent.liveStatus == 1) {
                            ToastUtils.showCenterToast("待开播");
                        } else if (recent.liveStatus == 3) {
                            ToastUtils.showCenterToast("已结束");
                        }

                    }

                    ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });


        } else {
            helper.setVisible(R.id.tv_time, false);
            helper.setVisible(R.id.iv_state_icon, false);
            helper.itemView.setOnClickListener(null);
        }


    }


}
