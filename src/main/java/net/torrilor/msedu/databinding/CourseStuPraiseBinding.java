/*
 * Declares the views of the course_stu_praise layout: a RecyclerView, a score TextView, two
 * LinearLayouts, and llMoreEmpty, which is typed only as View. CourseStuPraiseBindingImpl in the
 * same package supplies these views by mapping layout ids to slots and calling the protected
 * constructor. The static inflate overloads create a tree from R.layout.course_stu_praise, and the
 * bind overloads wrap an existing one. Overloads without a component fill in DataBindingUtil's
 * default component before delegating.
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
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.msedu.R;

public abstract class CourseStuPraiseBinding extends ViewDataBinding {
    @NonNull
    public final View llMoreEmpty;
    @NonNull
    public final LinearLayout llMorePraise;
    @NonNull
    public final LinearLayout progressBarLl;
    @NonNull
    public final RecyclerView rvPraise;
    @NonNull
    public final TextView tvPraiseScore;
    protected CourseStuPraiseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View llMoreEmpty, LinearLayout llMorePraise, LinearLayout progressBarLl,
        RecyclerView rvPraise, TextView tvPraiseScore) {
        // The superclass receives the root and field count before the five references are stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.llMoreEmpty = llMoreEmpty;
        this.llMorePraise = llMorePraise;
        this.progressBarLl = progressBarLl;
        this.rvPraise = rvPraise;
        this.tvPraiseScore = tvPraiseScore;
    }
    @NonNull
    public static CourseStuPraiseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CourseStuPraiseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The returned object is whichever binding class the library maps to this layout, here
        // expected to be CourseStuPraiseBindingImpl.
        return ViewDataBinding.<CourseStuPraiseBinding>inflateInternal(inflater, R.layout.course_stu_praise, root, attachToRoot, component);
    }
    @NonNull
    public static CourseStuPraiseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CourseStuPraiseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflated with no parent; the caller attaches the root.
        return ViewDataBinding.<CourseStuPraiseBinding>inflateInternal(inflater, R.layout.course_stu_praise, null, false, component);
    }
    public static CourseStuPraiseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CourseStuPraiseBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from course_stu_praise; the result is cast down from ViewDataBinding.
        return (CourseStuPraiseBinding)bind(component, view, R.layout.course_stu_praise);
    }
}
