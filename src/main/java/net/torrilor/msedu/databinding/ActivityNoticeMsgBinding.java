/*
 * Base binding for the notice-message layout. It exposes a title view, a SmartRefreshLayout and a
 * RecyclerView as final fields and holds a NoticeMsgViewModel. The subclass finds the three views,
 * passes them to the constructor and implements setViewModel. Callers reach an instance through
 * the inflate and bind factories, which use R.layout.activity_notice_msg and fill in
 * DataBindingUtil's default component when none is passed.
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
import net.torrilor.msedu.features.msg.notice.NoticeMsgViewModel;

/**
 * Holder for activity_notice_msg.
 */
public abstract class ActivityNoticeMsgBinding extends ViewDataBinding {
  /**
   * Declared as a plain View, so callers that need a more specific type must cast it.
   */
  @NonNull
  public final View layoutTitle;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rv;

  /**
   * Null until setViewModel stores a model; getViewModel returns the stored reference unchanged.
   */
  @Bindable
  protected NoticeMsgViewModel mViewModel;

  /**
   * The view parameters must arrive in field order: title, refresh layout, list. Each is assigned
   * once and is final afterwards.
   */
  protected ActivityNoticeMsgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View layoutTitle, SmartRefreshLayout refreshLayout, RecyclerView rv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutTitle = layoutTitle;
    this.refreshLayout = refreshLayout;
    this.rv = rv;
  }

  /**
   * Abstract, so the concrete binding decides whether storing a model schedules any view update.
   */
  public abstract void setViewModel(@Nullable NoticeMsgViewModel viewModel);

  @Nullable
  public NoticeMsgViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityNoticeMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNoticeMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityNoticeMsgBinding>inflateInternal(inflater, R.layout.activity_notice_msg, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNoticeMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNoticeMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot set to false, so attaching the root is left to the
    // caller.
    return ViewDataBinding.<ActivityNoticeMsgBinding>inflateInternal(inflater, R.layout.activity_notice_msg, null, false, component);
  }

  public static ActivityNoticeMsgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNoticeMsgBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from activity_notice_msg.
    return (ActivityNoticeMsgBinding)bind(component, view, R.layout.activity_notice_msg);
  }
}
