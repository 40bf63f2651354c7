/*
 * Binds a teacher profile block: a CircleImageView from the roundcorners library, an ImageView and
 * three TextViews, looked up by the ids below and stored in superclass fields. Construction maps
 * the views, tags the root with this binding and marks it dirty. A later executeBindings clears
 * that mark without writing to any view.
 */
package net.torrilor.msedu.databinding;

import android.view.View;

import net.torrilor.msedu.R;

public class CourseTeacherAboutBindingImpl extends CourseTeacherAboutBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.civ_course_teacherhead, 1);
        sViewsWithIds.put(R.id.tv_course_teachername, 2);
        sViewsWithIds.put(R.id.iv_course_teacher_level, 3);
        sViewsWithIds.put(R.id.tv_course_teacher_job, 4);
        sViewsWithIds.put(R.id.tv_course_teacher_des, 5);
    }
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;

    public CourseTeacherAboutBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The count 6 is root plus five ids. mapBindings walks the root's tree and places each
        // view whose id is in the table into that id's slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CourseTeacherAboutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The layout must hold a CircleImageView under civ_course_teacherhead, or this cast throws
        // ClassCastException during construction.
        super(bindingComponent, root, 0
            , (com.kproduce.roundcorners.CircleImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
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
        // This returns true between construction or invalidateAll and the next executeBindings,
        // since only those methods write mDirtyFlags.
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to super is 0, so no observable field is ever registered
        // and there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * The all-ones start is replaced by 0x1 in the constructor and by 0 after each pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
