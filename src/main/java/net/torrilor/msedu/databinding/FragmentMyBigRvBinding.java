/*
 * Gives typed access to the views and the view-model variable of the fragment_my_big_rv layout.
 * The static inflate and bind methods pass that layout id to the ViewDataBinding and
 * DataBindingUtil helpers. Those helpers return the concrete subclass with the refresh layout and
 * RecyclerView fields already filled. The shorter overloads only add DataBindingUtil's default
 * component and then delegate.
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
import net.torrilor.msedu.features.mybig.MyBigFragmentViewModel;

public abstract class FragmentMyBigRvBinding extends ViewDataBinding {
  /**
   * Pull-to-refresh container from the inflated layout; it is assigned once in the constructor and
   * not reassigned.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * List view from the same layout, assigned the same way.
   */
  @NonNull
  public final RecyclerView rv;

  /**
   * Stays null until the subclass setter stores a view model; the getter returns it unchanged.
   */
  @Bindable
  protected MyBigFragmentViewModel mFragmentViewModel;

  /**
   * _localFieldCount goes straight to ViewDataBinding and sets how many observable fields the
   * binding can track.
   */
  protected FragmentMyBigRvBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SmartRefreshLayout refreshLayout, RecyclerView rv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.rv = rv;
  }

  public abstract void setFragmentViewModel(@Nullable MyBigFragmentViewModel fragmentViewModel);

  @Nullable
  public MyBigFragmentViewModel getFragmentViewModel() {
    return mFragmentViewModel;
  }

  /**
   * attachToRoot follows LayoutInflater: when true, the new view is added to root.
   */
  @NonNull
  public static FragmentMyBigRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component object is forwarded unchanged to inflateInternal along with the layout id.
   */
  @NonNull
  @Deprecated
  public static FragmentMyBigRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMyBigRvBinding>inflateInternal(inflater, R.layout.fragment_my_big_rv, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so no parent layout params are applied to the root.
   */
  @NonNull
  public static FragmentMyBigRvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyBigRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMyBigRvBinding>inflateInternal(inflater, R.layout.fragment_my_big_rv, null, false, component);
  }

  /**
   * Expects a view already inflated from fragment_my_big_rv; the component overload does the
   * lookup and casts the result.
   */
  public static FragmentMyBigRvBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyBigRvBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMyBigRvBinding)bind(component, view, R.layout.fragment_my_big_rv);
  }
}
