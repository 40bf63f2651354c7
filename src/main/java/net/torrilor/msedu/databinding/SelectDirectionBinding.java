/*
 * Gives typed access to the select_direction layout: a card container, an image and two text views
 * for a direction's description and title. Instances are made through the static inflate and bind
 * factories, which pass the layout ID to ViewDataBinding to obtain the concrete binding; overloads
 * without a component use DataBindingUtil's default component.
 */
package net.torrilor.msedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.torrilor.msedu.R;

public abstract class SelectDirectionBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout cardView;

  @NonNull
  public final ImageView ivItemGgs;

  @NonNull
  public final TextView tvDirectionDes;

  @NonNull
  public final TextView tvDirectionTitle;

  /**
   * tvDirectionDes comes before tvDirectionTitle; both are TextViews, so swapping them at a call
   * site would compile yet assign the wrong views.
   */
  protected SelectDirectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout cardView, ImageView ivItemGgs, TextView tvDirectionDes,
      TextView tvDirectionTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.ivItemGgs = ivItemGgs;
    this.tvDirectionDes = tvDirectionDes;
    this.tvDirectionTitle = tvDirectionTitle;
  }

  @NonNull
  public static SelectDirectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the view is added to root, which must then be non-null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SelectDirectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SelectDirectionBinding>inflateInternal(inflater, R.layout.select_direction, root, attachToRoot, component);
  }

  @NonNull
  public static SelectDirectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SelectDirectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the view stays detached and gets no parent layout params.
    return ViewDataBinding.<SelectDirectionBinding>inflateInternal(inflater, R.layout.select_direction, null, false, component);
  }

  public static SelectDirectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SelectDirectionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from select_direction.
    return (SelectDirectionBinding)bind(component, view, R.layout.select_direction);
  }
}
