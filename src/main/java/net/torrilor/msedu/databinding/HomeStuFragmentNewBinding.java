/*
 * Gives typed access to the home_stu_fragment_new layout. An empty view, a SmartRefreshLayout and
 * a recycler are held in final fields that a subclass constructor fills once, next to a bindable
 * StuFragmentNewViewModel slot. The setter for that view model is abstract, and the getter just
 * returns the protected field. Static inflate and bind helpers pass the home_stu_fragment_new
 * layout id to ViewDataBinding; the shorter overloads supply DataBindingUtil's default component
 * and the deprecated ones take it explicitly.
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
import net.torrilor.msedu.features.homestu.StuFragmentNewViewModel;
import net.torrilor.msedu.views.EduEmptyView;

@SuppressWarnings("unchecked")
public abstract class HomeStuFragmentNewBinding extends ViewDataBinding {
  @NonNull
  public final EduEmptyView emptyView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvHome;

  /**
   * Null until a subclass's setMViewModel stores a value.
   */
  @Bindable
  protected StuFragmentNewViewModel mMViewModel;

  protected HomeStuFragmentNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EduEmptyView emptyView, SmartRefreshLayout refreshLayout, RecyclerView rvHome) {
    // _localFieldCount is handed to the base class unchanged, and the three views are stored
    // exactly as the caller resolved them.
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.refreshLayout = refreshLayout;
    this.rvHome = rvHome;
  }

  public abstract void setMViewModel(@Nullable StuFragmentNewViewModel mViewModel);

  @Nullable
  public StuFragmentNewViewModel getMViewModel() {
    return mMViewModel;
  }

  @NonNull
  public static HomeStuFragmentNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeStuFragmentNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates under root; with attachToRoot false, root only supplies layout parameters.
    return ViewDataBinding.<HomeStuFragmentNewBinding>inflateInternal(inflater, R.layout.home_stu_fragment_new, root, attachToRoot, component);
  }

  @NonNull
  public static HomeStuFragmentNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeStuFragmentNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the caller must place the returned root view itself.
    return ViewDataBinding.<HomeStuFragmentNewBinding>inflateInternal(inflater, R.layout.home_stu_fragment_new, null, false, component);
  }

  public static HomeStuFragmentNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeStuFragmentNewBinding bind(@NonNull View view, @Nullable Object component) {
    // The untyped base bind result is cast here, keyed on the home_stu_fragment_new layout id.
    return (HomeStuFragmentNewBinding)bind(component, view, R.layout.home_stu_fragment_new);
  }
}
