/*
 * Gives typed access to the route_chapter_item layout: a nested chapter list, a suspension bar
 * container and its label. Callers get instances through the static inflate and bind factories;
 * each hands the layout ID to ViewDataBinding, which creates the concrete binding, and the
 * overloads without a component fall back to DataBindingUtil's default.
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

public abstract class RouteChapterItemBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recycleChapter;

  @NonNull
  public final LinearLayout suspensionBar;

  @NonNull
  public final TextView tvSuspension;

  protected RouteChapterItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recycleChapter, LinearLayout suspensionBar, TextView tvSuspension) {
    // Passes the observed-field count up before storing the views, so they are set only after the
    // base binding exists.
    super(_bindingComponent, _root, _localFieldCount);
    this.recycleChapter = recycleChapter;
    this.suspensionBar = suspensionBar;
    this.tvSuspension = tvSuspension;
  }

  @NonNull
  public static RouteChapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is true, root must be non-null because the inflated view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RouteChapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RouteChapterItemBinding>inflateInternal(inflater, R.layout.route_chapter_item, root, attachToRoot, component);
  }

  @NonNull
  public static RouteChapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RouteChapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false flag leave the view detached and without parent layout params.
    return ViewDataBinding.<RouteChapterItemBinding>inflateInternal(inflater, R.layout.route_chapter_item, null, false, component);
  }

  public static RouteChapterItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RouteChapterItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for a view whose layout is route_chapter_item; the cast relies on that.
    return (RouteChapterItemBinding)bind(component, view, R.layout.route_chapter_item);
  }
}
