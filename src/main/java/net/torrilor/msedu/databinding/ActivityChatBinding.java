/*
 * Binds the activity_chat layout, which exposes no views with ids, only a ChatViewModel slot named
 * chatViewModel. Instances come from the static inflate or bind methods, and their overloads
 * without a component forward DataBindingUtil's default component to the deprecated ones.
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
import net.torrilor.msedu.R;
import net.torrilor.msedu.features.chat.ChatViewModel;

/**
 * Holder for activity_chat.
 */
public abstract class ActivityChatBinding extends ViewDataBinding {
  @Bindable
  protected ChatViewModel mChatViewModel;

  /**
   * Takes no view arguments because no view in the layout is mapped by id; the subclass keeps only
   * the root.
   */
  protected ActivityChatBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The subclass stores the model without scheduling a rebind, so getChatViewModel returns
   * whatever was last set, or null.
   */
  public abstract void setChatViewModel(@Nullable ChatViewModel chatViewModel);

  @Nullable
  public ChatViewModel getChatViewModel() {
    return mChatViewModel;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityChatBinding>inflateInternal(inflater, R.layout.activity_chat, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the three-argument inflate with a null parent and attachToRoot false.
    return ViewDataBinding.<ActivityChatBinding>inflateInternal(inflater, R.layout.activity_chat, null, false, component);
  }

  public static ActivityChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChatBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityChatBinding)bind(component, view, R.layout.activity_chat);
  }
}
