/*
 * Declares typed, non-null references to ten views of the lecture_card_fragment layout, and the
 * static entry points that create a binding for it. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.lecture_card_fragment, and each bind overload ends
 * in ViewDataBinding.bind with the same layout. The data binding library picks the concrete
 * binding from that layout id. The protected constructor only stores the views it is given;
 * LectureCardFragmentBindingImpl supplies them from its mapped array. No bindable variable is
 * declared here.
 */
package net.torrilor.msedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.kproduce.roundcorners.RoundImageView;
import com.kproduce.roundcorners.RoundLinearLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.torrilor.msedu.R;
import net.torrilor.msedu.views.EduEmptyView;

public abstract class LectureCardFragmentBinding extends ViewDataBinding {
  @NonNull
  public final EduEmptyView emptyView;

  @NonNull
  public final TextView expired;

  @NonNull
  public final TextView introduce;

  @NonNull
  public final RoundImageView ivCourseIcon;

  @NonNull
  public final LinearLayout llTeachers;

  @NonNull
  public final TextView realName;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvHome;

  /**
   * rvHomeEmptyView and emptyView are separate views from different ids, rv_home_empty_view and
   * empty_view, so showing or hiding one does not affect the other.
   */
  @NonNull
  public final EduEmptyView rvHomeEmptyView;

  @NonNull
  public final RoundLinearLayout topBg;

  protected LectureCardFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EduEmptyView emptyView, TextView expired, TextView introduce, RoundImageView ivCourseIcon,
      LinearLayout llTeachers, TextView realName, SmartRefreshLayout refreshLayout,
      RecyclerView rvHome, EduEmptyView rvHomeEmptyView, RoundLinearLayout topBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.expired = expired;
    this.introduce = introduce;
    this.ivCourseIcon = ivCourseIcon;
    this.llTeachers = llTeachers;
    this.realName = realName;
    this.refreshLayout = refreshLayout;
    this.rvHome = rvHome;
    this.rvHomeEmptyView = rvHomeEmptyView;
    this.topBg = topBg;
  }

  @NonNull
  public static LectureCardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which is null unless one was set with
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LectureCardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LectureCardFragmentBinding>inflateInternal(inflater, R.layout.lecture_card_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static LectureCardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LectureCardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the root comes back unattached, and the layout_
    // attributes on its root element are not resolved against any parent.
    return ViewDataBinding.<LectureCardFragmentBinding>inflateInternal(inflater, R.layout.lecture_card_fragment, null, false, component);
  }

  public static LectureCardFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LectureCardFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from lecture_card_fragment; the library result is cast to this type.
    return (LectureCardFragmentBinding)bind(component, view, R.layout.lecture_card_fragment);
  }
}
