/*
 * Concrete binding for activity_learning_route, whose root is a FrameLayout. A static table maps
 * seven view ids to slots 1 to 7 of the array built by mapBindings, and slot 0 is the root. The
 * constructor passes those slots to the parent in the parent's order. A CommentMsgViewModel can be
 * stored, but executeBindings writes nothing to the views and only clears the dirty flags that
 * invalidateAll sets.
 */
package net.torrilor.msedu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.torrilor.msedu.R;

public class ActivityLearningRouteBindingImpl extends ActivityLearningRouteBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The slot numbers are the indexes the constructor casts back, so they must stay in step
        // with it.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_top_bg, 1);
        sViewsWithIds.put(R.id.view_status_bar, 2);
        sViewsWithIds.put(R.id.iv_back_white, 3);
        sViewsWithIds.put(R.id.icon_share_white, 4);
        sViewsWithIds.put(R.id.tv_route_name, 5);
        sViewsWithIds.put(R.id.tv_route_des, 6);
        sViewsWithIds.put(R.id.list_catalogue, 7);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityLearningRouteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 8 is the root plus the seven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityLearningRouteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's order: iconShareWhite takes bindings[4] and viewStatusBar
        // takes bindings[2], matching the table.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root for later bind
        // lookups.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x2, which keeps hasPendingBindings true until executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flags start as all ones, so this returns true right after construction.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 6 is cast to CommentMsgViewModel, so a value of another type throws
        // ClassCastException. Other ids return false.
        if (6 == variableId) {
            setViewModel((net.torrilor.msedu.features.msg.comment.CommentMsgViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable net.torrilor.msedu.features.msg.comment.CommentMsgViewModel ViewModel) {
        // Only the field is written: no dirty bit and no rebind request.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so every call returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets the flags under the lock that invalidateAll uses, and no view changes.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
