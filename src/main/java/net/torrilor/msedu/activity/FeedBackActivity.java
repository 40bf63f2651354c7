/*
 * Collects free-text feedback and submits it through EduDataRequest.sendFeedBack, closing the
 * screen only when the request succeeds. The window mode hides the keyboard at start, setSoftInput
 * forces it open about 100 ms later, and onBack hides it again on submit and on pause. Text that
 * is empty after trimming is rejected with a toast before any request is made.
 */
package net.torrilor.msedu.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Timer;
import java.util.TimerTask;

import net.torrilor.msedu.R;
import net.torrilor.msedu.utils.Utils;
import net.torrilor.msedu.volleyrequest.EduDataRequest;

import org.json.JSONObject;

public class FeedBackActivity extends StatusBarFitActivity {
    protected static final String TAG = "FeedBackActivity";
    private EditText etFeedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_feedback);
        initView();
        setSoftInput();
    }

    private void initView() {
        etFeedback = (EditText)findViewById(R.id.et_feedback);
    }

    public void onBack(View v) {
        // Hides the keyboard for the feedback field's window only when the input method reports
        // itself active.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean isOpen = imm.isActive();
        if (isOpen) {
            imm.hideSoftInputFromWindow(etFeedback.getWindowToken(),0);
        }
    }

    /**
     * 取消反馈
     */
    public void onCancelFeedback(View view) {
        finish();
    }

    /**
     * 提交反馈
     */
    public void onCommitFeedback(View view) {
        // Trimmed, so text of only whitespace counts as empty.
        String feedback = etFeedback.getText().toString().trim();
        if (feedback.equals("")) {
            Utils.showTextToast("请先输入您的宝贵意见");
        } else {
            // The progress dialog stays up until the callback dismisses it, on success or failure
            // alike.
            Utils.showDialog(FeedBackActivity.this,"感谢你的支持\n\n正在提交意见反馈...");
            onBack(null);
            EduDataRequest.sendFeedBack(feedback, new EduDataRequest.Callback() {
                @Override
                public void onResponse(boolean succ, String res, JSONObject json) {
                    Utils.dismissDialog();
                    if (succ) {
                        Utils.showTextToast("反馈成功");
                        // On failure the activity stays open with the text kept, so the user can
                        // submit again.
                        FeedBackActivity.this.finish();
                    } else {
                        Utils.showTextToast("反馈失败");
                    }
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        onBack(null);
    }

    private void setSoftInput() {
        etFeedback.requestFocus();
        // A one-shot timer runs the request 100 ms after focus on its own thread; cancelling
        // inside run stops the timer's thread after that single use.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etFeedback, InputMethodManager.SHOW_FORCED);
                // Forces the keyboard open as well through toggleSoftInput, besides the
                // showSoftInput call above.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                        InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }, 100);
    }
}
