/*
 * Gives typed access to the home_bottom layout. Four views are held in final fields that a
 * subclass constructor fills once. Static inflate and bind helpers route through ViewDataBinding
 * with the home_bottom layout id. The shorter overloads pass DataBindingUtil's default component
 * to the deprecated overloads, which take the component explicitly and do the real work, so every
 * public path ends in inflateInternal or the base bind.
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

@SuppressWarnings("unchecked")
public abstract class HomeBottomBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivItemGgs;

  @NonNull
  public final TextView tvChangeChange;

  @NonNull
  public final TextView tvHomeBottomSetnow;

  @NonNull
  public final TextView tvSetDirectionDes;

  /**
   * _localFieldCount is passed straight to the base class and sets how many observed slots a
   * subclass may use. The caller must already have resolved all four views.
   */
  protected HomeBottomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivItemGgs, TextView tvChangeChange, TextView tvHomeBottomSetnow,
      TextView tvSetDirectionDes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivItemGgs = ivItemGgs;
    this.tvChangeChange = tvChangeChange;
    this.tvHomeBottomSetnow = tvHomeBottomSetnow;
    this.tvSetDirectionDes = tvSetDirectionDes;
  }

  @NonNull
  public static HomeBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. A null root with attachToRoot false yields a detached
    // tree.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HomeBottomBinding>inflateInternal(inflater, R.layout.home_bottom, root, attachToRoot, component);
  }

  @NonNull
  public static HomeBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a hierarchy itself.
    return ViewDataBinding.<HomeBottomBinding>inflateInternal(inflater, R.layout.home_bottom, null, false, component);
  }

  public static HomeBottomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeBottomBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind is untyped, so its result is cast here. The layout id tells it which binding
    // to build for the view.
    return (HomeBottomBinding)bind(component, view, R.layout.home_bottom);
  }
}
