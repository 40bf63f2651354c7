/*
 * Declares typed references to fifteen views of the msg_fragment layout (four ImageViews, four
 * RelativeLayouts and seven TextViews), plus a slot for a MsgFragmentViewModel. The static inflate
 * and bind overloads all route to the data binding library with R.layout.msg_fragment, which
 * returns the matching concrete binding. The shorter overloads fill in DataBindingUtil's default
 * component. The view model is stored only by the subclass through the abstract
 * setFragmentViewModel, and getFragmentViewModel reads it back.
 */
package net.torrilor.msedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.torrilor.msedu.R;
import net.torrilor.msedu.features.msg.MsgFragmentViewModel;

public abstract class MsgFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivMessageCollection;

  @NonNull
  public final ImageView ivMessageComments;

  @NonNull
  public final ImageView ivMessageNotice;

  @NonNull
  public final ImageView ivSlidBack;

  @NonNull
  public final RelativeLayout llMessageCollection;

  @NonNull
  public final RelativeLayout llMessageComment;

  @NonNull
  public final RelativeLayout llNoticeCollection;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvMessageCollection;

  @NonNull
  public final TextView tvMessageCollectionNum;

  @NonNull
  public final TextView tvMessageComments;

  @NonNull
  public final TextView tvMessageCommentsNum;

  @NonNull
  public final TextView tvMessageNotice;

  @NonNull
  public final TextView tvMessageNoticeNum;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected MsgFragmentViewModel mFragmentViewModel;

  /**
   * _localFieldCount is the number of observable fields the binding may track; the shown subclass
   * passes 0.
   */
  protected MsgFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivMessageCollection, ImageView ivMessageComments, ImageView ivMessageNotice,
      ImageView ivSlidBack, RelativeLayout llMessageCollection, RelativeLayout llMessageComment,
      RelativeLayout llNoticeCollection, RelativeLayout rlTitle, TextView tvMessageCollection,
      TextView tvMessageCollectionNum, TextView tvMessageComments, TextView tvMessageCommentsNum,
      TextView tvMessageNotice, TextView tvMessageNoticeNum, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMessageCollection = ivMessageCollection;
    this.ivMessageComments = ivMessageComments;
    this.ivMessageNotice = ivMessageNotice;
    this.ivSlidBack = ivSlidBack;
    this.llMessageCollection = llMessageCollection;
    this.llMessageComment = llMessageComment;
    this.llNoticeCollection = llNoticeCollection;
    this.rlTitle = rlTitle;
    this.tvMessageCollection = tvMessageCollection;
    this.tvMessageCollectionNum = tvMessageCollectionNum;
    this.tvMessageComments = tvMessageComments;
    this.tvMessageCommentsNum = tvMessageCommentsNum;
    this.tvMessageNotice = tvMessageNotice;
    this.tvMessageNoticeNum = tvMessageNoticeNum;
    this.tvTitle = tvTitle;
  }

  /**
   * Left abstract so the concrete binding decides what storing the model does; the shown subclass
   * only assigns the field.
   */
  public abstract void setFragmentViewModel(@Nullable MsgFragmentViewModel FragmentViewModel);

  @Nullable
  public MsgFragmentViewModel getFragmentViewModel() {
    return mFragmentViewModel;
  }

  @NonNull
  public static MsgFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MsgFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing a parent lets the root's layout_ attributes be resolved against it; attachToRoot
    // true also adds the inflated view to that parent.
    return ViewDataBinding.<MsgFragmentBinding>inflateInternal(inflater, R.layout.msg_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MsgFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MsgFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root to a
    // container itself.
    return ViewDataBinding.<MsgFragmentBinding>inflateInternal(inflater, R.layout.msg_fragment, null, false, component);
  }

  public static MsgFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MsgFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from msg_fragment; the cast assumes that layout.
    return (MsgFragmentBinding)bind(component, view, R.layout.msg_fragment);
  }
}
