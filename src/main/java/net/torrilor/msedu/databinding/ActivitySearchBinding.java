/*
 * Declares the typed handle for the activity_search layout: fourteen final view fields, a bindable
 * SearchViewModel slot and static factories. Overloads that take no component fill in
 * DataBindingUtil.getDefaultComponent() and pass R.layout.activity_search to
 * ViewDataBinding.inflateInternal. bind attaches to a view that already exists instead of
 * inflating a new one. A concrete subclass supplies the views through the protected constructor
 * and implements setViewModel, which writes the mViewModel that getViewModel returns.
 */
package net.torrilor.msedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import net.torrilor.msedu.R;
import net.torrilor.msedu.features.search.SearchViewModel;

/**
 * Holder for activity_search.
 */
public abstract class ActivitySearchBinding extends ViewDataBinding {
  @NonNull
  public final EditText edSearch;

  @NonNull
  public final ImageView ivClean;

  @NonNull
  public final View lineAll;

  @NonNull
  public final View lineColumn;

  @NonNull
  public final LinearLayout llRecommend;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final RelativeLayout rlAll;

  @NonNull
  public final RelativeLayout rlColumn;

  @NonNull
  public final RecyclerView rvSearchRecords;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvCancle;

  @NonNull
  public final TextView tvColumn;

  @NonNull
  public final TextView tvDel;

  @NonNull
  public final ViewPager vp;

  /**
   * Stays null until a subclass's setViewModel stores a value; getViewModel returns it as is.
   */
  @Bindable
  protected SearchViewModel mViewModel;

  /**
   * _localFieldCount goes straight to ViewDataBinding. The views arrive positionally, so a
   * subclass must pass them in this parameter order; for example, the eleventh argument becomes
   * tvCancle.
   */
  protected ActivitySearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText edSearch, ImageView ivClean, View lineAll, View lineColumn,
      LinearLayout llRecommend, LinearLayout llSearch, RelativeLayout rlAll,
      RelativeLayout rlColumn, RecyclerView rvSearchRecords, TextView tvAll, TextView tvCancle,
      TextView tvColumn, TextView tvDel, ViewPager vp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edSearch = edSearch;
    this.ivClean = ivClean;
    this.lineAll = lineAll;
    this.lineColumn = lineColumn;
    this.llRecommend = llRecommend;
    this.llSearch = llSearch;
    this.rlAll = rlAll;
    this.rlColumn = rlColumn;
    this.rvSearchRecords = rvSearchRecords;
    this.tvAll = tvAll;
    this.tvCancle = tvCancle;
    this.tvColumn = tvColumn;
    this.tvDel = tvDel;
    this.vp = vp;
  }

  public abstract void setViewModel(@Nullable SearchViewModel viewModel);

  @Nullable
  public SearchViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default component; with attachToRoot false the inflated layout is not added to root.
   */
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySearchBinding>inflateInternal(inflater, R.layout.activity_search, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, the same as calling inflate(inflater, null,
   * false).
   */
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivitySearchBinding>inflateInternal(inflater, R.layout.activity_search, null, false, component);
  }

  /**
   * Binds an already-inflated activity_search view with the default component, and the base result
   * is cast to this type.
   */
  public static ActivitySearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySearchBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySearchBinding)bind(component, view, R.layout.activity_search);
  }
}
