/*
 * Holds typed references to the views of the activity_column_read layout and to a
 * ColumnReadViewModel, and offers the static entry points that build such a binding. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with this same layout resource. They differ
 * only in parent view, attachment and binding component. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). The bind overloads wrap a view that already exists
 * instead of inflating one. Subclasses pass the views in through the protected constructor and
 * must implement setColumnViewModel.
 */
package net.torrilor.msedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.msedu.R;
import net.torrilor.msedu.features.columnread.ColumnReadViewModel;
import net.torrilor.msedu.views.BottomListenerWebView;
import net.torrilor.msedu.views.WebViewBottomListenrtScrollView;

public abstract class ActivityColumnReadBinding extends ViewDataBinding {
  /**
   * All view fields are final and set once in the constructor, so each keeps pointing at the same
   * view for the binding's whole life.
   */
  @NonNull
  public final LinearLayout bigmotion;

  @NonNull
  public final ConstraintLayout bottomListLayout;

  @NonNull
  public final View bottomview;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPre;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final LinearLayout llNext;

  @NonNull
  public final LinearLayout llPre;

  @NonNull
  public final ConstraintLayout rlAll;

  @NonNull
  public final RecyclerView rvDiscuss;

  @NonNull
  public final FrameLayout scrollContainer;

  @NonNull
  public final WebViewBottomListenrtScrollView scrollView;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvPre;

  @NonNull
  public final View upview;

  @NonNull
  public final View view;

  @NonNull
  public final BottomListenerWebView webView;

  /**
   * Only a subclass writes this, through setColumnViewModel, and it stays null until then.
   */
  @Bindable
  protected ColumnReadViewModel mColumnViewModel;

  /**
   * _localFieldCount tells the parent how many observable fields a subclass tracks. The views are
   * stored by position, so callers must pass them in exactly this parameter order or fields end up
   * holding the wrong views.
   */
  protected ActivityColumnReadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bigmotion, ConstraintLayout bottomListLayout, View bottomview, ImageView ivNext,
      ImageView ivPre, View line1, View line2, LinearLayout llNext, LinearLayout llPre,
      ConstraintLayout rlAll, RecyclerView rvDiscuss, FrameLayout scrollContainer,
      WebViewBottomListenrtScrollView scrollView, TextView tv, TextView tvNext, TextView tvPre,
      View upview, View view, BottomListenerWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bigmotion = bigmotion;
    this.bottomListLayout = bottomListLayout;
    this.bottomview = bottomview;
    this.ivNext = ivNext;
    this.ivPre = ivPre;
    this.line1 = line1;
    this.line2 = line2;
    this.llNext = llNext;
    this.llPre = llPre;
    this.rlAll = rlAll;
    this.rvDiscuss = rvDiscuss;
    this.scrollContainer = scrollContainer;
    this.scrollView = scrollView;
    this.tv = tv;
    this.tvNext = tvNext;
    this.tvPre = tvPre;
    this.upview = upview;
    this.view = view;
    this.webView = webView;
  }

  /**
   * Accepts null, and each subclass decides whether setting a model also schedules a rebind.
   */
  public abstract void setColumnViewModel(@Nullable ColumnReadViewModel columnViewModel);

  @Nullable
  public ColumnReadViewModel getColumnViewModel() {
    // Returns null before any model has been set.
    return mColumnViewModel;
  }

  @NonNull
  public static ActivityColumnReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; when attachToRoot is false, the inflated root is not
    // added to the parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityColumnReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Lets a caller supply its own component, while the layout resource stays fixed.
    return ViewDataBinding.<ActivityColumnReadBinding>inflateInternal(inflater, R.layout.activity_column_read, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityColumnReadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityColumnReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityColumnReadBinding>inflateInternal(inflater, R.layout.activity_column_read, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static ActivityColumnReadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityColumnReadBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, so the result is cast to this layout's
    // binding type.
    return (ActivityColumnReadBinding)bind(component, view, R.layout.activity_column_read);
  }

  // The subclass observes no fields, so no change needs a rebind.
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
