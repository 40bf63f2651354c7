/*
 * Shows a dialog whose text holds two tappable links and whose two buttons report to an optional
 * listener. Each link opens WebActivity with its own "url" extra. onCreate inflates the layout and
 * builds the linked text. The listener is read at click time, so setOnDialogClickListener may be
 * called before or after show. Neither button dismisses the dialog here, so closing it is left to
 * the listener.
 */
package net.torrilor.msedu.loginmodule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import net.torrilor.msedu.R;
import net.torrilor.msedu.loginmodule.activity.WebActivity;

/**
 * 用户协议弹窗
 */
public class PrivateDialog extends Dialog {

    /**
     * Kept as an Activity so the link spans can start WebActivity and read colors from its
     * resources.
     */
    private Activity context;
    private TextView tvPrivate;
    private OnDialogClickListener listener;

    public PrivateDialog(Activity context) {
        super(context, R.style.TipsDialog);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.private_dialog_layout);
        // A touch outside the dialog does not close it; the back key is not changed here.
        setCanceledOnTouchOutside(false);

        tvPrivate = findViewById(R.id.tv_private);
        // Must run after tvPrivate is looked up, because setPrivateText dereferences it.
        setPrivateText();

        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, the button does nothing and the dialog stays open.
                if (listener != null) {
                    listener.oncancelClick();
                }
            }
        });

        findViewById(R.id.iknow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (listener != null) {
                    listener.onConfirmClick();
                }
            }
        });
    }

    private void setPrivateText() {
        // Without LinkMovementMethod the ClickableSpans are drawn, but taps never reach their
        // onClick.
        tvPrivate.setMovementMethod(LinkMovementMethod.getInstance());
        //设置部分文字点击事件
        ClickableSpan myClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //用户协议
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("url", "https://passport.example/service");
                context.startActivity(intent);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the link in the item_desc color without the default underline; the same
                // range also gets a ForegroundColorSpan below.
                ds.setColor(context.getResources().getColor(R.color.item_desc));
                ds.setUnderlineText(false);
            }
        };

        SpannableString ss = new SpannableString("《用户服务条款》");
        // Both spans cover the whole bracketed title, from 0 to its length. EXCLUSIVE_EXCLUSIVE
        // keeps them from spreading onto text appended at either edge in the builder.
        ss.setSpan(myClickableSpan, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#2774CC")), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        ClickableSpan myClickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("url", "https://app-blog.example/protocols/privacy_agreement");
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(context.getResources().getColor(R.color.item_desc));
                ds.setUnderlineText(false);
            }
        };

        SpannableString ss1 = new SpannableString("《隐私协议》");
        ss1.setSpan(myClickableSpan2, 0, ss1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss1.setSpan(new ForegroundColorSpan(Color.parseColor("#2774CC")), 0, ss1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Reads as intro, terms link, joining word, privacy link, closing phrase. Appending
        // SpannableStrings carries their spans along at the shifted offsets.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("您可以阅读我们完整的");
        ssb.append(ss);
        ssb.append("与");
        ssb.append(ss1);
        ssb.append("了解我们的承诺");

        // Transparent, so tapping a link leaves no colored block behind it.
        tvPrivate.setHighlightColor(Color.TRANSPARENT);  //设置高亮背景色
        tvPrivate.setText(ssb);
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    /**
     * The cancel view fires oncancelClick and the iknow view fires onConfirmClick.
     */
    public interface OnDialogClickListener {
        void onConfirmClick();

        void oncancelClick();
    }
}
