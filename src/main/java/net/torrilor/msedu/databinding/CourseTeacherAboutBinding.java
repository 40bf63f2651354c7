/*
 * Holds typed references to the course_teacher_about layout: a CircleImageView, an ImageView and
 * three TextViews, each set once by the constructor. The static inflate overloads create a new
 * tree from R.layout.course_teacher_about, and the bind overloads wrap one already inflated. The
 * overloads that lack a component pass DataBindingUtil's default component on, so only the
 * component-taking pair calls into ViewDataBinding.
 */
package net.torrilor.msedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.kproduce.roundcorners.CircleImageView;

import net.torrilor.msedu.R;

public abstract class CourseTeacherAboutBinding extends ViewDataBinding {
    /**
     * Declared as the round-corner library's CircleImageView, so that type's own methods are
     * available without a cast.
     */
    @NonNull
    public final CircleImageView civCourseTeacherhead;
    @NonNull
    public final ImageView ivCourseTeacherLevel;
    @NonNull
    public final TextView tvCourseTeacherDes;
    @NonNull
    public final TextView tvCourseTeacherJob;
    @NonNull
    public final TextView tvCourseTeachername;
    protected CourseTeacherAboutBinding(Object _bindingComponent, View _root,
        int _localFieldCount, CircleImageView civCourseTeacherhead, ImageView ivCourseTeacherLevel,
        TextView tvCourseTeacherDes, TextView tvCourseTeacherJob, TextView tvCourseTeachername) {
        // Component, root and observable-field count go to the superclass before the five view
        // fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.civCourseTeacherhead = civCourseTeacherhead;
        this.ivCourseTeacherLevel = ivCourseTeacherLevel;
        this.tvCourseTeacherDes = tvCourseTeacherDes;
        this.tvCourseTeacherJob = tvCourseTeacherJob;
        this.tvCourseTeachername = tvCourseTeachername;
    }
    @NonNull
    public static CourseTeacherAboutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which may be null, and delegates to the four-argument
        // overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CourseTeacherAboutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the tree is added to root. With false, root only lends layout
        // parameters and may be null.
        return ViewDataBinding.<CourseTeacherAboutBinding>inflateInternal(inflater, R.layout.course_teacher_about, root, attachToRoot, component);
    }
    @NonNull
    public static CourseTeacherAboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CourseTeacherAboutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is used, so the returned root is detached and has no container layout
        // parameters yet.
        return ViewDataBinding.<CourseTeacherAboutBinding>inflateInternal(inflater, R.layout.course_teacher_about, null, false, component);
    }
    public static CourseTeacherAboutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CourseTeacherAboutBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view already inflated from course_teacher_about, cast down from the superclass
        // result.
        return (CourseTeacherAboutBinding)bind(component, view, R.layout.course_teacher_about);
    }
}
