/*
 * Holds the column screen's views in typed fields and keeps the state a binding needs, but it
 * pushes no data into any view. The constructor asks mapBindings for a 20-slot array. The static
 * ID table places views in slots 2 to 19, and the constructor passes those to the parent as typed
 * views. It keeps slots 0 and 1 itself. One dirty-flag word, locked on this, ties three methods
 * together: invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it.
 * Setting the view model only stores it.
 */
package net.torrilor.msedu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.torrilor.msedu.R;

public class ActivityColumnBindingImpl extends ActivityColumnBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.header, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.iv_back_activity, 4);
        sViewsWithIds.put(R.id.tv_title1, 5);
        sViewsWithIds.put(R.id.ll_title2, 6);
        sViewsWithIds.put(R.id.tv_title, 7);
        sViewsWithIds.put(R.id.tv_price, 8);
        sViewsWithIds.put(R.id.iv_share_activity, 9);
        sViewsWithIds.put(R.id.coor, 10);
        sViewsWithIds.put(R.id.appbar, 11);
        sViewsWithIds.put(R.id.tab_collect, 12);
        sViewsWithIds.put(R.id.vp_collect, 13);
        sViewsWithIds.put(R.id.rl_next, 14);
        sViewsWithIds.put(R.id.bt_next, 15);
        sViewsWithIds.put(R.id.ll_bottom_two, 16);
        sViewsWithIds.put(R.id.ll_bottom_left, 17);
        sViewsWithIds.put(R.id.ll_bottom_right, 18);
        sViewsWithIds.put(R.id.empty_view, 19);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final com.google.android.material.appbar.CollapsingToolbarLayout mboundView1;

    public ActivityColumnBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is one more than the highest slot, 19; a smaller count leaves no room for the last
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityColumnBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view's real type in the layout and the parent constructor's
        // parameter order, or a ClassCastException is thrown here. The 0 means no observable
        // fields are tracked.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[11]
            , (com.kproduce.roundcorners.RoundTextView) bindings[15]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[10]
            , (net.torrilor.msedu.views.EduEmptyView) bindings[19]
            , (android.view.View) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[17]
            , (com.kproduce.roundcorners.RoundTextView) bindings[18]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[14]
            , (com.flyco.tablayout.SlidingTabLayout) bindings[12]
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (androidx.viewpager.widget.ViewPager) bindings[13]
            );
        // Slots 0 and 1 are not passed to the parent, so this class holds them privately and
        // resets their view tags to null.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Links this binding to the root view, then marks it dirty so the first rebind is
        // requested.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending, so this bit only makes hasPendingBindings
                // return true.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable ID 2 is accepted. Its value is cast to ColumnViewModel, so a value of another
     * type throws, while null passes the cast and is stored. Any other ID returns false and the
     * value is ignored.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setColumnViewModel((net.torrilor.msedu.features.column.ColumnViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model without setting the dirty flag or requesting a rebind, so nothing is
     * redrawn because of it.
     */
    public void setColumnViewModel(@Nullable net.torrilor.msedu.features.column.ColumnViewModel ColumnViewModel) {
        this.mColumnViewModel = ColumnViewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view is written here; the call only ends the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
