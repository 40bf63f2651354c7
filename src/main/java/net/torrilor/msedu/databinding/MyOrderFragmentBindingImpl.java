/*
 * Supplies the three views of MyOrderFragmentBinding from a layout whose root is a LinearLayout,
 * and tracks pending rebinds. mapBindings fills a four-slot array with the root at 0 and
 * slide_tab, mViewPager and empty_view at 1 to 3. The private constructor casts these in the
 * superclass's parameter order. A synchronized long of dirty flags is set by invalidateAll,
 * reported by hasPendingBindings and cleared by executeBindings, which writes no view.
 */
package net.torrilor.msedu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.torrilor.msedu.R;

public class MyOrderFragmentBindingImpl extends MyOrderFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.slide_tab, 1);
        sViewsWithIds.put(R.id.mViewPager, 2);
        sViewsWithIds.put(R.id.empty_view, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MyOrderFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private MyOrderFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order is reversed against the id table: emptyView comes from slot 3 and slideTab
        // from slot 1, matching the superclass parameters.
        super(bindingComponent, root, 0
            , (net.torrilor.msedu.views.EduEmptyView) bindings[3]
            , (net.torrilor.msedu.wiget.ContactViewPager) bindings[2]
            , (com.flyco.tablayout.SlidingTabLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x1 and schedules a rebind, so hasPendingBindings reports true until
                // executeBindings clears the flags.
                mDirtyFlags = 0x1L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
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
