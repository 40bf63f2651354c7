/*
 * Gives typed access to the fragment_other layout: a single Button field and an
 * OtherFragmentViewModel variable. The static inflate and bind methods resolve to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id and return the
 * concrete subclass, with bt2 already assigned. Overloads without a component use
 * DataBindingUtil's default component.
 */
package net.torrilor.msedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.torrilor.msedu.R;
import net.torrilor.msedu.features.other.OtherFragmentViewModel;

public abstract class FragmentOtherBinding extends ViewDataBinding {
  /**
   * The one id-carrying view in the layout; it is set in the constructor and never reassigned.
   */
  @NonNull
  public final Button bt2;

  /**
   * Null until setViewModel is called; getViewModel returns it unchanged.
   */
  @Bindable
  protected OtherFragmentViewModel mViewModel;

  /**
   * _localFieldCount is passed to ViewDataBinding as the number of observable fields to track.
   */
  protected FragmentOtherBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button bt2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bt2 = bt2;
  }

  public abstract void setViewModel(@Nullable OtherFragmentViewModel viewModel);

  @Nullable
  public OtherFragmentViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * attachToRoot true lets LayoutInflater add the new view to root.
   */
  @NonNull
  public static FragmentOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Forwards the component unchanged to inflateInternal.
   */
  @NonNull
  @Deprecated
  public static FragmentOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentOtherBinding>inflateInternal(inflater, R.layout.fragment_other, root, attachToRoot, component);
  }

  /**
   * Without a parent, the inflated root gets no parent layout params and stays detached.
   */
  @NonNull
  public static FragmentOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOtherBinding>inflateInternal(inflater, R.layout.fragment_other, null, false, component);
  }

  /**
   * Requires a view inflated from fragment_other; the component overload does the lookup and the
   * cast.
   */
  public static FragmentOtherBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOtherBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentOtherBinding)bind(component, view, R.layout.fragment_other);
  }
}
