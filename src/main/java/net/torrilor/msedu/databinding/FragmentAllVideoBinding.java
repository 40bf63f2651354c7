/*
 * Gives typed access to the fifteen referenced views of the fragment_all_video layout and carries
 * an AllVideoFragmentViewModel as its one bindable variable. The views include three tab rows,
 * each with a LinearLayout, TextView and ImageView, plus a SmartRefreshLayout wrapping the content
 * and two RecyclerViews. Static inflate overloads build the tree from R.layout.fragment_all_video,
 * and bind overloads wrap an existing tree. Each overload without a component fills in
 * DataBindingUtil's default component first. Storing a model is left to the concrete subclass
 * through the abstract setViewMode. getViewMode then returns whatever was stored, or null before
 * any call.
 */
package net.torrilor.msedu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.torrilor.msedu.R;
import net.torrilor.msedu.features.allvideo.fragment.AllVideoFragmentViewModel;

public abstract class FragmentAllVideoBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivDrow1;
    @NonNull
    public final ImageView ivDrow2;
    @NonNull
    public final ImageView ivDrow3;
    @NonNull
    public final ImageView ivShowall;
    @NonNull
    public final LinearLayout llTab;
    @NonNull
    public final LinearLayout llTab1;
    @NonNull
    public final LinearLayout llTab2;
    @NonNull
    public final LinearLayout llTab3;
    /**
     * SmartRefreshLayout from the refresh library in use, typed so its refresh and load callbacks
     * can be reached without a cast.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final RelativeLayout rlTab2;
    @NonNull
    public final RecyclerView rv;
    @NonNull
    public final RecyclerView rvHorizontal;
    @NonNull
    public final TextView tvTab1;
    @NonNull
    public final TextView tvTab2;
    @NonNull
    public final TextView tvTab3;
    @Bindable
    protected AllVideoFragmentViewModel mViewMode;
    protected FragmentAllVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivDrow1, ImageView ivDrow2, ImageView ivDrow3, ImageView ivShowall,
        LinearLayout llTab, LinearLayout llTab1, LinearLayout llTab2, LinearLayout llTab3,
        SmartRefreshLayout refreshLayout, RelativeLayout rlTab2, RecyclerView rv,
        RecyclerView rvHorizontal, TextView tvTab1, TextView tvTab2, TextView tvTab3) {
        // The superclass takes the root and the observable-field count. Each of the fifteen view
        // parameters is then copied into its same-named field.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivDrow1 = ivDrow1;
        this.ivDrow2 = ivDrow2;
        this.ivDrow3 = ivDrow3;
        this.ivShowall = ivShowall;
        this.llTab = llTab;
        this.llTab1 = llTab1;
        this.llTab2 = llTab2;
        this.llTab3 = llTab3;
        this.refreshLayout = refreshLayout;
        this.rlTab2 = rlTab2;
        this.rv = rv;
        this.rvHorizontal = rvHorizontal;
        this.tvTab1 = tvTab1;
        this.tvTab2 = tvTab2;
        this.tvTab3 = tvTab3;
    }
    /**
     * Abstract, so how a model is stored and applied to the views depends on the concrete
     * subclass; null is allowed by the annotation.
     */
    public abstract void setViewMode(@Nullable AllVideoFragmentViewModel viewMode);
    @Nullable
    public AllVideoFragmentViewModel getViewMode() {
        return mViewMode;
    }
    @NonNull
    public static FragmentAllVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentAllVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // A fragment normally passes its container with attachToRoot false, so the returned root
        // gets the container's layout parameters and the fragment attaches it.
        return ViewDataBinding.<FragmentAllVideoBinding>inflateInternal(inflater, R.layout.fragment_all_video, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentAllVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentAllVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Uses a null parent and no attaching, so the caller must add getRoot() to a hierarchy.
        return ViewDataBinding.<FragmentAllVideoBinding>inflateInternal(inflater, R.layout.fragment_all_video, null, false, component);
    }
    public static FragmentAllVideoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentAllVideoBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from fragment_all_video; the cast narrows the superclass result to
        // this type.
        return (FragmentAllVideoBinding)bind(component, view, R.layout.fragment_all_video);
    }
}
