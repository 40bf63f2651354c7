/*
 * Declares the typed handle for the course_chapter_item layout: an ImageView, a LinearLayout, a
 * RecyclerView and a TextView, with no bindable variables. The protected constructor stores the
 * four views, handed in positionally by a subclass, in final fields. Static factories inflate or
 * bind R.layout.course_chapter_item, filling in DataBindingUtil.getDefaultComponent() when no
 * component is given.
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

/**
 * Holder for course_chapter_item.
 */
public abstract class CourseChapterItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final LinearLayout itemArrow;

  @NonNull
  public final RecyclerView recycleChapter;

  @NonNull
  public final TextView tvSection;

  /**
   * Views must arrive in the order imgArrow, itemArrow, recycleChapter, tvSection, and the local
   * field count is passed to ViewDataBinding unchanged.
   */
  protected CourseChapterItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgArrow, LinearLayout itemArrow, RecyclerView recycleChapter, TextView tvSection) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgArrow = imgArrow;
    this.itemArrow = itemArrow;
    this.recycleChapter = recycleChapter;
    this.tvSection = tvSection;
  }

  /**
   * Uses the default component and attaches to root only when attachToRoot is true.
   */
  @NonNull
  public static CourseChapterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CourseChapterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CourseChapterItemBinding>inflateInternal(inflater, R.layout.course_chapter_item, root, attachToRoot, component);
  }

  /**
   * Same as inflating with a null parent and attachToRoot false.
   */
  @NonNull
  public static CourseChapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CourseChapterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<CourseChapterItemBinding>inflateInternal(inflater, R.layout.course_chapter_item, null, false, component);
  }

  public static CourseChapterItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an existing course_chapter_item view and casts the base-class result to this type.
   */
  @Deprecated
  public static CourseChapterItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (CourseChapterItemBinding)bind(component, view, R.layout.course_chapter_item);
  }
}
