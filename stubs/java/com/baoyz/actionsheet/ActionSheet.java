// Stand-in for the ActionSheet library (com.baoyz.actionsheet), written from the app's calls:
// a bottom sheet of buttons shown as an androidx DialogFragment.
package com.baoyz.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Built on a DialogFragment holding a plain bottom-gravity Dialog, unlike the library, whose
 * ActionSheet is a plain Fragment that adds its own panel to the activity's window and slides it
 * in with an animation.
 */
public class ActionSheet extends DialogFragment {
    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    private ActionSheetListener listener;
    private boolean cancelled = true;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(fragmentManager);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        Context c = requireContext();
        float dp = c.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding((int) (10 * dp), 0, (int) (10 * dp), (int) (10 * dp));
        String[] others = args.getStringArray("others");
        for (int i = 0; others != null && i < others.length; i++) {
            final int index = i;
            root.addView(button(c, others[i]), row(dp, 1));
            root.getChildAt(i).setOnClickListener(v -> {
                cancelled = false;
                dismiss();
                if (listener != null) listener.onOtherButtonClick(this, index);
            });
        }
        TextView cancel = button(c, args.getString("cancel", "取消"));
        cancel.setOnClickListener(v -> dismiss());
        root.addView(cancel, row(dp, 10));
        Dialog dialog = new Dialog(c);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(args.getBoolean("outside", true));
        Window w = dialog.getWindow();
        w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        w.setGravity(Gravity.BOTTOM);
        w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    private static TextView button(Context c, String title) {
        TextView t = new TextView(c);
        t.setText(title);
        t.setGravity(Gravity.CENTER);
        t.setTextSize(16);
        t.setTextColor(0xFF007AFF);
        t.setBackgroundColor(Color.WHITE);
        return t;
    }

    private static LinearLayout.LayoutParams row(float dp, int topMarginDp) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (46 * dp));
        lp.topMargin = (int) (topMarginDp * dp);
        return lp;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) listener.onDismiss(this, cancelled);
    }

    public static class Builder {
        private final FragmentManager fragmentManager;
        private final Bundle args = new Bundle();
        private ActionSheetListener listener;

        Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setCancelButtonTitle(String title) {
            args.putString("cancel", title);
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            args.putStringArray("others", titles);
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            args.putBoolean("outside", cancelable);
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            this.listener = listener;
            return this;
        }

        public ActionSheet show() {
            ActionSheet sheet = new ActionSheet();
            sheet.setArguments(args);
            sheet.listener = listener;
            sheet.show(fragmentManager, "actionSheet");
            return sheet;
        }
    }
}
