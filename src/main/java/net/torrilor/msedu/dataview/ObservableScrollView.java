package net.torrilor.msedu.dataview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The scroll view of the old home page; reports scrolling like MyScrollView (ScrollListener).
 */
public class ObservableScrollView extends MyScrollView {

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
