/*
 * Fills the ten view fields of LectureCardFragmentBinding from a layout whose root is a
 * FrameLayout, and tracks whether a rebind is pending. The public constructor has mapBindings walk
 * the root and place each id listed in sViewsWithIds into an eleven-slot array, with slot 0
 * holding the root. The private constructor casts the slots into the order the superclass expects.
 * Pending state is one long of dirty flags guarded by synchronized(this): invalidateAll sets it,
 * hasPendingBindings reads it and executeBindings clears it without touching any view.
 */
package net.torrilor.msedu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.torrilor.msedu.R;

public class LectureCardFragmentBindingImpl extends LectureCardFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.refreshLayout, 1);
        sViewsWithIds.put(R.id.top_bg, 2);
        sViewsWithIds.put(R.id.iv_course_icon, 3);
        sViewsWithIds.put(R.id.realName, 4);
        sViewsWithIds.put(R.id.introduce, 5);
        sViewsWithIds.put(R.id.expired, 6);
        sViewsWithIds.put(R.id.ll_teachers, 7);
        sViewsWithIds.put(R.id.rv_home, 8);
        sViewsWithIds.put(R.id.rv_home_empty_view, 9);
        sViewsWithIds.put(R.id.empty_view, 10);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public LectureCardFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private LectureCardFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: emptyView is slot 10
        // and expired is slot 6. Reordering sViewsWithIds or the constructor parameters means
        // updating these indices together.
        super(bindingComponent, root, 0
            , (net.torrilor.msedu.views.EduEmptyView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (com.kproduce.roundcorners.RoundImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (net.torrilor.msedu.views.EduEmptyView) bindings[9]
            , (com.kproduce.roundcorners.RoundLinearLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the layout tag on the root once it has been mapped; setRootTag then records this
        // binding on the root view so it can be found from that view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
