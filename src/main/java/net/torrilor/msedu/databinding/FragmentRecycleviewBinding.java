/*
 * Base binding type for the fragment_recycleview layout; it exposes the layout's RecyclerView as
 * rv and holds a ColumnDirectoryFragmentViewModel for a subclass to set. All static inflate and
 * bind overloads lead into ViewDataBinding. Those without a component pass DataBindingUtil's
 * default one; inflate goes through inflateInternal with the layout id, and bind goes through bind
 * with the same id. The constructor is protected, so callers get an instance from these factories
 * and then hand it the view model through setFragmentViewModel.
 */
package net.torrilor.msedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.msedu.R;
import net.torrilor.msedu.features.column.ColumnDirectoryFragmentViewModel;

public abstract class FragmentRecycleviewBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rv;

  /**
   * Null until a subclass's setFragmentViewModel writes it, and getFragmentViewModel returns it as
   * it stands.
   */
  @Bindable
  protected ColumnDirectoryFragmentViewModel mFragmentViewModel;

  /**
   * _localFieldCount is passed straight to ViewDataBinding, and rv must be the RecyclerView taken
   * from the inflated layout.
   */
  protected FragmentRecycleviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
  }

  public abstract void setFragmentViewModel(@Nullable ColumnDirectoryFragmentViewModel fragmentViewModel);

  @Nullable
  public ColumnDirectoryFragmentViewModel getFragmentViewModel() {
    return mFragmentViewModel;
  }

  /**
   * With attachToRoot true the inflated tree is added to root. With false, root only supplies
   * layout parameters and may be null.
   */
  @NonNull
  public static FragmentRecycleviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecycleviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRecycleviewBinding>inflateInternal(inflater, R.layout.fragment_recycleview, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRecycleviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecycleviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the new root gets no layout parameters from a
    // container.
    return ViewDataBinding.<FragmentRecycleviewBinding>inflateInternal(inflater, R.layout.fragment_recycleview, null, false, component);
  }

  /**
   * The view must be the root of a fragment_recycleview layout, because the result is cast to this
   * type.
   */
  public static FragmentRecycleviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRecycleviewBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentRecycleviewBinding)bind(component, view, R.layout.fragment_recycleview);
  }
}
