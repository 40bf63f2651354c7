package net.torrilor.msedu.features.reply;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import net.torrilor.msedu.R;

/**
 * Bottom input box for a comment or a reply: the hint names whom the text answers, the send button
 * hands the text to the listener and closes the box.
 */
public class InputTextMsgDialog extends Dialog {
    private final EditText etInput;
    private OnTextSendListener mOnTextSendListener;

    public interface OnTextSendListener {
        void onTextSend(String msg);
    }

    public InputTextMsgDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_input_text_msg);
        etInput = findViewById(R.id.et_input_message);
        TextView send = findViewById(R.id.confirm_btn);
        send.setOnClickListener(v -> {
            String msg = etInput.getText().toString().trim();
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            if (mOnTextSendListener != null) {
                mOnTextSendListener.onTextSend(msg);
            }
            etInput.setText("");
            dismiss();
        });
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setmOnTextSendListener(OnTextSendListener listener) {
        mOnTextSendListener = listener;
    }

    /** Shows the box empty, with the hint (e.g. "回复:name"), or the default hint when it is empty. */
    public void setHintAndShow(String hint) {
        etInput.setText("");
        etInput.setHint(TextUtils.isEmpty(hint) ? getContext().getString(R.string.reply_hint) : hint);
        show();
        etInput.requestFocus();
    }
}
