/*
 * Binds the first guide page: three ImageViews and a TextView, mapped by id and passed to the
 * superclass. It also accepts one variable, a ColumnViewModel, through setVariable. The model is
 * only stored in mColumnViewModel. executeBindings does not read it; it just clears the dirty
 * flags, which start all set and are narrowed to 0x2 by the constructor.
 */
package net.torrilor.msedu.databinding;

import android.view.View;

import net.torrilor.msedu.R;

public class FragmentGuide1BindingImpl extends FragmentGuide1Binding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_big, 1);
        sViewsWithIds.put(R.id.imageView2, 2);
        sViewsWithIds.put(R.id.textView6, 3);
        sViewsWithIds.put(R.id.iv, 4);
    }
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentGuide1BindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentGuide1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 (imageView2), slot 4 (iv) and slot 1 (iv_big) are the three ImageViews, in the
        // superclass's parameter order. The TextView (textView6) comes last.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value here is 0x2, unlike the 0x1 used by bindings without variables. In
                // this class the flags are still only compared against zero.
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
        // 2 is the only variable id this binding accepts. Any other id leaves the model untouched
        // and returns false. A null variable passes the cast and clears the model, while an object
        // of another type throws ClassCastException.
        if (2 == variableId) {
            setColumnViewModel((net.torrilor.msedu.features.column.ColumnViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setColumnViewModel(@androidx.annotation.Nullable net.torrilor.msedu.features.column.ColumnViewModel ColumnViewModel) {
        // This only assigns the field. It neither sets a dirty bit nor calls requestRebind, so no
        // binding pass follows from this call.
        this.mColumnViewModel = ColumnViewModel;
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
     * All bits are set until the constructor's invalidateAll replaces the value with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
