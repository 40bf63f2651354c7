/*
 * Declares the typed handle for the article_fragment layout: an EduEmptyView, a
 * SmartRefreshLayout, a RecyclerView and a bindable StuFragmentNewViewModel. The protected
 * constructor takes the three views positionally from a subclass and stores them in final fields.
 * setViewModel is left to the subclass, and getViewModel returns whatever it stored. Factories
 * that take no component use DataBindingUtil.getDefaultComponent() before inflating or binding
 * R.layout.article_fragment.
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

/**
 * Holder for article_fragment.
 */
public abstract class ArticleFragmentBinding extends ViewDataBinding {
  @NonNull
  public final EduEmptyView emptyView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvHome;

  /**
   * Null until the subclass's setViewModel stores a value.
   */
  @Bindable
  protected StuFragmentNewViewModel mViewModel;

  /**
   * The views must be passed in the order emptyView, refreshLayout, rvHome, and the local field
   * count goes unchanged to ViewDataBinding.
   */
  protected ArticleFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EduEmptyView emptyView, SmartRefreshLayout refreshLayout, RecyclerView rvHome) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.refreshLayout = refreshLayout;
    this.rvHome = rvHome;
  }

  public abstract void setViewModel(@Nullable StuFragmentNewViewModel viewModel);

  @Nullable
  public StuFragmentNewViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates under root with the default component, attaching only when attachToRoot is true.
   */
  @NonNull
  public static ArticleFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ArticleFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ArticleFragmentBinding>inflateInternal(inflater, R.layout.article_fragment, root, attachToRoot, component);
  }

  /**
   * Equivalent to passing a null parent and false, so the inflated view is left detached.
   */
  @NonNull
  public static ArticleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ArticleFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ArticleFragmentBinding>inflateInternal(inflater, R.layout.article_fragment, null, false, component);
  }

  public static ArticleFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an existing article_fragment view and casts the base result to this type.
   */
  @Deprecated
  public static ArticleFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (ArticleFragmentBinding)bind(component, view, R.layout.article_fragment);
  }
}
