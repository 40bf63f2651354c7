/*
 * A FrameLayout that inflates view_open_vip and shows the purchase prompt over course playback. It
 * shows one of two layouts: a top row (ll_top) with a main button and an underlined single-buy
 * link when the course price type is "6", or a single tv_open_vip label otherwise. The caller
 * constructs the view, optionally sets an OnOpenVipClickListener, then calls initBuyState with the
 * play info and course detail. Taps either post EventBus events, open the study-member web page,
 * or call back through the listener.
 */
package net.torrilor.msedu.features.videoplay.tips;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.torrilor.msedu.R;
import net.torrilor.msedu.features.coursevideo.CourseDetail;
import net.torrilor.msedu.features.coursevideo.CoursePlayInfo;
import net.torrilor.msedu.features.coursevideo.ExchangeCourse;
import net.torrilor.msedu.features.coursevideo.PlayOpenVipLearnEvent;
import net.torrilor.msedu.features.coursevideo.SubscribeVipLearnEvent;
import net.torrilor.msedu.features.videoplay.CoursePlayActivity;
import net.torrilor.msedu.views.EduWeb;

import org.greenrobot.eventbus.EventBus;

public class VipView extends FrameLayout {
    private TextView tv_buy_study_vip ;
    private LinearLayout ll_top ;
    //显示兑换，购买，APP暂不支持购买，开通vip 这些词显示在tv_open_vip
    private TextView tv_open_vip;
    private TextView tv_single_buy;
    private int mBuyState = -1; //此属性对应上面的ll_top以外的内容，ll_top的显示与隐藏由updateBuyState决定


    /**
     * Called when tv_open_vip is tapped and, in the price-type "6" purchase layout, when
     * tv_single_buy is tapped; with no listener set, those taps do nothing.
     */
    public interface OnOpenVipClickListener {
        void openVipClick();
    }

    private OnOpenVipClickListener mOnOpenVipClickListener;

    public void setOnOpenVipClickListener(OnOpenVipClickListener mOnOpenVipClickListener) {
        this.mOnOpenVipClickListener = mOnOpenVipClickListener;
    }

    public VipView(Context context) {
        super(context);
        init();
    }

    public VipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this, so the four child views are bound before any other method
     * runs; inflating with this as root attaches the layout directly inside the frame.
     */
    private void init() {
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.view_open_vip, this);
        tv_open_vip = mView.findViewById(R.id.tv_open_vip);
        ll_top = mView.findViewById(R.id.ll_top);
        tv_single_buy = mView.findViewById(R.id.tv_single_buy);
        tv_buy_study_vip = mView.findViewById(R.id.tv_buy_study_vip);

