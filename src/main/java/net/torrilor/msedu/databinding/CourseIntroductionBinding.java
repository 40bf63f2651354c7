/*
 * Holds typed references to the views of the course_introduction layout (two LinearLayouts and two
 * WebViews) and offers static factories that either inflate that layout or attach to a view
 * already inflated from it. Each factory without a component argument fills in DataBindingUtil's
 * default component and forwards to its overload. That overload passes
 * R.layout.course_introduction to ViewDataBinding, so every path ends in one of two library calls.
 * The view fields are final and set once, so a binding keeps pointing at the views of the one tree
 * it was built for.
 */
package net.torrilor.msedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.torrilor.msedu.R;

public abstract class CourseIntroductionBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llIntroduce;
    @NonNull
    public final LinearLayout llMoreCourseIntroduction;
    @NonNull
    public final WebView webCourseDesc;
    @NonNull
    public final WebView webCourseDesc2;
    protected CourseIntroductionBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout llIntroduce, LinearLayout llMoreCourseIntroduction, WebView webCourseDesc,
        WebView webCourseDesc2) {
        // The superclass keeps the component, the root view and the count of observable local
        // fields. The view fields below only record the views handed in.
        super(_bindingComponent, _root, _localFieldCount);
        this.llIntroduce = llIntroduce;
        this.llMoreCourseIntroduction = llMoreCourseIntroduction;
        this.webCourseDesc = webCourseDesc;
        this.webCourseDesc2 = webCourseDesc2;
    }
    @NonNull
    public static CourseIntroductionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component may be null if none was registered; the four-argument overload
        // accepts null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CourseIntroductionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CourseIntroductionBinding>inflateInternal(inflater, R.layout.course_introduction, root, attachToRoot, component);
    }
    @NonNull
    public static CourseIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CourseIntroductionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned root
        // to a hierarchy itself.
        return ViewDataBinding.<CourseIntroductionBinding>inflateInternal(inflater, R.layout.course_introduction, null, false, component);
    }
    public static CourseIntroductionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CourseIntroductionBinding bind(@NonNull View view, @Nullable Object component) {
        // Attaches to a view already inflated from course_introduction. The cast is needed because
        // the superclass method returns a plain ViewDataBinding.
        return (CourseIntroductionBinding)bind(component, view, R.layout.course_introduction);
    }
}
