// Stand-in for the CustomPopwindow library (com.example.zhouwei.library), written from the app's
// calls: a builder over android.widget.PopupWindow.
package com.example.zhouwei.library;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class CustomPopWindow {
    private final Context context;
    private View contentView;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT, height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean backgroundDark;
    /**
     * This value starts at 1 and is applied as it is, so enabling the dark background without
     * setBgDarkAlpha leaves the window undimmed. The library falls back to a 0.7 alpha when no
     * value between 0 and 1 has been set.
     */
    private float bgDarkAlpha = 1f;
    private PopupWindow.OnDismissListener onDismissListener;
    private PopupWindow popupWindow;

    private CustomPopWindow(Context context) {
        this.context = context;
    }

    private CustomPopWindow build() {
        popupWindow = new PopupWindow(contentView, width, height, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(() -> {
            setWindowAlpha(1f);
            if (onDismissListener != null) onDismissListener.onDismiss();
        });
        return this;
    }

    private void setWindowAlpha(float alpha) {
        if (!backgroundDark || !(context instanceof Activity)) return;
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);
    }

    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        setWindowAlpha(bgDarkAlpha);
        popupWindow.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    public void dissmiss() {
        if (popupWindow != null) popupWindow.dismiss();
    }

    public static class PopupWindowBuilder {
        private final CustomPopWindow pop;

        public PopupWindowBuilder(Context context) {
            pop = new CustomPopWindow(context);
        }

        public PopupWindowBuilder setView(View view) {
            pop.contentView = view;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            pop.width = width;
            pop.height = height;
            return this;
        }

        /** Whether the activity behind the popup is darkened while it shows. */
        public PopupWindowBuilder enableBackgroundDark(boolean dark) {
            pop.backgroundDark = dark;
            return this;
        }

        public PopupWindowBuilder setBgDarkAlpha(float alpha) {
            pop.bgDarkAlpha = alpha;
            return this;
        }

        public PopupWindowBuilder setOnDissmissListener(PopupWindow.OnDismissListener listener) {
            pop.onDismissListener = listener;
            return this;
        }

        public CustomPopWindow create() {
            return pop.build();
        }
    }
}
