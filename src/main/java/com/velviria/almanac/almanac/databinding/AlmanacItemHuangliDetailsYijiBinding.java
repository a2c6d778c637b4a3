/*
 * Exposes the four views of almanac_item_huangli_details_yiji: a title, two RecyclerViews for the
 * yi and ji terms, and a description. It also holds three bindable values: the HuangLiDetailsData
 * entry and one MultiTypeAdapter per list. The adapters come from whoever calls the setters; this
 * type never creates one, and the concrete binding pairs each adapter with its list on rebind.
 * Instances come from either inflate overload, or from bind on an existing root view, all through
 * the default component.
 */
package com.velviria.almanac.almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.almanac.R;

/**
 * Data binding for almanac_item_huangli_details_yiji. The concrete subclass binds the views; this type holds the variables.
 */
public abstract class AlmanacItemHuangliDetailsYijiBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvTitle;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvYi;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvJi;

    @NonNull
    public final android.widget.TextView tvDesc;

    /**
     * Source of the title, both term lists and the description. A null entry clears the title,
     * passes null lists and hides the description.
     */
    @androidx.databinding.Bindable
    protected com.velviria.almanac.almanac.bean.HuangLiDetailsData mData;

    /**
     * Adapter for rvYi, handed over together with the data's yi list on each rebind.
     */
    @androidx.databinding.Bindable
    protected com.drakeet.multitype.MultiTypeAdapter mYiAdapter;

    /**
     * Adapter for rvJi, handed over together with the data's ji list on each rebind.
     */
    @androidx.databinding.Bindable
    protected com.drakeet.multitype.MultiTypeAdapter mJiAdapter;

    protected AlmanacItemHuangliDetailsYijiBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvTitle, androidx.recyclerview.widget.RecyclerView rvYi, androidx.recyclerview.widget.RecyclerView rvJi, android.widget.TextView tvDesc) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
        this.rvYi = rvYi;
        this.rvJi = rvJi;
        this.tvDesc = tvDesc;
    }

    public abstract void setData(@Nullable com.velviria.almanac.almanac.bean.HuangLiDetailsData data);

    @Nullable
    public com.velviria.almanac.almanac.bean.HuangLiDetailsData getData() {
        return mData;
    }

    public abstract void setYiAdapter(@Nullable com.drakeet.multitype.MultiTypeAdapter yiAdapter);

    @Nullable
    public com.drakeet.multitype.MultiTypeAdapter getYiAdapter() {
        return mYiAdapter;
    }

    public abstract void setJiAdapter(@Nullable com.drakeet.multitype.MultiTypeAdapter jiAdapter);

    @Nullable
    public com.drakeet.multitype.MultiTypeAdapter getJiAdapter() {
        return mJiAdapter;
    }

    @NonNull
    public static AlmanacItemHuangliDetailsYijiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<AlmanacItemHuangliDetailsYijiBinding>inflateInternal(inflater, R.layout.almanac_item_huangli_details_yiji, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AlmanacItemHuangliDetailsYijiBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the caller places the returned root
        // view.
        return inflate(inflater, null, false);
    }

    public static AlmanacItemHuangliDetailsYijiBinding bind(@NonNull View view) {
        // The view is expected to be this layout's root, since the result is cast to this type.
        return (AlmanacItemHuangliDetailsYijiBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.almanac_item_huangli_details_yiji);
    }
}
