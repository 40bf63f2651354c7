/*
 * Builds a CourseStuPraiseBinding from an inflated tree by letting mapBindings fill a six-slot
 * array, using a table from view id to slot. Slot 0 holds the root LinearLayout and slots 1 to 5
 * hold the five views passed to the superclass. The layout declares no variables or observed
 * fields, so the only state is a dirty-flag word. invalidateAll sets that word and requests a
 * rebind, hasPendingBindings reads it, and executeBindings clears it, all under the instance lock.
 */
package net.torrilor.msedu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.torrilor.msedu.R;

public class CourseStuPraiseBindingImpl extends CourseStuPraiseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each referenced view id to its array slot. Slot 0 is kept for the root, which is
        // why mapBindings is asked for 6 slots for 5 ids.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_praise_score, 1);
        sViewsWithIds.put(R.id.progress_bar_ll, 2);
        sViewsWithIds.put(R.id.rv_praise, 3);
        sViewsWithIds.put(R.id.ll_more_empty, 4);
        sViewsWithIds.put(R.id.ll_more_praise, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CourseStuPraiseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root and fills an Object[6] from sViewsWithIds.
        // sIncludes is null because no included layouts are tracked.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CourseStuPraiseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields. Slots are cast in the order the superclass expects: 4 to
        // llMoreEmpty, 5 to llMorePraise, 2 to progressBarLl, 3 to rvPraise, 1 to tvPraiseScore.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag used during mapping. setRootTag then stores this binding on the
        // root view, so DataBindingUtil.getBinding(root) can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves a rebind pending from the start, so executeBindings runs on the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value means work is pending; 0x1 is the one flag this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that invalidateAll and executeBindings use when writing the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist to store, and the call returns true whatever variableId is.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields, no change notification reaches here that could need a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions touch the views, so a rebind only marks the flags clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
