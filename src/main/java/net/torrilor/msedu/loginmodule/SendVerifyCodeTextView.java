/*
 * A text view that acts as a send-code button. On a tap it checks the phone number in
 * mRequestData, starts a 60-second countdown and sends a code request whose endpoint depends on
 * mRequestData's type. The countdown is a Handler message that reschedules itself each second: it
 * disables the view and updates its label until the remaining time reaches zero, then re-enables
 * it. A failed send calls reset, which ends the countdown at the next message. Callers fill
 * mRequestData and call setOnClickListener, because the checks and the request live inside the
 * wrapping listener. Detaching from the window drops pending ticks.
 */
package net.torrilor.msedu.loginmodule;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatTextView;

import com.csdn.libcsdnbase.utils.StringUtils;

import net.torrilor.msedu.R;
import net.torrilor.msedu.http.CSDNRetrofit;
import net.torrilor.msedu.loginmodule.bean.SendCodeRequestModule;
import net.torrilor.msedu.loginmodule.bean.SliderShowEvent;
import net.torrilor.msedu.loginmodule.bean.passport.RiskPassportRequest;
import net.torrilor.msedu.loginmodule.bean.resp.LoginResponseResult;
import net.torrilor.msedu.loginmodule.http.DataRequest;
import net.torrilor.msedu.loginmodule.util.AppUtil;
import net.torrilor.msedu.loginmodule.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 获取验证码倒计时
 */
public class SendVerifyCodeTextView extends AppCompatTextView {

    private Context mContext;
    /**
     * Public and mutable; callers put mobile, code, type and sig here, and the click handler reads
     * them at tap time.
     */
    public SendCodeRequestModule mRequestData;
    //分钟
    private long mCountDownMillis = 60 * 1000;
    //时间间隔
    private long mIntervalMillis = 1000;
    //剩余时间
    private long mLastMillis;
    /**
     * Created in init; its messages drive the countdown.
     */
    private Handler mHandler;
    private EditText mVerifyCodeEditText;
    /**
     * The only message code used; removeMessages with it cancels any queued tick.
     */
    private final int MSG_WHAT_START = 10010;

    public SendVerifyCodeTextView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public SendVerifyCodeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public SendVerifyCodeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    private void init() {
        mRequestData = new SendCodeRequestModule();
        mHandler = new CountDownHandler();
    }


