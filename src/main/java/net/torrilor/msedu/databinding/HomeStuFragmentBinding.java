/*
 * Gives typed access to the home_stu_fragment layout. It holds five plain views, among them an
 * empty view, a scroll view and a recycler, plus two child bindings for the included
 * select_direction and home_bottom layouts and one bindable StuFragmentViewModel slot. A subclass
 * constructor supplies all of them once. The view model setter is abstract, while the getter reads
 * the protected field. Static inflate and bind helpers resolve the home_stu_fragment layout id
 * through ViewDataBinding, and the shorter overloads fill in DataBindingUtil's default component.
 */
package net.torrilor.msedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.msedu.R;
import net.torrilor.msedu.features.homestu.CollegeHeadView;
import net.torrilor.msedu.features.homestu.StuFragmentViewModel;
import net.torrilor.msedu.views.EduEmptyView;

@SuppressWarnings("unchecked")
public abstract class HomeStuFragmentBinding extends ViewDataBinding {
  @NonNull
  public final EduEmptyView emptyView;

  @NonNull
  public final CollegeHeadView headVp;

  /**
   * This is a child binding for the included bottom layout rather than a view; the views inside
   * that layout are reached through its own fields.
   */
  @NonNull
  public final HomeBottomBinding homeBottom;

  @NonNull
  public final NestedScrollView homeSrcollview;

  @NonNull
  public final RecyclerView llClassify;

  @NonNull
  public final LinearLayout llCourseList;

  /**
   * A child binding for the included direction layout, reached the same way.
   */
  @NonNull
  public final SelectDirectionBinding selectDirection;

  /**
   * Written only by the subclass's setMViewModel, so it is null until that call.
   */
  @Bindable
  protected StuFragmentViewModel mMViewModel;

  /**
   * _localFieldCount tells the base class how many observed slots to keep. The subclass passes 2,
   * one for each child binding.
   */
  protected HomeStuFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EduEmptyView emptyView, CollegeHeadView headVp, HomeBottomBinding homeBottom,
      NestedScrollView homeSrcollview, RecyclerView llClassify, LinearLayout llCourseList,
      SelectDirectionBinding selectDirection) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.headVp = headVp;
    this.homeBottom = homeBottom;
    this.homeSrcollview = homeSrcollview;
    this.llClassify = llClassify;
    this.llCourseList = llCourseList;
    this.selectDirection = selectDirection;
  }

  public abstract void setMViewModel(@Nullable StuFragmentViewModel mViewModel);

  @Nullable
  public StuFragmentViewModel getMViewModel() {
    return mMViewModel;
  }

  @NonNull
  public static HomeStuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeStuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates home_stu_fragment. The included layouts are mapped along with it, so the child
    // bindings come back already built.
    return ViewDataBinding.<HomeStuFragmentBinding>inflateInternal(inflater, R.layout.home_stu_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static HomeStuFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeStuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflate: no parent and no attach.
    return ViewDataBinding.<HomeStuFragmentBinding>inflateInternal(inflater, R.layout.home_stu_fragment, null, false, component);
  }

  public static HomeStuFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeStuFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind result is cast here, using the home_stu_fragment layout id.
    return (HomeStuFragmentBinding)bind(component, view, R.layout.home_stu_fragment);
  }
}
