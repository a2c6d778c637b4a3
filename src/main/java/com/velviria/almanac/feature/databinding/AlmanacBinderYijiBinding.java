/*
 * Declares the views and variables of an almanac block laid out with two lists, rvYi and rvJi,
 * beside a title, tvMore and an ad list. Four variables feed it: the block's item, one adapter for
 * each of the two lists, and mPageAdapter for rvAd. A concrete subclass, found through
 * DataBindingUtil's default component when the layout is inflated or bound, stores each value
 * through its setter and writes them onto the views. This type only keeps the values and the view
 * references.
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
 * Data binding for almanac_binder_yiji. The concrete subclass binds the views; this type holds the variables.
 */
public abstract class AlmanacBinderYijiBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvMore;

    @NonNull
    public final RecyclerView rvYi;

    @NonNull
    public final RecyclerView rvJi;

    @NonNull
    public final RecyclerView rvAd;

    /**
     * The block shown; it is the same item type that backs almanac_binder_details.
     */
    @Bindable
    protected AlmanacItem mData;

    /**
     * mYiAdapter and mJiAdapter are held separately, so each of the two lists can be given its own
     * adapter instance.
     */
    @Bindable
    protected MultiTypeAdapter mYiAdapter;

    @Bindable
    protected MultiTypeAdapter mJiAdapter;

    @Bindable
    protected MultiTypeAdapter mPageAdapter;

    /**
     * The five view references come from the layout in this order and stay fixed for the binding's
     * lifetime.
     */
    protected AlmanacBinderYijiBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTitle, TextView tvMore, RecyclerView rvYi, RecyclerView rvJi, RecyclerView rvAd) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
        this.tvMore = tvMore;
        this.rvYi = rvYi;
        this.rvJi = rvJi;
        this.rvAd = rvAd;
    }

    public abstract void setData(@Nullable AlmanacItem data);

    @Nullable
    public AlmanacItem getData() {
        return mData;
    }

    public abstract void setYiAdapter(@Nullable MultiTypeAdapter yiAdapter);

    @Nullable
    public MultiTypeAdapter getYiAdapter() {
        return mYiAdapter;
    }

    public abstract void setJiAdapter(@Nullable MultiTypeAdapter jiAdapter);

    @Nullable
    public MultiTypeAdapter getJiAdapter() {
        return mJiAdapter;
    }

    public abstract void setPageAdapter(@Nullable MultiTypeAdapter pageAdapter);

    @Nullable
    public MultiTypeAdapter getPageAdapter() {
        return mPageAdapter;
    }

    /**
     * Inflates almanac_binder_yiji; root only supplies layout params unless attachToRoot is true,
     * in which case the new views are added to it.
     */
    @NonNull
    public static AlmanacBinderYijiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<AlmanacBinderYijiBinding>inflateInternal(inflater, R.layout.almanac_binder_yiji, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AlmanacBinderYijiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view must be the root of an almanac_binder_yiji hierarchy.
     */
    public static AlmanacBinderYijiBinding bind(@NonNull View view) {
        return (AlmanacBinderYijiBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.almanac_binder_yiji);
    }
}
