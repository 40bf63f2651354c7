/*
 * Concrete binding for home_fragment. It maps the view tree into the parent's eight views plus the
 * root RelativeLayout, tracks pending work in one dirty-flag word guarded by the object's monitor,
 * and accepts the view model through setVariable. The constructor maps the views, clears the root
 * tag, attaches itself to the root and invalidates, in that order, so a rebind is pending from the
 * start. executeBindings only resets the flags, because no view expression reads the view model.
 */
package net.torrilor.msedu.databinding;

import android.view.View;

import net.torrilor.msedu.R;

public class HomeFragmentBindingImpl extends HomeFragmentBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These are the slot numbers for id-bearing views. mapBindings places each view at its slot
     * and the constructor reads the same slots back; for example, slide_tab at 1 becomes slideTab
     * and iv_close at 8 becomes ivClose.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.slide_tab, 1);
        sViewsWithIds.put(R.id.ll_search, 2);
        sViewsWithIds.put(R.id.ll_signUP, 3);
        sViewsWithIds.put(R.id.mViewPager, 4);
        sViewsWithIds.put(R.id.rl_login, 5);
        sViewsWithIds.put(R.id.rl_home, 6);
        sViewsWithIds.put(R.id.iv_home, 7);
        sViewsWithIds.put(R.id.iv_close, 8);
    }
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout mboundView0;

    public HomeFragmentBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Nine slots in all: the root at 0 plus the eight ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private HomeFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent constructor's parameter order, not slot order, so the
        // indexes jump (8, 7, 2, 3, and so on). Changing one side without the other casts the
        // wrong view into a field.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (net.torrilor.msedu.wiget.ContactViewPager) bindings[4]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[5]
            , (com.flyco.tablayout.SlidingTabLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that mapping left on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment, so any earlier bits are replaced by 0x2.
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
        // Variable id 3 goes to setFragmentViewModel, and a value of another type throws
        // ClassCastException at the cast. Any other id returns false.
        if (3 == variableId) {
            setFragmentViewModel((net.torrilor.msedu.features.home.HomeFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragmentViewModel(@androidx.annotation.Nullable net.torrilor.msedu.features.home.HomeFragmentViewModel FragmentViewModel) {
        // Only stores the reference; no bit is set and no rebind is requested.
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
