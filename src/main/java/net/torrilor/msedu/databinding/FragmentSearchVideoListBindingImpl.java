/*
 * Binds the search video list layout. It maps the inflated tree into a refresh layout and a
 * recycler view that the parent binding holds, keeps a dirty-flag word guarded by the object's
 * monitor, and accepts one view model variable. Construction maps the views, clears the root tag,
 * attaches itself to the root and then invalidates, so a rebind is always pending after
 * construction. executeBindings only resets the flags, because no view here reads the view model.
 */
package net.torrilor.msedu.databinding;

import android.view.View;

import net.torrilor.msedu.R;

public class FragmentSearchVideoListBindingImpl extends FragmentSearchVideoListBinding {
    /**
     * There are no included layouts. sViewsWithIds gives each id-bearing view its slot in the
     * bindings array: the refresh layout at 1 and the recycler at 2, with slot 0 holding the root.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.refreshLayout, 1);
        sViewsWithIds.put(R.id.rv, 2);
    }
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentSearchVideoListBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // mapBindings fills a 3-slot array from the tree: the root at 0 and slots 1 and 2 as
        // listed in sViewsWithIds. The private constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentSearchVideoListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are observed, which is why onFieldChange has nothing to track and
        // returns false.
        super(bindingComponent, root, 0
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, not an OR, so any earlier bits are dropped and only
                // 0x2 stays set until executeBindings resets the word to zero.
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

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is recognised. Any other id leaves state untouched and returns false,
        // so the caller learns that the variable does not belong to this layout.
        if (3 == variableId) {
            setFragmentViewModel((net.torrilor.msedu.features.search.fragment.SearchVideoListFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragmentViewModel(@androidx.annotation.Nullable net.torrilor.msedu.features.search.fragment.SearchVideoListFragmentViewModel FragmentViewModel) {
        // Stores the reference only; no dirty bit is set and no rebind is requested.
        this.mFragmentViewModel = FragmentViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
