/*
 * Binds a layout whose root view is itself the RecyclerView; that view goes to
 * FragmentRecycleviewBinding as rv, and the class keeps a ColumnDirectoryFragmentViewModel
 * reference. Construction maps the single view, tags the root and calls invalidateAll. After that,
 * the dirty-flag field links invalidateAll, hasPendingBindings and executeBindings, and
 * executeBindings only clears it.
 */
package net.torrilor.msedu.databinding;

import android.view.View;

import net.torrilor.msedu.R;

public class FragmentRecycleviewBindingImpl extends FragmentRecycleviewBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id map is needed, because the only view is the root, which mapBindings places in slot 0.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public FragmentRecycleviewBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Count 1: the array holds just the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private FragmentRecycleviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[0]
            );
        // rv is the root here, so its tag is cleared instead of the tag of a separate root field.
        this.rv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings true until executeBindings runs.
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
        // Id 3 is the only variable this binding takes; every other id returns false untouched.
        if (3 == variableId) {
            setFragmentViewModel((net.torrilor.msedu.features.column.ColumnDirectoryFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragmentViewModel(@androidx.annotation.Nullable net.torrilor.msedu.features.column.ColumnDirectoryFragmentViewModel FragmentViewModel) {
        // Only stores the reference, with no dirty flag and no rebind, since no view reads it.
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
    /**
     * Replaced by invalidateAll during construction, because field initializers run before the
     * constructor body.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