    class CountDownHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick shows whole seconds and then subtracts one interval. From 60000 it shows
            // 60, 59 and so on down to 1. The tick after showing 1 finds 0 and restores the
            // enabled retry label.
            if (msg.what == MSG_WHAT_START) {
                if (mLastMillis > 0) {
                    setEnabled(false);
                    setText((mLastMillis / 1000) + "秒后可重发");
                    mLastMillis -= mIntervalMillis;
                    // Reschedules itself; the chain stops only when mLastMillis is no longer
                    // positive or the queued messages are removed.
                    mHandler.sendEmptyMessageDelayed(MSG_WHAT_START, mIntervalMillis);
                } else {
                    setEnabled(true);
                    setText("重新获取动态码");
                }
            }
        }
    }

    public void start() {
        // If a tick is already queued, a second chain would also run, so the click path clears
        // queued ticks before calling this.
        mLastMillis = mCountDownMillis;
        mHandler.sendEmptyMessage(MSG_WHAT_START);
    }

    public void reset() {
        // Zero remaining time makes the next tick re-enable the view and show the retry label. A
        // tick that was already queued also lands in that else branch.
        mLastMillis = 0;
        mHandler.sendEmptyMessage(MSG_WHAT_START);
    }

    public void setBtnText(String btnText) {
        // Ignored while a countdown is running, so it cannot overwrite the seconds label.
        if (!TextUtils.isEmpty(btnText) && mLastMillis <= 0) {
            setText(btnText);
        }
    }

    @Override
    public void setOnClickListener(final OnClickListener onClickListener) {
        // Wraps the caller's listener: it runs first, then the checks, countdown and request
        // follow. A null listener turns taps into no-ops.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener == null) {
                    return;
                }
                // Runs before the checks, so the caller can still fill mRequestData here.
                onClickListener.onClick(v);
                if (StringUtils.isEmpty(mRequestData.getMobile())) {
                    ToastUtils.showTextToast(mContext.getString(R.string.photo_empty_isnot));
                    return;
                }
                // The number is checked together with its code. On failure a toast is shown and no
                // countdown starts.
                if (!AppUtil.isMobile(mRequestData.getMobile(), mRequestData.getCode())) {
                    ToastUtils.showTextToast(mContext.getString(R.string.login_phone_number_notcorrect));
                    return;
                }
                if (!AppUtil.isNetworkAvailable()) {
                    ToastUtils.showTextToast(mContext.getString(R.string.not_net_toast));
                    return;
                }

                if (mVerifyCodeEditText != null) {
                    mVerifyCodeEditText.requestFocus();
                }

                // Clears any queued tick so the restarted countdown runs as a single chain.
                mHandler.removeMessages(MSG_WHAT_START);
                // The countdown starts before the request is sent; the callbacks undo it through
                // reset on failure.
                start();

                // The three bind-phone types share one Retrofit callback across their own
                // endpoints. Any other type goes through DataRequest.sendAppVerifyCode.
                if (String.valueOf(LoginConstans.BIND_PHONE_MAIN_NODE).equals(mRequestData.getType()) || String.valueOf(LoginConstans.BIND_PHONE_MAIN_NODE_AUDIO).equals(mRequestData.getType())
                        || String.valueOf(LoginConstans.BIND_PHONE_ORDER).equals(mRequestData.getType())) {
                    Callback<LoginResponseResult<Object>> callback = new Callback<LoginResponseResult<Object>>() {
                        @Override
                        public void onResponse(Call<LoginResponseResult<Object>> call, Response<LoginResponseResult<Object>> response) {
                            // If the body's status is false, the server message is shown, or a
                            // default text when that message is empty, and the countdown resets. A
                            // missing body resets without any toast.
                            if (response != null && response.body() != null) {
                                String msg;
                                if (response.body().isStatus()) {
                                    msg = "发送成功";
                                } else {
                                    msg = (!TextUtils.isEmpty(response.body().getMessage())) ? response.body().getMessage() : "发送失败";
                                    reset();
                                }
                                ToastUtils.showCenterToast(msg);
                            } else {
                                reset();
                            }
                        }

                        @Override
                        public void onFailure(Call<LoginResponseResult<Object>> call, Throwable t) {
                            ToastUtils.showTextToast("发送失败");
                            reset();
                        }
                    };

                    if (String.valueOf(LoginConstans.BIND_PHONE_MAIN_NODE).equals(mRequestData.getType())) {
                        RiskPassportRequest request = new RiskPassportRequest(mRequestData.getMobile(), mRequestData.getCode());
                        CSDNRetrofit.getService().riskSendBindVerifyCode(request).enqueue(callback);
                    } else if (String.valueOf(LoginConstans.BIND_PHONE_MAIN_NODE_AUDIO).equals(mRequestData.getType())) {
                        // The voice-code request carries only the mobile number, not the code.
                        RiskPassportRequest request = new RiskPassportRequest();
                        request.mobile = mRequestData.getMobile();
                        CSDNRetrofit.getService().riskSendBindVoiceCode(request).enqueue(callback);
                    } else {
                        RiskPassportRequest request = new RiskPassportRequest(mRequestData.getMobile(), mRequestData.getCode());
                        CSDNRetrofit.getService().bindMobileSendVerifyCode(request).enqueue(callback);
                    }
                } else {
                    DataRequest.sendAppVerifyCode((success, s, response) -> {
                        // The default text follows success, but a "message" field in the response
                        // replaces it for both outcomes.
                        String msg = (success) ? "发送成功" : "发送失败";
                        try {
                            if (response != null && response.has("message")) {
                                msg = response.getString("message");
                            }
                            //发送失败
                            if (response == null || !success) {
                                reset();
                            }
                            if (mRequestData != null && StringUtils.isNotEmpty(mRequestData.getSig())) {

                            }
                            // 行为验证
                            if (response != null) {
                                // getString throws JSONException when subCode is absent, which
                                // jumps to the catch and still shows the toast.
                                String subCode = response.getString("subCode");//1017:需要滑动，其他直接提示
                                // Only for type "0" does this subCode post a SliderShowEvent on
                                // the default EventBus and return without a toast; every other
                                // case falls through to the toast.
                                if (StringUtils.isNotEmpty(subCode) && "1017".equals(subCode) && mRequestData.getType().equals("0")) {
                                    EventBus.getDefault().post(new SliderShowEvent());
                                    return;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ToastUtils.showTextToast(msg);
                    }, mRequestData);
                }

            }
        });
    }

    /**
     * 销毁事件
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops queued ticks so the handler stops updating a view that is no longer attached.
        mHandler.removeMessages(MSG_WHAT_START);
    }

    /**
     * 编辑框
     *
     * @param verifyCodeEditText
     */
    public void setVerifyCodeEditText(EditText verifyCodeEditText) {
        this.mVerifyCodeEditText = verifyCodeEditText;
    }

}
