/*
 * Concrete binding for home_stu_fragment that owns two included child bindings and keeps them in
 * step with itself. Construction maps nine slots, registers both children as contained bindings
 * and invalidates. After that, invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each act on this binding and also fan out to selectDirection and homeBottom.
 * Change notices from the children come back through onFieldChange, which sets one dirty bit per
 * child under the object's monitor. executeBindings resets the bits and then runs the children's
 * pending bindings, because this layout has no expressions of its own.
 */
package net.torrilor.msedu.databinding;

import android.view.View;

import net.torrilor.msedu.R;

public class HomeStuFragmentBindingImpl extends HomeStuFragmentBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots in total. The includes sit inside slot 1, the inner LinearLayout:
        // select_direction goes to slot 2 and home_bottom to slot 3, and the string, index and
        // layout arrays must match position by position.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, 
            new String[] {"select_direction", "home_bottom"},
            new int[] {2, 3},
            new int[] {net.torrilor.msedu.R.layout.select_direction,
                net.torrilor.msedu.R.layout.home_bottom});
        sViewsWithIds = new android.util.SparseIntArray();
        // The plain id-bearing views take slots 4 to 8, after the root (0), the include host (1)
        // and the two includes (2 and 3).
        sViewsWithIds.put(R.id.home_srcollview, 4);
        sViewsWithIds.put(R.id.headVp, 5);
        sViewsWithIds.put(R.id.ll_classify, 6);
        sViewsWithIds.put(R.id.ll_course_list, 7);
        sViewsWithIds.put(R.id.empty_view, 8);
    }
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView1;

    public HomeStuFragmentBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private HomeStuFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 gives field 0 to selectDirection and field 1 to homeBottom,
        // which is what the switch in onFieldChange expects.
        super(bindingComponent, root, 2
            , (net.torrilor.msedu.views.EduEmptyView) bindings[8]
            , (net.torrilor.msedu.features.homestu.CollegeHeadView) bindings[5]
            , (net.torrilor.msedu.databinding.HomeBottomBinding) bindings[3]
            , (androidx.core.widget.NestedScrollView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (net.torrilor.msedu.databinding.SelectDirectionBinding) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Registers each included binding as contained in this one.
        setContainedBinding(this.homeBottom);
        setContainedBinding(this.selectDirection);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 marks a full invalidate, while 0x1 and 0x2 are set by child changes.
                // After this assignment only 0x8 is set until executeBindings runs.
                mDirtyFlags = 0x8L;
        }
        // The children are invalidated as well, so a full refresh reaches the included layouts and
        // not just this root.
        selectDirection.invalidateAll();
        homeBottom.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding's own flags are checked first. Then pending work in either child makes this
        // binding pending too; for example, flags at 0 with homeBottom dirty still return true.
        if (selectDirection.hasPendingBindings()) {
            return true;
        }
        if (homeBottom.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 4 is accepted and passed to setMViewModel; any other id returns false.
        if (4 == variableId) {
            setMViewModel((net.torrilor.msedu.features.homestu.StuFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMViewModel(@androidx.annotation.Nullable net.torrilor.msedu.features.homestu.StuFragmentViewModel MViewModel) {
        // Stores the reference only; no bit is set and no rebind is requested.
        this.mMViewModel = MViewModel;
    }

    @Override
    public void setLifecycleOwner(@androidx.annotation.Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarded to both children so the included layouts observe with the same lifecycle owner
        // as this one.
        super.setLifecycleOwner(lifecycleOwner);
        selectDirection.setLifecycleOwner(lifecycleOwner);
        homeBottom.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId picks the child: 0 for selectDirection and 1 for homeBottom. Any other id
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeSelectDirection((net.torrilor.msedu.databinding.SelectDirectionBinding) object, fieldId);
            case 1 :
                return onChangeHomeBottom((net.torrilor.msedu.databinding.HomeBottomBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSelectDirection(net.torrilor.msedu.databinding.SelectDirectionBinding SelectDirection, int fieldId) {
        // A fieldId of 0 signals a change to the whole child binding: it sets bit 0x1 and returns
        // true to report the change. Any other field id is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHomeBottom(net.torrilor.msedu.databinding.HomeBottomBinding HomeBottom, int fieldId) {
        // Same rule for homeBottom, using bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared under the lock before the children run. A change signalled
            // while they execute therefore sets a fresh bit instead of being wiped.
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs a child's pending bindings; selectDirection runs before
        // homeBottom.
        executeBindingsOn(selectDirection);
        executeBindingsOn(homeBottom);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
