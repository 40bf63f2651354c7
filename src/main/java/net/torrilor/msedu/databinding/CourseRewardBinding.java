/*
 * Gives typed access to the course_reward layout: a root LinearLayout and four TextViews, held in
 * final fields set once in the constructor. The static inflate overloads build a new tree from
 * R.layout.course_reward, and the bind overloads attach to a tree that already exists. Every
 * overload without a component argument uses DataBindingUtil's default component, so only the two
 * component-taking overloads reach ViewDataBinding.
 */
package net.torrilor.msedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.torrilor.msedu.R;

public abstract class CourseRewardBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout rootCourseReward;
    @NonNull
    public final TextView tvCourseReward;
    @NonNull
    public final TextView tvRewardOne;
    @NonNull
    public final TextView tvRewardThree;
    @NonNull
    public final TextView tvRewardTwo;
    protected CourseRewardBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout rootCourseReward, TextView tvCourseReward, TextView tvRewardOne,
        TextView tvRewardThree, TextView tvRewardTwo) {
        // The superclass call must come first. After it, the five fields simply store the views
        // the subclass looked up.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootCourseReward = rootCourseReward;
        this.tvCourseReward = tvCourseReward;
        this.tvRewardOne = tvRewardOne;
        this.tvRewardThree = tvRewardThree;
        this.tvRewardTwo = tvRewardTwo;
    }
    @NonNull
    public static CourseRewardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CourseRewardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With a null root there is no parent to attach to, so the tree comes back detached
        // whatever attachToRoot says.
        return ViewDataBinding.<CourseRewardBinding>inflateInternal(inflater, R.layout.course_reward, root, attachToRoot, component);
    }
    @NonNull
    public static CourseRewardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CourseRewardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Equivalent to passing a null root and attachToRoot false to the four-argument overload.
        return ViewDataBinding.<CourseRewardBinding>inflateInternal(inflater, R.layout.course_reward, null, false, component);
    }
    public static CourseRewardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CourseRewardBinding bind(@NonNull View view, @Nullable Object component) {
        // Returns the binding for a view inflated from course_reward, cast down from
        // ViewDataBinding.
        return (CourseRewardBinding)bind(component, view, R.layout.course_reward);
    }
}
