/*
 * Blocks both intercepting and handling touches until setScrollEnable is called, so pages can
 * still be changed in code while swipes do nothing.
 */
package net.torrilor.msedu.wiget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that only follows swipes once setScrollEnable has been called; pages still change
 * through setCurrentItem (the tabs).
 */
public class ContactViewPager extends ViewPager {
    private boolean scrollEnable;

    public ContactViewPager(Context context) {
        super(context);
    }

    public ContactViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * It only switches swiping on; nothing here switches it back off.
     */
    public void setScrollEnable() {
        scrollEnable = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While false, touches go on to the page content instead of being taken for paging.
        return scrollEnable && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollEnable && super.onTouchEvent(ev);
    }
}
