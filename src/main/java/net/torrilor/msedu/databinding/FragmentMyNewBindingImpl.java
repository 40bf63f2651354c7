/*
 * Concrete binding for fragment_my_new. mapBindings walks the tree once into a 15-slot array: slot
 * 0 holds the root LinearLayout, and slots 1 to 14 hold the views listed in sViewsWithIds. The
 * private constructor casts each slot to its view type and passes them up positionally.
 * mDirtyFlags, guarded by the instance lock, marks pending work: invalidateAll sets 0x2 and
 * schedules a rebind, hasPendingBindings tests for non-zero, and executeBindings clears it without
 * changing any view.
 */
package net.torrilor.msedu.databinding;

import android.view.View;

import net.torrilor.msedu.R;

public class FragmentMyNewBindingImpl extends FragmentMyNewBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table for mapBindings; slots run 1 to 14 because 0 is kept for the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_avatar, 1);
        sViewsWithIds.put(R.id.tv_nickname, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_money, 4);
        sViewsWithIds.put(R.id.tv_collect_num, 5);
        sViewsWithIds.put(R.id.tv_coupon_num, 6);
        sViewsWithIds.put(R.id.ll_collect, 7);
        sViewsWithIds.put(R.id.ll_coupon, 8);
        sViewsWithIds.put(R.id.ll_download, 9);
        sViewsWithIds.put(R.id.ll_msg, 10);
        sViewsWithIds.put(R.id.ll_about, 11);
        sViewsWithIds.put(R.id.ll_setting, 12);
        sViewsWithIds.put(R.id.slideTab, 13);
        sViewsWithIds.put(R.id.mViewPager, 14);
    }
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentMyNewBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 15 equals fourteen mapped views plus the root; adding an id here means raising this
        // count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentMyNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must agree with both the view type in the layout and the slot number in
        // sViewsWithIds; for example, slot 13 must hold a SlidingTabLayout.
        super(bindingComponent, root, 0
            , (com.kproduce.roundcorners.CircleImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (com.flyco.tablayout.SlidingTabLayout) bindings[13]
            , (androidx.viewpager.widget.ViewPager) bindings[14]
            );
        // The root must be a LinearLayout for this cast to succeed.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the lookup tag on the root once mapBindings has used it.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view for later bind calls.
        setRootTag(root);
        // Runs after the field initializer has set mDirtyFlags to all ones, and leaves it at 0x2
        // with a rebind requested.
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
            // After construction the flags are 0x2, so this reports true until executeBindings
            // clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 6 is accepted; any other id returns false and changes nothing.
        if (6 == variableId) {
            setViewModel((net.torrilor.msedu.features.my.MyFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable net.torrilor.msedu.features.my.MyFragmentViewModel ViewModel) {
        // Keeps the reference only; neither the flags nor the views change.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because the binding was built with zero local observable fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * All ones before the constructor body runs; only a zero value means nothing is pending.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
