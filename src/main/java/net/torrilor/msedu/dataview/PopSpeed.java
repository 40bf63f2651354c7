/*
 * Shows playback-speed choices as a vertical RadioGroup in a popup placed above the anchor view.
 * Button ids equal their array indexes, so onCheckedChanged can look up both the label and the
 * float speed and pass them to SpeedResetListener before closing. The current speed is marked only
 * by a darker background, not by a checked state. dismiss lets callers close the popup from
 * outside.
 */
package net.torrilor.msedu.dataview;

import android.content.Context;
import android.graphics.Typeface;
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

import net.torrilor.msedu.utils.ViewUtil;

public class PopSpeed implements RadioGroup.OnCheckedChangeListener{

    Context context;
    PopupWindow mPopupWindow;
    RadioGroup radioGroup;
    SpeedResetListener listener;

    /**
     * strs and speed are parallel arrays: index i gives the label and the multiplier for the same
     * choice.
     */
    public static String[] strs = {"1.5X", "1.2X", "1X"};
    public static float[] speed = {1.5f, 1.2f, 1.0f};

    public PopSpeed(Context context,SpeedResetListener listener){
        this.context=context;
        this.listener=listener;
    }

    public void showPop(View bindView,String currentSpeed){
        radioGroup = new RadioGroup(context);
        radioGroup.setOrientation(RadioGroup.VERTICAL);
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
            // The id equals the index, which onCheckedChanged uses to read from strs and speed.
            flower.setId(i);
            flower.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            flower.setTypeface(Typeface.DEFAULT_BOLD);
            flower.setTextColor(0XCC000000);
            // currentSpeed is matched against the label text, for example "1.2X". No button is
            // checked, so tapping even the current speed fires the listener.
            if(s.equals(currentSpeed)){
                flower.setBackgroundColor(0XFFA7A7A7);
            }else{
                flower.setBackgroundColor(0XFFD6D6D6);
            }
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(bindView.getWidth(),
                    (int) ViewUtil.dip2px(context, 30));
            flower.setGravity(Gravity.CENTER);
            radioGroup.addView(flower, layoutParams);
        }
        radioGroup.setOnCheckedChangeListener(this);
        radioGroup.setPadding(0,0,0,0);

        mPopupWindow = new PopupWindow(radioGroup, bindView.getWidth() + 1,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.update();
        // The negative y offset is three 30dp rows plus the anchor's height, which moves the popup
        // above the anchor; at 3px per dp that is -270px minus the height.
        mPopupWindow.showAsDropDown(bindView, 0, -(int) ViewUtil.dip2px(context, 30)*strs.length-bindView.getHeight());
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        listener.onReset(strs[checkedId],speed[checkedId]);
        mPopupWindow.dismiss();
    }

    /**
     * Does nothing before the first showPop, since the popup is only created there.
     */
    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    public interface SpeedResetListener{
        void onReset(String text, float speedInt);
    }
}
