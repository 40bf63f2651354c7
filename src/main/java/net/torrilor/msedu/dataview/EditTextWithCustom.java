/*
 * Keeps one Drawable as the clear icon and moves it in and out of the right compound-drawable
 * slot. The focus and text callbacks both call updateClearIcon, and onTouchEvent acts only while
 * the slot is filled.
 */
package net.torrilor.msedu.dataview;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText with a clear icon at its right end (the layout's drawableRight, else the system delete
 * icon), shown while the field has focus and text; tapping the icon empties the field.
 */
public class EditTextWithCustom extends EditText {

    private Drawable mClear;

    public EditTextWithCustom(Context context) {
        this(context, null);
    }

    public EditTextWithCustom(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public EditTextWithCustom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 2 of getCompoundDrawables is the right-hand drawable.
        mClear = getCompoundDrawables()[2];
        if (mClear == null) {
            mClear = context.getDrawable(android.R.drawable.ic_delete);
            // setCompoundDrawables uses the drawable's existing bounds, so the fallback icon needs
            // explicit ones; a 14 px text size gives round(16.8) = 17 px square.
            int size = Math.round(getTextSize() * 1.2f);
            mClear.setBounds(0, 0, size, size);
        }
        updateClearIcon();
    }

    private void updateClearIcon() {
        // onTextChanged can run while the superclass constructor sets the initial text, before
        // mClear is assigned.
        if (mClear == null) {
            return;
        }
        Drawable[] d = getCompoundDrawables();
        Drawable right = isFocused() && length() > 0 ? mClear : null;
        // Skips the call when the slot already holds the wanted drawable, which avoids a needless
        // relayout.
        if (d[2] != right) {
            setCompoundDrawables(d[0], d[1], right, d[3]);
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit zone is the icon's width plus the right padding: with width 600, padding 20 and
        // icon 40, x must be at least 540. Checking the slot instead of mClear means a tap clears
        // the text only while the icon is shown.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - mClear.getBounds().width()) {
            setText("");
        }
        // The event still reaches EditText, so focus and cursor handling go ahead.
        return super.onTouchEvent(event);
    }
}
