// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), written from the app's calls.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a data list bound to one row layout, with an optional header row, an
 * empty view shown in place of all rows while the list is empty, item and child clicks, and
 * load-more: when the last item is bound the listener is asked for more, shown by a footer row.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public static final int HEADER_VIEW = 0x10000111;
    public static final int LOADING_VIEW = 0x10000222;
    public static final int EMPTY_VIEW = 0x10000555;

    protected Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;

    private RecyclerView mRecyclerView;
    private LinearLayout mHeaderLayout;
    private FrameLayout mEmptyLayout;
    private int mPendingEmptyLayout;
    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;
    private RequestLoadMoreListener mLoadMoreListener;
    private boolean mLoading, mLoadMoreEnd, mLoadMoreEndGone, mLoadMoreFail;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    // ---- data

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLoading = false;
        mLoadMoreEnd = false;
        mLoadMoreFail = false;
        notifyDataSetChanged();
    }

    // ---- header, empty view

    public int addHeaderView(View header) {
        if (mHeaderLayout == null) {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        detach(header);
        mHeaderLayout.addView(header);
        notifyDataSetChanged();
        return mHeaderLayout.getChildCount() - 1;
    }

    public int getHeaderLayoutCount() {
        return mHeaderLayout != null && mHeaderLayout.getChildCount() > 0 ? 1 : 0;
    }

    /** Inflates the layout against the bound RecyclerView (or the next one this adapter is set on). */
    public void setEmptyView(int layoutResId) {
        // The library's setEmptyView(int) throws when no RecyclerView is bound yet; this stub
        // instead keeps the layout id and inflates it in onAttachedToRecyclerView.
        if (mRecyclerView == null) {
            mPendingEmptyLayout = layoutResId;
            return;
        }
        putEmptyView(LayoutInflater.from(mRecyclerView.getContext()).inflate(layoutResId, mRecyclerView, false));
        notifyDataSetChanged();
    }

    /** The holding layout gets its params once, when first made: while it shows as a row they are the row's. */
    private void putEmptyView(View v) {
        if (mEmptyLayout == null) {
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            mEmptyLayout = new FrameLayout(v.getContext());
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    lp != null ? lp.height : ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mEmptyLayout.removeAllViews();
        detach(v);
        mEmptyLayout.addView(v);
    }

    /** The layout holding the empty view (the view set last is its child), or null before one is set. */
    public View getEmptyView() {
        return mEmptyLayout;
    }

    private boolean emptyShown() {
        return mEmptyLayout != null && mEmptyLayout.getChildCount() > 0 && mData.isEmpty();
    }

    private static View detach(View v) {
        if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
        return v;
    }

    /**
     * Binding a second time is allowed here, whereas the library's bindToRecyclerView throws when
     * the adapter already has a RecyclerView.
     */
    public void bindToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        if (recyclerView.getAdapter() != this) recyclerView.setAdapter(this);
    }

    /**
     * No span size lookup is set up here, so under a GridLayoutManager the header, empty and
     * loading rows take one cell each, unlike the library, which makes them span the full row.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (mRecyclerView == null) mRecyclerView = recyclerView;
        if (mContext == null) mContext = recyclerView.getContext();
        if (mPendingEmptyLayout != 0) {
            putEmptyView(LayoutInflater.from(recyclerView.getContext()).inflate(mPendingEmptyLayout, recyclerView, false));
            mPendingEmptyLayout = 0;
        }
    }

    // ---- listeners

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public final OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    void dispatchChildClick(BaseViewHolder holder, View view) {
        int p = holder.getLayoutPosition() - getHeaderLayoutCount();
        if (mOnItemChildClickListener != null && p >= 0) mOnItemChildClickListener.onItemChildClick(this, view, p);
    }

    // ---- load more

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mLoading = false;
        mLoadMoreEnd = false;
        mLoadMoreFail = false;
    }

    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /** This page has come in and more may follow: the footer asks again when it shows. */
    public void loadMoreComplete() {
        mLoading = false;
        notifyDataSetChanged();
    }

    /** No more pages: stops asking; gone hides the footer, otherwise it says there is no more. */
    public void loadMoreEnd(boolean gone) {
        mLoading = false;
        mLoadMoreEnd = true;
        mLoadMoreEndGone = gone;
        notifyDataSetChanged();
    }

    /** This page did not come: stops asking; the footer says so and asks again when clicked. */
    public void loadMoreFail() {
        mLoading = false;
        mLoadMoreFail = true;
        notifyDataSetChanged();
    }

    private int loadMoreRowCount() {
        return mLoadMoreListener != null && !mData.isEmpty()
                && !(mLoadMoreEnd && mLoadMoreEndGone) ? 1 : 0;
    }

    private void requestLoadMore(View anchor) {
        if (mLoadMoreListener == null || mLoading || mLoadMoreEnd || mLoadMoreFail) return;
        mLoading = true;
        // posted on the list, which stays attached, since a bound row may be dropped before it is
        (mRecyclerView != null ? mRecyclerView : anchor).post(new Runnable() {
            @Override
            public void run() {
                if (mLoadMoreListener != null && mLoading) mLoadMoreListener.onLoadMoreRequested();
            }
        });
    }

    // ---- RecyclerView.Adapter

    @Override
    public int getItemCount() {
        if (emptyShown()) return 1;
        return getHeaderLayoutCount() + mData.size() + loadMoreRowCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (emptyShown()) return EMPTY_VIEW;
        int h = getHeaderLayoutCount();
        if (position < h) return HEADER_VIEW;
        return position - h < mData.size() ? getDefItemViewType(position - h) : LOADING_VIEW;
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        final K holder;
        if (viewType == HEADER_VIEW) {
            holder = createBaseViewHolder(detach(mHeaderLayout));
        } else if (viewType == EMPTY_VIEW) {
            holder = createBaseViewHolder(detach(mEmptyLayout));
        } else if (viewType == LOADING_VIEW) {
            TextView footer = new TextView(mContext);
            footer.setGravity(Gravity.CENTER);
            int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
            footer.setPadding(0, pad, 0, pad);
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mLoadMoreFail) return;
                    mLoadMoreFail = false;
                    requestLoadMore(v);
                    notifyDataSetChanged();
                }
            });
            holder = createBaseViewHolder(footer);
        } else {
            holder = onCreateDefViewHolder(parent, viewType);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int p = holder.getLayoutPosition() - getHeaderLayoutCount();
                    if (mOnItemClickListener != null && p >= 0) mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, p);
                }
            });
        }
        holder.adapter = this;
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int type = holder.getItemViewType();
        if (type == HEADER_VIEW || type == EMPTY_VIEW) return;
        if (type == LOADING_VIEW) {
            ((TextView) holder.itemView).setText(mLoading ? "正在加载..." : mLoadMoreFail ? "加载失败，点击重试" : mLoadMoreEnd ? "没有更多数据了" : "加载更多");
            return;
        }
        int i = position - getHeaderLayoutCount();
        convert(holder, getItem(i));
        if (i == mData.size() - 1) requestLoadMore(holder.itemView);
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    protected K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        if (mLayoutInflater == null) mLayoutInflater = LayoutInflater.from(parent.getContext());
        return createBaseViewHolder(mLayoutInflater.inflate(layoutResId, parent, false));
    }

    /** Builds a holder of the subclass's declared holder type (inner classes get this adapter as outer). */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        Class<?> c = holderClass();
        if (c == null || c == BaseViewHolder.class) return (K) new BaseViewHolder(view);
        try {
            Constructor<?> k;
            if (c.isMemberClass() && !Modifier.isStatic(c.getModifiers())) {
                k = c.getDeclaredConstructor(c.getEnclosingClass(), View.class);
                k.setAccessible(true);
                return (K) k.newInstance(this, view);
            }
            k = c.getDeclaredConstructor(View.class);
            k.setAccessible(true);
            return (K) k.newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + c.getName(), e);
        }
    }

    private Class<?> holderClass() {
        for (Class<?> c = getClass(); c != null && c != BaseQuickAdapter.class; c = c.getSuperclass()) {
            Type t = c.getGenericSuperclass();
            if (!(t instanceof ParameterizedType)) continue;
            for (Type a : ((ParameterizedType) t).getActualTypeArguments()) {
                if (a instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) a)) return (Class<?>) a;
            }
        }
        return null;
    }
}
