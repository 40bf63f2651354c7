package net.torrilor.msedu.views.tabflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import java.util.Set;
import java.util.TreeSet;

/**
 * Tag cloud: a FlowLayout of the adapter's views in which a tap selects or deselects a tag. A
 * selected tag view is in the selected (and, if Checkable, checked) state. With a maximum of one,
 * a tap moves the selection; with a larger maximum, taps past it are ignored; -1 means no limit.
 */
public class TagFlowLayout extends FlowLayout {

    private final Set<Integer> mSelected = new TreeSet<>();
    private int mMaxSelectCount = -1;
    private OnSelectListener mOnSelectListener;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setMaxSelectCount(int count) {
        mMaxSelectCount = count;
    }

    /** Rebuilds the tags from the adapter; the selection starts empty. */
    public void setAdapter(TagAdapter<?> adapter) {
        mSelected.clear();
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tag = tagView(adapter, i);
            tag.setOnClickListener(v -> onTagTapped(v, position));
            addView(tag);
        }
    }

    private <T> View tagView(TagAdapter<T> adapter, int position) {
        return adapter.getView(this, position, adapter.getItem(position));
    }

    public void clearSelect() {
        mSelected.clear();
        for (int i = 0; i < getChildCount(); i++) {
            setChecked(getChildAt(i), false);
        }
    }

    private void onTagTapped(View view, int position) {
        boolean changed = true;
        if (mSelected.remove(position)) {
            setChecked(view, false);
        } else if (mMaxSelectCount == 1 && mSelected.size() == 1) {
            setChecked(getChildAt(mSelected.iterator().next()), false);
            mSelected.clear();
            mSelected.add(position);
            setChecked(view, true);
        } else if (mMaxSelectCount > 0 && mSelected.size() >= mMaxSelectCount) {
            changed = false;
        } else {
            mSelected.add(position);
            setChecked(view, true);
        }
        if (changed && mOnSelectListener != null) {
            mOnSelectListener.onSelected(new TreeSet<>(mSelected));
        }
        if (mOnTagClickListener != null) {
            mOnTagClickListener.onTagClick(view, position, this);
        }
    }

    private static void setChecked(View view, boolean checked) {
        view.setSelected(checked);
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(checked);
        }
    }
}
