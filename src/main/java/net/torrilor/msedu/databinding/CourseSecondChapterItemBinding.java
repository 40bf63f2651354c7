/*
 * Exposes the views of the course_second_chapter_item layout: an arrow ImageView inside a
 * LinearLayout, a TextView and a nested RecyclerView. The static inflate overloads create a fresh
 * tree, and the bind overloads wrap an existing one. The overloads that take no component
 * substitute DataBindingUtil's default component and forward to those that do, which alone call
 * ViewDataBinding with R.layout.course_second_chapter_item.
 */
package net.torrilor.msedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.msedu.R;

public abstract class CourseSecondChapterItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgArrow;
    @NonNull
    public final LinearLayout itemArrow;
    @NonNull
    public final RecyclerView recycleChapter;
    @NonNull
    public final TextView tvSection;
    protected CourseSecondChapterItemBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageView imgArrow, LinearLayout itemArrow,
        RecyclerView recycleChapter, TextView tvSection) {
        // Stores the component, root and observable-field count in the superclass before the four
        // view references are recorded.
        super(_bindingComponent, _root, _localFieldCount);
        this.imgArrow = imgArrow;
        this.itemArrow = itemArrow;
        this.recycleChapter = recycleChapter;
        this.tvSection = tvSection;
    }
    @NonNull
    public static CourseSecondChapterItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // For a RecyclerView row, passing the parent with attachToRoot false gives the row the
        // parent's layout parameters and leaves attaching it to the RecyclerView.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CourseSecondChapterItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id is fixed, so every binding from here wraps a course_second_chapter_item
        // tree.
        return ViewDataBinding.<CourseSecondChapterItemBinding>inflateInternal(inflater, R.layout.course_second_chapter_item, root, attachToRoot, component);
    }
    @NonNull
    public static CourseSecondChapterItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CourseSecondChapterItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is given, so the root view gets no layout parameters from a container until it
        // is added to one.
        return ViewDataBinding.<CourseSecondChapterItemBinding>inflateInternal(inflater, R.layout.course_second_chapter_item, null, false, component);
    }
    public static CourseSecondChapterItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CourseSecondChapterItemBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The view must have been inflated from course_second_chapter_item; the superclass result
        // is cast to this type.
        return (CourseSecondChapterItemBinding)bind(component, view, R.layout.course_second_chapter_item);
    }
}
