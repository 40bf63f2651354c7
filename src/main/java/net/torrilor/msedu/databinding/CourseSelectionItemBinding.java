/*
 * Provides typed handles on the course_selection_item layout: one ImageView and four TextViews,
 * assigned once in the constructor. Static inflate overloads create a new tree from
 * R.layout.course_selection_item, and bind overloads wrap one that is already inflated. Overloads
 * without a component use DataBindingUtil's default component and delegate, so the
 * component-taking overloads are the only ones that call ViewDataBinding.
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

import net.torrilor.msedu.R;

public abstract class CourseSelectionItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivType;
    @NonNull
    public final TextView tvLesson;
    @NonNull
    public final TextView tvLock;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvTry;
    protected CourseSelectionItemBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageView ivType, TextView tvLesson, TextView tvLock, TextView tvTime,
        TextView tvTry) {
        // The superclass records root and component first; the five fields only keep the passed
        // views.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivType = ivType;
        this.tvLesson = tvLesson;
        this.tvLock = tvLock;
        this.tvTime = tvTime;
        this.tvTry = tvTry;
    }
    @NonNull
    public static CourseSelectionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CourseSelectionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Passing a root with attachToRoot false keeps the new tree detached but gives it root's
        // layout parameters.
        return ViewDataBinding.<CourseSelectionItemBinding>inflateInternal(inflater, R.layout.course_selection_item, root, attachToRoot, component);
    }
    @NonNull
    public static CourseSelectionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CourseSelectionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Calls the same library method as the four-argument overload, with a null parent and no
        // attaching.
        return ViewDataBinding.<CourseSelectionItemBinding>inflateInternal(inflater, R.layout.course_selection_item, null, false, component);
    }
    public static CourseSelectionItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CourseSelectionItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from course_selection_item, cast from the superclass
        // result.
        return (CourseSelectionItemBinding)bind(component, view, R.layout.course_selection_item);
    }
}
