/*
 * A CheckBox that toggles the visibility of a nearby view each time its checked state is set. It
 * looks for the view right after itself among its siblings. Failing that, it tries the view after
 * its parent, then the view after its grandparent.
 */
package make.more.r2d2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

/**
 * checkbox通知相关同级可见
 * 该checkbox所在parent的下一个View，设置相反的状态
 */
@SuppressLint("AppCompatCustomView")
public class NextViewVisibleController extends CheckBox {
    public NextViewVisibleController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NextViewVisibleController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NextViewVisibleController(Context context) {
        super(context);
    }

    @Override
    public void setChecked(boolean t) {
        super.setChecked(t);
        // Any failure in the lookup is swallowed, so setChecked still completes. This covers a
        // parent that is not a ViewGroup, or a null parent reached through
        // getParent().getParent().
        try {
            View view = getNextView(this);
            if (view == null)
                view = getNextView((ViewGroup) getParent());
            if (view == null)
                view = getNextView((ViewGroup) getParent().getParent());
            if (view != null) {
                // The view's state is toggled rather than set from t. A VISIBLE view becomes GONE,
                // and an INVISIBLE or GONE one becomes VISIBLE.
                if (view.getVisibility() == VISIBLE)
                    view.setVisibility(GONE);
                else
                    view.setVisibility(VISIBLE);
            }


        } catch (Exception ignore) {
        }
    }

    private View getNextView(View parent) {
        try {
            if (parent != null) {
                ViewGroup viewGroup = ((ViewGroup) parent.getParent());
                int childCount = viewGroup.getChildCount();
                // The loop stops one short of the end, so the last child has no next view and null
                // is returned. For example, with 3 children only indices 0 and 1 are compared.
                for (int i = 0; i < childCount - 1; i++) {
                    if (viewGroup.getChildAt(i) == parent) {
                        return viewGroup.getChildAt(i + 1);
                    }
                }
            }
        } catch (Exception ignore) {
        }


        return null;
    }


}
