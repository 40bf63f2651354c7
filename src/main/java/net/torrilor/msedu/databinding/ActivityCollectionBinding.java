/*
 * Gives typed handles to the back button, the SmartRefreshLayout and the RecyclerView of
 * activity_collection, and holds a CollectionViewModel that the subclass stores. Instances are
 * created through the static inflate methods, which inflate the layout, or through bind, which
 * wraps a view already inflated from it. Each form without a component passes DataBindingUtil's
 * default component on.
 */
package net.torrilor.msedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import net.torrilor.msedu.R;
import net.torrilor.msedu.features.collection.CollectionViewModel;

/**
 * Holder for activity_collection.
 */
public abstract class ActivityCollectionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSlidBack;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rv;

  @Bindable
  protected CollectionViewModel mViewModel;

  /**
   * All three views are required to be non-null by their annotations. The subclass passes them
   * from its mapped bindings array, along with a local field count of zero.
   */
  protected ActivityCollectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivSlidBack, SmartRefreshLayout refreshLayout, RecyclerView rv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSlidBack = ivSlidBack;
    this.refreshLayout = refreshLayout;
    this.rv = rv;
  }

  /**
   * The setter is left to the subclass; the getter below just reads the protected field.
   */
  public abstract void setViewModel(@Nullable CollectionViewModel viewModel);

  @Nullable
  public CollectionViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityCollectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the four-argument form. When attachToRoot is true, the inflated layout is added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCollectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCollectionBinding>inflateInternal(inflater, R.layout.activity_collection, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCollectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityCollectionBinding>inflateInternal(inflater, R.layout.activity_collection, null, false, component);
  }

  public static ActivityCollectionBinding bind(@NonNull View view) {
    // Returns the binding for a view that is the root of an activity_collection layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCollectionBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCollectionBinding)bind(component, view, R.layout.activity_collection);
  }
}
