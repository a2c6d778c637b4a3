/*
 * Holds the seasonal health block's title and category list from alc_item_solar_terms_health, and
 * its two bound variables: the SolarTermsHealthData and the RAdapter that lists its categories.
 * The inflate methods go through ViewDataBinding.inflateInternal with the default component. The
 * subclass's setters store a value and request a rebind, which puts the adapter on rvHealth and
 * feeds it the data's list.
 */
package com.velviria.almanac.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.health.R;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.almanac.bean.SolarTermsHealthData;
import oms.mmc.fast.multitype.RAdapter;

/**
 * Data binding for alc_item_solar_terms_health: the seasonal health block of the health page: its title and its categories (the data's list, in the adapter). The concrete subclass binds the views.
 */
public abstract class AlcItemSolarTermsHealthBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final RecyclerView rvHealth;

    /**
     * Supplies the title and the list that is handed to the adapter; written only by setData.
     */
    @Bindable
    protected SolarTermsHealthData mData;

    /**
     * Written only by setAdapter; the subclass installs it on rvHealth and swaps the data's list
     * into it.
     */
    @Bindable
    protected RAdapter mAdapter;

    /**
     * The subclass passes 0: neither variable is observed.
     */
    protected AlcItemSolarTermsHealthBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTitle, RecyclerView rvHealth) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
        this.rvHealth = rvHealth;
    }

    public abstract void setData(@Nullable SolarTermsHealthData data);

    @Nullable
    public SolarTermsHealthData getData() {
        return mData;
    }

    public abstract void setAdapter(@Nullable RAdapter adapter);

    @Nullable
    public RAdapter getAdapter() {
        return mAdapter;
    }

    @NonNull
    public static AlcItemSolarTermsHealthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root and attachToRoot follow LayoutInflater.inflate.
        return ViewDataBinding.<AlcItemSolarTermsHealthBinding>inflateInternal(inflater, R.layout.alc_item_solar_terms_health, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AlcItemSolarTermsHealthBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the block's XML layout params are not applied until it is added to a
        // parent.
        return inflate(inflater, null, false);
    }
}
