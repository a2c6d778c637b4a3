/*
 * Declares the views and variables of one almanac block's layout: a title, tvMore, a list, a
 * notice and an ad list. Three variables feed it: the block's item and two adapters, mAdapter for
 * rvList and mPageAdapter for rvAd. A concrete subclass chosen through DataBindingUtil's default
 * component writes them onto the views, while this type stores them and offers the static inflate
 * and bind entry points.
 */
package com.velviria.almanac.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.feature.R;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.almanac.item.AlmanacItem;
import com.drakeet.multitype.MultiTypeAdapter;

/**
 * Data binding for almanac_binder_details. The concrete subclass binds the views; this type holds the variables.
 */
public abstract class AlmanacBinderDetailsBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvMore;

    @NonNull
    public final RecyclerView rvList;

    @NonNull
    public final TextView tvNotice;

    @NonNull
    public final RecyclerView rvAd;

    /**
     * The block being shown; when it is null the subclass leaves the title and notice empty.
     */
    @Bindable
    protected AlmanacItem mData;

    @Bindable
    protected MultiTypeAdapter mAdapter;

    /**
     * Kept apart from mAdapter so the ad list and the term list are driven by separate adapters.
     */
    @Bindable
    protected MultiTypeAdapter mPageAdapter;

    /**
     * The five view references come from the layout in this order and stay fixed for the binding's
     * lifetime.
     */
    protected AlmanacBinderDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTitle, TextView tvMore, RecyclerView rvList, TextView tvNotice, RecyclerView rvAd) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
        this.tvMore = tvMore;
        this.rvList = rvList;
        this.tvNotice = tvNotice;
        this.rvAd = rvAd;
    }

    public abstract void setData(@Nullable AlmanacItem data);

    @Nullable
    public AlmanacItem getData() {
        return mData;
    }

    public abstract void setAdapter(@Nullable MultiTypeAdapter adapter);

    @Nullable
    public MultiTypeAdapter getAdapter() {
        return mAdapter;
    }

    public abstract void setPageAdapter(@Nullable MultiTypeAdapter pageAdapter);

    @Nullable
    public MultiTypeAdapter getPageAdapter() {
        return mPageAdapter;
    }

    /**
     * Inflates almanac_binder_details; root only supplies layout params unless attachToRoot is
     * true, in which case the new views are added to it.
     */
    @NonNull
    public static AlmanacBinderDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<AlmanacBinderDetailsBinding>inflateInternal(inflater, R.layout.almanac_binder_details, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AlmanacBinderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view must be the root of an almanac_binder_details hierarchy.
     */
    public static AlmanacBinderDetailsBinding bind(@NonNull View view) {
        return (AlmanacBinderDetailsBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.almanac_binder_details);
    }
}
