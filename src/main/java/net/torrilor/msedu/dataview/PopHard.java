/*
 * Shows the four difficulty levels as a vertical RadioGroup in a drop-down as wide as its anchor.
 * The choice is written into slot 1 of the selection array shared through CurriculumTools. Each
 * showPop builds a new group and popup. The button whose index equals the stored value starts
 * checked. Picking a button stores the choice, notifies HardResetListener and dismisses the popup.
 */
package net.torrilor.msedu.dataview;

import android.content.Context;
import android.os.Build;
import androidx.annotation.IdRes;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.lang.reflect.Field;

import net.torrilor.msedu.R;
import net.torrilor.msedu.utils.CurriculumTools;
import net.torrilor.msedu.utils.ViewUtil;

public class PopHard implements RadioGroup.OnCheckedChangeListener{

    Context context;
    PopupWindow mPopupWindow;
    RadioGroup radioGroup;
    HardResetListener listener;

    /**
     * Labels in display order; the label at index i gets CurriculumTools.mCHard[i] as its button
     * id.
     */
    public static String[] strs = {"全部", "初级", "中级", "高级"};

    public PopHard(Context context,HardResetListener listener){
        this.context=context;
        this.listener=listener;
    }

    public void showPop(View bindView){
        radioGroup = new RadioGroup(context);
        radioGroup.setOrientation(RadioGroup.VERTICAL);
        radioGroup.setBackgroundResource(R.drawable.category_item_bg);
        for (int i = 0; i < strs.length; i++) {
            String s = strs[i];
            RadioButton flower = new RadioButton(context);
            flower.setButtonDrawable(null);
            if (Build.VERSION.SDK_INT <= 19) {
                try {
                    Field field = flower.getClass().getSuperclass().getDeclaredField("mButtonDrawable");
                    field.setAccessible(true);
                    field.set(flower, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            flower.setText(s);
            flower.setId(CurriculumTools.mCHard[i]);
            flower.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1){
                flower.setTextColor(context.getColorStateList(R.color.btn_radio));
            }
            else {
                flower.setTextColor(context.getResources().getColorStateList(R.color.btn_radio));
            }
            // A button starts checked when slot 1 of the shared selection equals its index i.
            if(CurriculumTools.getIns().getCurriSelected()[1] == i){
                flower.setChecked(true);
            }else{
                flower.setChecked(false);
            }
            // Each row and the popup are one pixel wider than the anchor, and with the -1 x offset
            // below the popup starts one pixel to its left. bindView must already be laid out, or
            // getWidth returns 0.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(bindView.getWidth() + 1,
                    (int) ViewUtil.dip2px(context, 40));
            flower.setGravity(Gravity.CENTER);
            radioGroup.addView(flower, layoutParams);
        }
        // The listener is attached after the initial setChecked calls, so building the group does
        // not fire the callback.
        radioGroup.setOnCheckedChangeListener(this);
        radioGroup.setPadding(0,0,0,0);

        mPopupWindow = new PopupWindow(radioGroup, bindView.getWidth() + 1,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.update();
        mPopupWindow.showAsDropDown(bindView, -1, 0);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // checkedId is the id taken from mCHard. It replaces slot 1 before the listener runs, so
        // the listener already sees the new value.
        CurriculumTools.getIns().getCurriSelected()[1] = checkedId;
        listener.onReset();
        mPopupWindow.dismiss();
    }

    public interface HardResetListener{
        void onReset();
    }
}
