/*
 * Abstract binding type for the third guide page. It exposes one Button, iv, and static factories
 * that inflate or bind R.layout.fragment_guide3. The subclass supplies the Button through the
 * protected constructor. Every factory path goes through the library's inflateInternal or bind,
 * using the default component when none is passed.
 */
package net.torrilor.msedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.torrilor.msedu.R;

public abstract class FragmentGuide3Binding extends ViewDataBinding {
  @NonNull
  public final Button iv;

  protected FragmentGuide3Binding(Object _bindingComponent, View _root, int _localFieldCount,
      Button iv) {
    // The local field count goes to ViewDataBinding unchanged before the Button is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.iv = iv;
  }

  @NonNull
  public static FragmentGuide3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This delegates to the four-argument overload, so both paths inflate the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGuide3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentGuide3Binding>inflateInternal(inflater, R.layout.fragment_guide3, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGuide3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGuide3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This passes a null parent and attachToRoot false, so the caller must add the returned root
    // view to a parent itself.
    return ViewDataBinding.<FragmentGuide3Binding>inflateInternal(inflater, R.layout.fragment_guide3, null, false, component);
  }

  public static FragmentGuide3Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGuide3Binding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view of this layout rather than inflating a new one.
    return (FragmentGuide3Binding)bind(component, view, R.layout.fragment_guide3);
  }
}