        tv_open_vip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnOpenVipClickListener != null) {
                    mOnOpenVipClickListener.openVipClick();
                }
            }
        });
        tv_single_buy.setPaintFlags(tv_single_buy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG); //下划线

    }

    /**
     * 初始化购买状态
     *
     * @param buyState 1显示兑换,2显示购买,3显示不支持购买
     */
    public void initBuyState(int buyState, CoursePlayInfo coursePlayInfo, CourseDetail courseDetail) {
        // Store the state before updating, because updateBuyState reads mBuyState only in its
        // non-"6" branch.
        this.mBuyState = buyState;
        updateBuyState(coursePlayInfo, courseDetail);
    }

    /**
     * 更新HeaderView里的购买状态
     */
    private void updateBuyState(CoursePlayInfo coursePlayInfo, CourseDetail courseDetail) {

        // CoursePriceType为6时显示ll_top
        if (coursePlayInfo != null && !TextUtils.isEmpty(coursePlayInfo.getPriceInfo().getCoursePriceType())
                && coursePlayInfo.getPriceInfo().getCoursePriceType().equals("6")) {

            // A null courseDetail gives a null vip type, which sends the flow to the non-vip
            // branch below.
            String courseVipType = courseDetail != null ? courseDetail.getUserInfo().getCourseVipType() : null;
            String buyType = coursePlayInfo.getPermissionInfo().getBuyType();

            ll_top.setVisibility(View.VISIBLE);
            tv_open_vip.setVisibility(View.GONE);
            // mBuyState is ignored in this branch. For a vip course whose buyType is "3", nothing
            // below runs, so the main button keeps whatever text and listener it already had.
            tv_buy_study_vip.setVisibility(View.VISIBLE);

            //如果该课程是vip课
            if (!TextUtils.isEmpty(courseVipType) && courseVipType.equals("1")) {
                //如果buyType!=3订阅vip课显示订阅按钮
                if (TextUtils.isEmpty(buyType) || !buyType.equals("3")) {
                    tv_single_buy.setVisibility(View.GONE);
                    tv_buy_study_vip.setText("立即订阅");
                    tv_buy_study_vip.setOnClickListener(view -> {
                        EventBus.getDefault().post(new SubscribeVipLearnEvent());
                    });
                }
            } else {

                //isBuy != 1 时展示单独购买和开通学习会员
                if (!coursePlayInfo.getPermissionInfo().getIsBuy().equals("1")) {
                    // The single-buy link and the member button go together; the link reuses the
                    // same listener as tv_open_vip.
                    tv_single_buy.setVisibility(View.VISIBLE);
                    tv_buy_study_vip.setText("开通学习会员");
                    tv_buy_study_vip.setOnClickListener(view -> {
                        EduWeb.showBuyStudyVipPage(getContext());
                        EventBus.getDefault().post(new PlayOpenVipLearnEvent());
                    });
                    tv_single_buy.setOnClickListener(view -> {
                        if (mOnOpenVipClickListener != null) {
                            mOnOpenVipClickListener.openVipClick();
                        }
                    });
                }

                // The exchange check runs after the purchase setup, so when it matches it
                // overrides both the text and the click listener. For example, memberExchange
                // true, memberType 2 and a total of 3 shows "立即兑换" even when isBuy is not "1".
                if (courseDetail != null) {
                    int memberType = courseDetail.getUserInfo().getMemberType();
                    //判断条件:memberExchange等于true,用户memberType是vip(2),且memberTotalExchange(总兑换额度)>0
                    if (coursePlayInfo.getPriceInfo().getMemberExchange() &&
                            memberType == 2 && courseDetail.getUserInfo().getMemberTotalExchange() > 0) {
                        //显示立即兑换
                        tv_single_buy.setVisibility(View.GONE);
                        tv_buy_study_vip.setText("立即兑换");

                        tv_buy_study_vip.setOnClickListener(view -> {
                            EventBus.getDefault().post(new ExchangeCourse());
                        });
                    }
                }
            }
        } else if (mBuyState != -1 && tv_open_vip != null) {
            // Reached when coursePlayInfo is null or its price type is not "6", and only once
            // initBuyState has set a state; before that, the layout defaults stay.
            ll_top.setVisibility(View.GONE);
            tv_open_vip.setVisibility(View.VISIBLE);

            //如果是不支持购买
            if (mBuyState == CoursePlayActivity.TYPE_BUY_VIP) {
                tv_open_vip.setText("APP暂不支持购买");
            }
            else if (mBuyState == CoursePlayActivity.TYPE_EXCHANGE) {
                tv_open_vip.setText(getContext().getResources().getString(R.string.vip_exchange));
            } else if (mBuyState == CoursePlayActivity.TYPE_BUY) {
                String buyprice; //报名该课程所需要的金额
                if (coursePlayInfo == null || TextUtils.isEmpty(coursePlayInfo.getPriceInfo().getSellPrice())) {
                    tv_open_vip.setText(getContext().getResources().getString(R.string.tip_open_vip_buy_course));
                } else {
                    // For a sell price of "99", the label reads "￥99购买"; an empty price falls back
                    // to the string resource above.
                    buyprice = coursePlayInfo.getPriceInfo().getSellPrice();
                    tv_open_vip.setText("￥"+buyprice+"购买");
                }
            }
        }
    }


}
