/*
 * Exposes the three views of the activity_comment_msg layout (a title view, a SmartRefreshLayout
 * and a RecyclerView) plus a CommentMsgViewModel, along with the static factories that create the
 * binding. Every inflate overload reaches inflateInternal with that layout. Overloads without a
 * component use the default one, and bind wraps a view that already exists. Subclasses supply the
 * views through the constructor and implement setViewModel.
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
import net.torrilor.msedu.features.msg.comment.CommentMsgViewModel;

public abstract class ActivityCommentMsgBinding extends ViewDataBinding {
  @NonNull
  public final View layoutTitle;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rv;

  /**
   * Stays null until a subclass stores a model through setViewModel.
   */
  @Bindable
  protected CommentMsgViewModel mViewModel;

  /**
   * Views are stored by position, so the argument order fixes which view lands in which field.
   */
  protected ActivityCommentMsgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View layoutTitle, SmartRefreshLayout refreshLayout, RecyclerView rv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutTitle = layoutTitle;
    this.refreshLayout = refreshLayout;
    this.rv = rv;
  }

  public abstract void setViewModel(@Nullable CommentMsgViewModel viewModel);

  @Nullable
  public CommentMsgViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityCommentMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCommentMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Uses the caller's component, with the layout resource fixed to activity_comment_msg.
    return ViewDataBinding.<ActivityCommentMsgBinding>inflateInternal(inflater, R.layout.activity_comment_msg, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCommentMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCommentMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCommentMsgBinding>inflateInternal(inflater, R.layout.activity_comment_msg, null, false, component);
  }

  public static ActivityCommentMsgBinding bind(@NonNull View view) {
    // Wraps an already inflated view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCommentMsgBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the general binding returned by the base bind to this layout's type.
    return (ActivityCommentMsgBinding)bind(component, view, R.layout.activity_comment_msg);
  }

  // The subclass observes no fields, so no change needs a rebind.
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
