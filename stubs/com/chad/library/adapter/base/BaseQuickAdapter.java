/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which is not served: a RecyclerView adapter
 * over a list that inflates one row layout and hands each row to convert; rows that are AbstractExpandableItems
 * expand (their sub rows are inserted below them) and collapse. Header views stand above the rows; an empty view
 * stands in for the rows while there are none (with the headers above it when setHeaderAndEmpty is on). No
 * load-more footer is drawn: the loadMore* calls end a page load and show nothing. With openLoadAnimation, a row fades
 * in the first time it is shown.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    protected Context mContext;
    protected List<T> mData;
    private final int layoutResId;
    private static final int HEADER_VIEW = 0x111;
    private static final int EMPTY_VIEW = 0x555;
    private final List<View> headers = new ArrayList<>();
    private View emptyView;
    private boolean headerAndEmpty;
    private boolean loadAnimation;
    private int lastAnimated = -1;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<>() : data;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    /** The row layout of a view type. */
    protected int getLayoutId(int viewType) {
        return layoutResId;
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void addHeaderView(View header) {
        headers.add(header);
        notifyDataSetChanged();
    }

    /** The first header view: set, or added when there is none. */
    public void setHeaderView(View header) {
        if (headers.isEmpty()) headers.add(header);
        else headers.set(0, header);
        notifyDataSetChanged();
    }

    public void openLoadAnimation() {
        loadAnimation = true;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull K holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        if (loadAnimation && position > lastAnimated && getItemViewType(position) != HEADER_VIEW) {
            lastAnimated = position;
            android.view.animation.AlphaAnimation fade = new android.view.animation.AlphaAnimation(0f, 1f);
            fade.setDuration(300);
            holder.itemView.startAnimation(fade);
        }
    }

    public void setEmptyView(View view) {
        emptyView = view;
        notifyDataSetChanged();
    }

    public void setHeaderAndEmpty(boolean isHeadAndEmpty) {
        headerAndEmpty = isHeadAndEmpty;
        notifyDataSetChanged();
    }

    public void loadMoreEnd() {
    }

    public void loadMoreComplete() {
    }

    public void loadMoreFail() {
    }

    private boolean showsEmpty() {
        return emptyView != null && mData.isEmpty();
    }

    private int shownHeaders() {
        return showsEmpty() && !headerAndEmpty ? 0 : headers.size();
    }

    @Override
    public int getItemCount() {
        return shownHeaders() + (showsEmpty() ? 1 : mData.size());
    }

    @Override
    public final int getItemViewType(int position) {
        if (position < shownHeaders()) return HEADER_VIEW;
        return showsEmpty() ? EMPTY_VIEW : getDefItemViewType(position - shownHeaders());
    }

    /** The view type of the row of the data at position. */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == HEADER_VIEW || viewType == EMPTY_VIEW) {
            FrameLayout holder = new FrameLayout(mContext);
            holder.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return (K) new BaseViewHolder(holder);
        }
        View view = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        int type = getItemViewType(position);
        if (type == HEADER_VIEW || type == EMPTY_VIEW) {
            View view = type == HEADER_VIEW ? headers.get(position) : emptyView;
            FrameLayout box = (FrameLayout) holder.itemView;
            if (view.getParent() != box) {
                if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
                box.removeAllViews();
                box.addView(view);
            }
            return;
        }
        convert(holder, mData.get(position - shownHeaders()));
    }

    public int expand(int position) {
        return expand(position, true);
    }

    /** Inserts the sub rows of the row at position below it; returns how many. */
    @SuppressWarnings("unchecked")
    public int expand(int position, boolean animate) {
        if (!(getItem(position) instanceof AbstractExpandableItem)) return 0;
        AbstractExpandableItem<T> item = (AbstractExpandableItem<T>) getItem(position);
        if (item.isExpanded()) return 0;
        item.setExpanded(true);
        List<T> subs = item.getSubItems();
        int count = subs == null ? 0 : subs.size();
        if (count > 0) mData.addAll(position + 1, subs);
        if (animate) {
            notifyItemChanged(position);
            notifyItemRangeInserted(position + 1, count);
        } else {
            notifyDataSetChanged();
        }
        return count;
    }

    public int collapse(int position) {
        return collapse(position, true);
    }

    /** Removes the shown sub rows (and theirs) of the row at position; returns how many. */
    @SuppressWarnings("unchecked")
    public int collapse(int position, boolean animate) {
        if (!(getItem(position) instanceof AbstractExpandableItem)) return 0;
        AbstractExpandableItem<T> item = (AbstractExpandableItem<T>) getItem(position);
        if (!item.isExpanded()) return 0;
        int count = 0;
        List<T> subs = item.getSubItems();
        if (subs != null) {
            for (int i = subs.size() - 1; i >= 0; i--) {
                int at = mData.indexOf(subs.get(i));
                if (at < 0) continue;
                count += collapse(at, false);
                mData.remove(at);
                count++;
            }
        }
        item.setExpanded(false);
        if (animate) {
            notifyItemChanged(position);
            notifyItemRangeRemoved(position + 1, count);
        } else {
            notifyDataSetChanged();
        }
        return count;
    }
}
