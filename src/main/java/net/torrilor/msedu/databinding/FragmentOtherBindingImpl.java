/*
 * Concrete binding for fragment_other. mapBindings gathers the root LinearLayout into slot 0 and
 * bt2 into slot 1, and the private constructor casts both. The mDirtyFlags mask under the instance
 * lock tracks pending work: invalidateAll sets 0x2 and requests a rebind, hasPendingBindings
 * checks for non-zero, and executeBindings clears it without changing the button or the root.
 */
package net.torrilor.msedu.databinding;

import android.view.View;

import net.torrilor.msedu.R;

public class FragmentOtherBindingImpl extends FragmentOtherBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only bt2 is mapped, to slot 1; slot 0 belongs to the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.bt2, 1);
    }
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentOtherBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Size 2 means the root plus one mapped view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentOtherBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the root's lookup tag after mapping.
        this.mboundView0.setTag(null);
        // Ties this binding to the root view for later bind lookups.
        setRootTag(root);
        // Turns the all-ones initial mask into 0x2 and schedules the first pass.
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
            // Right after construction the mask is 0x2, so this returns true until executeBindings
            // clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 6 is handled; anything else returns false and is ignored.
        if (6 == variableId) {
            setViewModel((net.torrilor.msedu.features.other.OtherFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable net.torrilor.msedu.features.other.OtherFragmentViewModel ViewModel) {
        // Assigns the reference and nothing more: no dirty bit, no rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since the binding tracks zero local fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Non-zero means pending; the constructor narrows this starting value to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
