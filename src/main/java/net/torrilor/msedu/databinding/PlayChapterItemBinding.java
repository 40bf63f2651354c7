/*
 * Gives typed access to the play_chapter_item layout: its arrow container, nested chapter list and
 * section text. Instances come only from the static inflate and bind factories, which pass the
 * layout ID to ViewDataBinding so it can build the matching concrete binding. The overloads
 * without a component use DataBindingUtil's default one.
 */
package net.torrilor.msedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.msedu.R;

public abstract class PlayChapterItemBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout itemArrow;

  @NonNull
  public final RecyclerView recycleChapter;

  @NonNull
  public final TextView tvSection;

  protected PlayChapterItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout itemArrow, RecyclerView recycleChapter, TextView tvSection) {
    // _localFieldCount is how many observable fields the concrete binding watches; the three views
    // are stored before any subclass code runs.
    super(_bindingComponent, _root, _localFieldCount);
    this.itemArrow = itemArrow;
    this.recycleChapter = recycleChapter;
    this.tvSection = tvSection;
  }

  @NonNull
  public static PlayChapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated view is added to root, so root must then be non-null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayChapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PlayChapterItemBinding>inflateInternal(inflater, R.layout.play_chapter_item, root, attachToRoot, component);
  }

  @NonNull
  public static PlayChapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayChapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the view is neither attached nor given parent layout params; the caller must
    // add it.
    return ViewDataBinding.<PlayChapterItemBinding>inflateInternal(inflater, R.layout.play_chapter_item, null, false, component);
  }

  public static PlayChapterItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayChapterItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from play_chapter_item.
    return (PlayChapterItemBinding)bind(component, view, R.layout.play_chapter_item);
  }
}
