/*
 * Supplies the fifteen view fields of MsgFragmentBinding from a layout whose root is a
 * LinearLayout, and stores the MsgFragmentViewModel handed in through setVariable or
 * setFragmentViewModel. The public constructor has mapBindings walk the root and fill a
 * sixteen-slot array by the ids in sViewsWithIds. The private constructor casts each slot into the
 * superclass parameter it matches. Rebind state is one long of dirty flags, guarded by
 * synchronized(this), shared by invalidateAll, hasPendingBindings and executeBindings.
 * executeBindings only resets the flags; no view is written from the model.
 */
package net.torrilor.msedu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.torrilor.msedu.R;

public class MsgFragmentBindingImpl extends MsgFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot numbers fix where mapBindings stores each view: there are 16 slots, slot 0 for the
        // LinearLayout root and 1 to 15 for these ids.
        sViewsWithIds.put(R.id.rl_title, 1);
        sViewsWithIds.put(R.id.iv_slidBack, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.ll_message_collection, 4);
        sViewsWithIds.put(R.id.iv_message_collection, 5);
        sViewsWithIds.put(R.id.tv_message_collection, 6);
        sViewsWithIds.put(R.id.tv_message_collection_num, 7);
        sViewsWithIds.put(R.id.ll_message_comment, 8);
        sViewsWithIds.put(R.id.iv_message_comments, 9);
        sViewsWithIds.put(R.id.tv_message_comments, 10);
        sViewsWithIds.put(R.id.tv_message_comments_num, 11);
        sViewsWithIds.put(R.id.ll_notice_collection, 12);
        sViewsWithIds.put(R.id.iv_message_notice, 13);
        sViewsWithIds.put(R.id.tv_message_notice, 14);
        sViewsWithIds.put(R.id.tv_message_notice_num, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MsgFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private MsgFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order, not slot order: ivMessageCollection is slot
        // 5 and ivSlidBack is slot 2. Changing an id's slot requires changing its index here.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer set all 64 bits before this body ran; invalidateAll narrows them
        // to 0x2 and schedules the first rebind.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is handled. A value of another type throws ClassCastException at the
        // cast, and any other id returns false.
        if (3 == variableId) {
            setFragmentViewModel((net.torrilor.msedu.features.msg.MsgFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFragmentViewModel(@Nullable net.torrilor.msedu.features.msg.MsgFragmentViewModel FragmentViewModel) {
        // Stores the model without setting a dirty bit or requesting a rebind, so this call alone
        // refreshes nothing on screen.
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
