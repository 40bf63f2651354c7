/*
 * Base binding type for the fragment_search_video_list layout; it exposes a SmartRefreshLayout as
 * refreshLayout and a RecyclerView as rv and carries a SearchVideoListFragmentViewModel. All
 * inflate and bind overloads end in ViewDataBinding, and those lacking a component fill in
 * DataBindingUtil's default one. Inflate uses inflateInternal with this layout id, and bind uses
 * the base bind with the same id. Instances come from these factories, and the view model is then
 * supplied through the abstract setter, which a subclass implements.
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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.torrilor.msedu.R;
import net.torrilor.msedu.features.search.fragment.SearchVideoListFragmentViewModel;

public abstract class FragmentSearchVideoListBinding extends ViewDataBinding {
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rv;

  /**
   * Stays null until the subclass setter writes it; getFragmentViewModel hands it back unchanged.
   */
  @Bindable
  protected SearchVideoListFragmentViewModel mFragmentViewModel;

  /**
   * The views are final and set only here, so they cannot be swapped after construction.
   */
  protected FragmentSearchVideoListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SmartRefreshLayout refreshLayout, RecyclerView rv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.rv = rv;
  }

  /**
   * The subclass provides the body, including whether a rebind follows.
   */
  public abstract void setFragmentViewModel(@Nullable SearchVideoListFragmentViewModel fragmentViewModel);

  @Nullable
  public SearchVideoListFragmentViewModel getFragmentViewModel() {
    return mFragmentViewModel;
  }

  /**
   * When attachToRoot is true the inflated tree joins root. Otherwise root only provides layout
   * parameters and may be null.
   */
  @NonNull
  public static FragmentSearchVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchVideoListBinding>inflateInternal(inflater, R.layout.fragment_search_video_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSearchVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflated without a parent or attachment, so the root carries no container layout parameters.
   */
  @NonNull
  @Deprecated
  public static FragmentSearchVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchVideoListBinding>inflateInternal(inflater, R.layout.fragment_search_video_list, null, false, component);
  }

  /**
   * The view has to be the root of a fragment_search_video_list layout, since the result is cast
   * to this type.
   */
  public static FragmentSearchVideoListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the component as a plain Object and forwards it unchanged to the base bind.
   */
  @Deprecated
  public static FragmentSearchVideoListBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSearchVideoListBinding)bind(component, view, R.layout.fragment_search_video_list);
  }
}
