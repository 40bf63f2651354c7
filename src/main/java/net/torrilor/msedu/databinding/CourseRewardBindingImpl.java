/*
 * Binds a course reward layout made of a title TextView and three reward TextViews. Here the root
 * LinearLayout is handed to the superclass as rootCourseReward rather than kept in a private
 * field. So the constructor clears the root's tag through that field, then tags the root with this
 * binding and marks it dirty.
 */
package net.torrilor.msedu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.torrilor.msedu.R;

public class CourseRewardBindingImpl extends CourseRewardBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_course_reward, 1);
        sViewsWithIds.put(R.id.tv_reward_one, 2);
        sViewsWithIds.put(R.id.tv_reward_two, 3);
        sViewsWithIds.put(R.id.tv_reward_three, 4);
    }

    public CourseRewardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CourseRewardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root itself. The fourth argument is slot 4 (tv_reward_three) and the fifth
        // is slot 3 (tv_reward_two), following the superclass parameter order rather than the
        // index order.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // rootCourseReward is the same view as root. The superclass constructor has already
        // assigned it, so it is set by this point.
        this.rootCourseReward.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The write happens under the lock because executeBindings may clear the same
                // field from the binding pass.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Setting the flags to zero is the whole pass; no view is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
