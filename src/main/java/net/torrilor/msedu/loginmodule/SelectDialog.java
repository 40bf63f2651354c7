/*
 * Builds a bottom-anchored, full-width list dialog with one row per given string, plus an optional
 * grey cancel row. It reports the tapped row's index to a listener. All setup runs in the
 * constructor, so the rows are fixed once the dialog is built. Each row's tag holds its array
 * index, or -1 for the cancel row. onClick reads that tag, notifies the listener for real rows
 * only, and then dismisses in every case.
 */
package net.torrilor.msedu.loginmodule;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.torrilor.msedu.R;

/**
 * 底部弹出选择框
 */
public class SelectDialog extends Dialog implements View.OnClickListener {

    private Activity mActivity;

    /**
     * Row labels; the index of each entry is what the listener receives.
     */
    private String[] mDatas;

    private boolean mIsCancel;
    private OnSelectClickListener mOnSelectClickListener;
    /**
     * Tag for the cancel row; it cannot clash with real rows, whose tags start at 0.
     */
    private static final int DIALOG_CANCEL = -1;


    public SelectDialog(Activity context, String[] datas, boolean isCancel, OnSelectClickListener onSelectClickListener) {
        super(context, R.style.ActionSheetDialogStyle);
        mActivity = context;
        mDatas = datas;
        mIsCancel = isCancel;
        mOnSelectClickListener = onSelectClickListener;
        init();
    }

    private void init() {
        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_selector, null, false);
        LinearLayout selectBody = dialogView.findViewById(R.id.select_body);
        setContentView(dialogView);
        initView(selectBody);

        // Bottom gravity, MATCH_PARENT width and WRAP_CONTENT height make the sheet span the
        // screen at its bottom edge, as tall as its rows.
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

    }

    private void initView(LinearLayout selectBody) {

        // With null or empty data no rows are added and the cancel row is skipped too, leaving an
        // empty body.
        if (mDatas != null && mDatas.length > 0) {
            for (int i = 0; i < mDatas.length; i++) {
                View selectItem = LayoutInflater.from(mActivity).inflate(R.layout.item_dialog, null, false);
                TextView itemTv = selectItem.findViewById(R.id.item);
                itemTv.setText(mDatas[i]);
                // The tag is the array index, so the third label gets tag 2, which reaches
                // onSelectClick unchanged.
                selectItem.setTag(i);
                selectItem.setOnClickListener(this);
                selectBody.addView(selectItem);
            }
            if (mIsCancel) {
                View selectItem = LayoutInflater.from(mActivity).inflate(R.layout.item_dialog, null, false);
                TextView itemTv = selectItem.findViewById(R.id.item);
                itemTv.setTextColor(Color.parseColor("#989DAD"));
                itemTv.setText(R.string.cancel);
                selectItem.setTag(DIALOG_CANCEL);
                selectItem.setOnClickListener(this);
                selectBody.addView(selectItem);
            }
        }
    }

    /**
     * 展示性别选择弹窗
     */
    public void showGenderDialog() {
        if (mActivity != null) {
            show();
        }
    }

    /**
     * 关闭性别选择弹窗
     */
    public void dismissGenderDialog() {
        try {
            // Skips dismiss when the dialog is not showing or the activity is finishing; any
            // exception from dismiss is swallowed.
            if (mActivity != null && isShowing() && !mActivity.isFinishing()) {
                dismiss();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onClick(View view) {
        int tag = (int) view.getTag();

        // The cancel row (tag -1) only closes the dialog. A real row with tag 2 calls
        // onSelectClick(2) and then closes.
        if (mOnSelectClickListener != null && tag != DIALOG_CANCEL) {
            mOnSelectClickListener.onSelectClick(tag);
        }
        dismissGenderDialog();
    }


    public interface OnSelectClickListener {
        void onSelectClick(int tag);
    }
}
