/*
 * Binds the column fragment layout's views to typed fields and holds a ColumnFragmentViewModel,
 * with no expressions bound to the views. The constructor has mapBindings fill a 5-slot array:
 * slot 0 is the root FrameLayout and slots 1 to 4 hold the tab indicator, the show-all image, the
 * pager and the empty view. After the views are stored, invalidateAll sets mDirtyFlags to 0x2 and
 * requests a rebind, and executeBindings later clears the flags back to zero.
 */
package net.torrilor.msedu.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.shizhefei.view.indicator.ScrollIndicatorView;

import net.torrilor.msedu.R;
import net.torrilor.msedu.features.homecolumn.ColumnFragmentViewModel;
import net.torrilor.msedu.views.EduEmptyView;

public class FragmentColumnBindingImpl extends FragmentColumnBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.vp_title_chat, 1);
        sViewsWithIds.put(R.id.iv_showall, 2);
        sViewsWithIds.put(R.id.vp, 3);
        sViewsWithIds.put(R.id.empty_view, 4);
    }
    private long mDirtyFlags = -1L;
    @NonNull
    private final FrameLayout mboundView0;

    public FragmentColumnBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is one root slot plus the four IDs listed in sViewsWithIds. It must grow if an ID
        // is added.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentColumnBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (EduEmptyView) bindings[4]
            , (ImageView) bindings[2]
            , (ViewPager) bindings[3]
            , (ScrollIndicatorView) bindings[1]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves a pending rebind, so hasPendingBindings returns true until executeBindings runs.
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
        // Variable id 3 is the only one routed. Any other id leaves the model untouched and
        // returns false.
        if (3 == variableId) {
            setFragmentViewModel((ColumnFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragmentViewModel(@Nullable ColumnFragmentViewModel FragmentViewModel) {
        // Stores the model without marking anything dirty, so setting it starts no rebind.
        this.mFragmentViewModel = FragmentViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears every dirty bit inside the same lock that invalidateAll uses, so a concurrent
        // hasPendingBindings sees either the pending or the cleared state.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
