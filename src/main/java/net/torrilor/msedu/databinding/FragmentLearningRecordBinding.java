/*
 * Abstract binding type for the learning record screen. It holds six views (two EduEmptyViews, a
 * LineChart, a SmartRefreshLayout, a RecyclerView and a date TextView) plus a bindable
 * LearningRecordFragmentViewModel. Subclasses pass the views through the protected constructor and
 * implement setFragmentViewModel, and the getter returns the stored model. The static inflate and
 * bind overloads resolve R.layout.fragment_learning_record through the library, using the default
 * component when none is given.
 */
package net.torrilor.msedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.torrilor.msedu.R;
import net.torrilor.msedu.features.record.LearningRecordFragmentViewModel;
import net.torrilor.msedu.views.EduEmptyView;

public abstract class FragmentLearningRecordBinding extends ViewDataBinding {
  @NonNull
  public final EduEmptyView emptyView;

  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final EduEmptyView topEmptyView;

  @NonNull
  public final TextView tvDateTitle;

  @Bindable
  protected LearningRecordFragmentViewModel mFragmentViewModel;

  /**
   * _localFieldCount goes to ViewDataBinding unchanged. The views follow in the same order as the
   * fields above, and a subclass must pass them in that order.
   */
  protected FragmentLearningRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EduEmptyView emptyView, LineChart lineChart, SmartRefreshLayout refreshLayout, RecyclerView rv,
      EduEmptyView topEmptyView, TextView tvDateTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.lineChart = lineChart;
    this.refreshLayout = refreshLayout;
    this.rv = rv;
    this.topEmptyView = topEmptyView;
    this.tvDateTitle = tvDateTitle;
  }

  /**
   * The subclass implements this. A null model is accepted.
   */
  public abstract void setFragmentViewModel(@Nullable LearningRecordFragmentViewModel fragmentViewModel);

  @Nullable
  public LearningRecordFragmentViewModel getFragmentViewModel() {
    // Returns whatever the last setFragmentViewModel call stored, or null before any call.
    return mFragmentViewModel;
  }

  @NonNull
  public static FragmentLearningRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil.getDefaultComponent() because the caller supplied no component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLearningRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLearningRecordBinding>inflateInternal(inflater, R.layout.fragment_learning_record, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLearningRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLearningRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This passes a null parent and attachToRoot false, so the root view comes back unattached.
    return ViewDataBinding.<FragmentLearningRecordBinding>inflateInternal(inflater, R.layout.fragment_learning_record, null, false, component);
  }

  public static FragmentLearningRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLearningRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view of this layout. The result is cast to this abstract type.
    return (FragmentLearningRecordBinding)bind(component, view, R.layout.fragment_learning_record);
  }
}
