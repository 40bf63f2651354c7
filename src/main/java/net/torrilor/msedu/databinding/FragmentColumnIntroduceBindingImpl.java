/*
 * Binds a layout whose only view is a RecyclerView, exposed as rvIntroduce, and holds a
 * ColumnIntroduceFragmentViewModel without binding any expressions. The constructor gets a
 * one-slot array from mapBindings, hands that slot to the superclass, then calls invalidateAll to
 * set mDirtyFlags and schedule a rebind. executeBindings only zeroes the flags again.
 */
package net.torrilor.msedu.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.msedu.features.column.ColumnIntroduceFragmentViewModel;

public class FragmentColumnIntroduceBindingImpl extends FragmentColumnIntroduceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;

    public FragmentColumnIntroduceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private FragmentColumnIntroduceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[0]
            );
        // rvIntroduce is also the root view here, so the root's tag is cleared through this field
        // instead of through a separate mboundView0.
        this.rvIntroduce.setTag(null);
        setRootTag(root);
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
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 3 sets the model. Other ids return false and change nothing.
        if (3 == variableId) {
            setFragmentViewModel((ColumnIntroduceFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragmentViewModel(@Nullable ColumnIntroduceFragmentViewModel FragmentViewModel) {
        // Only assigns the field. No dirty bit is set, so the layout is not rebound by this call.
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
}
