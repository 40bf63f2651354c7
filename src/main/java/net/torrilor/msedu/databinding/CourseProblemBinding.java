/*
 * Wraps the course_problem layout, whose one referenced view is a TextView, with static factories
 * that inflate the layout fresh or bind an already inflated view. Overloads without a component
 * argument fill in DataBindingUtil's default component and forward to the component-taking
 * overloads, which call into ViewDataBinding with R.layout.course_problem.
 */
package net.torrilor.msedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.torrilor.msedu.R;

public abstract class CourseProblemBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvCourseProblem;
    protected CourseProblemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView tvCourseProblem) {
        // The observable-field count comes from the subclass constructor; nothing here declares
        // observable fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.tvCourseProblem = tvCourseProblem;
    }
    @NonNull
    public static CourseProblemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CourseProblemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // If attachToRoot is true the inflated tree is added to root. If it is false, root only
        // supplies layout parameters and may be null.
        return ViewDataBinding.<CourseProblemBinding>inflateInternal(inflater, R.layout.course_problem, root, attachToRoot, component);
    }
    @NonNull
    public static CourseProblemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CourseProblemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<CourseProblemBinding>inflateInternal(inflater, R.layout.course_problem, null, false, component);
    }
    public static CourseProblemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CourseProblemBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from course_problem, since that layout id is what the superclass is
        // asked to bind.
        return (CourseProblemBinding)bind(component, view, R.layout.course_problem);
    }
}
