/*
 * Concrete binding for fragment_my_column_rv. mapBindings fills a three-slot array: the root in
 * slot 0, refreshLayout in slot 1 and rv in slot 2. The private constructor casts the slots and
 * passes them to the superclass. mDirtyFlags records pending work under the instance lock:
 * invalidateAll sets bit 0x2 and requests a rebind, hasPendingBindings checks for any set bit, and
 * executeBindings resets it to zero without updating a view.
 */
package net.torrilor.msedu.databinding;

import android.view.View;

import net.torrilor.msedu.R;

public class FragmentMyColumnRvBindingImpl extends FragmentMyColumnRvBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The slot numbers in this map index the array mapBindings returns; 0 stays free for the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.refreshLayout, 1);
        sViewsWithIds.put(R.id.rv, 2);
    }
    @androidx.annotation.NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentMyColumnRvBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Array size 3 covers slots 0 to 2; a larger slot in sViewsWithIds would need a larger
        // size.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentMyColumnRvBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Removes the lookup tag from the root after mapBindings has used it.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root, so a later bind on the same view can reuse it.
        setRootTag(root);
        // Overwrites the all-ones initializer value with 0x2 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Example: after construction the flags are 0x2, so this reports true until
        // executeBindings sets them to 0.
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
        // Variable id 3 is the only one handled; other ids return false.
        if (3 == variableId) {
            setFragmentViewModel((net.torrilor.msedu.features.mycolumn.MyColumnFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragmentViewModel(@androidx.annotation.Nullable net.torrilor.msedu.features.mycolumn.MyColumnFragmentViewModel FragmentViewModel) {
        // Stores the reference only; mDirtyFlags is not touched.
        this.mFragmentViewModel = FragmentViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, because the local field count is 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
