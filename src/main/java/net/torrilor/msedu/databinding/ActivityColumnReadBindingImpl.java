/*
 * Builds the column-read binding from a 19-slot array made by mapBindings. The static ID table
 * places views in slots 1 to 18, and slot 0, the root LinearLayout, becomes the public bigmotion
 * field. Since the root is already public, no private root field is kept. A dirty-flag word,
 * locked on this, is set by invalidateAll, read by hasPendingBindings and cleared by
 * executeBindings. Setting the view model only stores it, and no view receives data.
 */
package net.torrilor.msedu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.torrilor.msedu.R;

public class ActivityColumnReadBindingImpl extends ActivityColumnReadBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.upview, 1);
        sViewsWithIds.put(R.id.bottomview, 2);
        sViewsWithIds.put(R.id.scroll_container, 3);
        sViewsWithIds.put(R.id.scroll_view, 4);
        sViewsWithIds.put(R.id.web_view, 5);
        sViewsWithIds.put(R.id.bottom_list_layout, 6);
        sViewsWithIds.put(R.id.tv, 7);
        sViewsWithIds.put(R.id.line_1, 8);
        sViewsWithIds.put(R.id.line_2, 9);
        sViewsWithIds.put(R.id.ll_pre, 10);
        sViewsWithIds.put(R.id.iv_pre, 11);
        sViewsWithIds.put(R.id.tv_pre, 12);
        sViewsWithIds.put(R.id.ll_next, 13);
        sViewsWithIds.put(R.id.tv_next, 14);
        sViewsWithIds.put(R.id.iv_next, 15);
        sViewsWithIds.put(R.id.rl_all, 16);
        sViewsWithIds.put(R.id.view, 17);
        sViewsWithIds.put(R.id.rv_discuss, 18);
    }

    public ActivityColumnReadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 slots cover indices 0 to 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityColumnReadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's parameter order, not slot order: bigmotion comes from
        // slot 0, bottomListLayout from slot 6, bottomview from slot 2.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.view.View) bindings[2]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[11]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[9]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (android.widget.FrameLayout) bindings[3]
            , (net.torrilor.msedu.views.WebViewBottomListenrtScrollView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[17]
            , (net.torrilor.msedu.views.BottomListenerWebView) bindings[5]
            );
        // Only the root's tag is reset; no other view is touched.
        this.bigmotion.setTag(null);
        setRootTag(root);
        // Links the binding to the root, then marks it dirty and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings return true.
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
     * Only ID 2 reaches setColumnViewModel. A value that is not a ColumnReadViewModel throws on
     * the cast, and other IDs return false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setColumnViewModel((net.torrilor.msedu.features.columnread.ColumnReadViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setColumnViewModel(@Nullable net.torrilor.msedu.features.columnread.ColumnReadViewModel ColumnViewModel) {
        // Stores the model without marking anything dirty or requesting a rebind.
        this.mColumnViewModel = ColumnViewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Ends the pending state without writing to any view.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
