/*
 * Declares the title and time TextViews and one bindable MyGarraTix data for
 * garratix_item_my_save, plus factories that inflate or bind that layout. The subclass writes the
 * record's title and creation text into the two views.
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
import com.velviria.almanac.feature.garratix.bean.MyGarraTix;

/**
 * Data binding for garratix_item_my_save. The concrete subclass binds the views; this type holds the variables.
 */
public abstract class GarratixItemMySaveBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvTime;

    /**
     * Null until setData runs, and getData returns the stored reference.
     */
    @Bindable
    protected MyGarraTix mData;

    /**
     * Receives 0 observed fields and the two TextViews the subclass mapped from the layout.
     */
    protected GarratixItemMySaveBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTitle, TextView tvTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
        this.tvTime = tvTime;
    }

    public abstract void setData(@Nullable MyGarraTix data);

    @Nullable
    public MyGarraTix getData() {
        return mData;
    }

    @NonNull
    public static GarratixItemMySaveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When root is given it supplies layout parameters, and attachToRoot decides whether the
        // new view is added to it.
        return ViewDataBinding.<GarratixItemMySaveBinding>inflateInternal(inflater, R.layout.garratix_item_my_save, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GarratixItemMySaveBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root view comes back detached.
        return inflate(inflater, null, false);
    }

    public static GarratixItemMySaveBinding bind(@NonNull View view) {
        // Expects a view inflated from garratix_item_my_save, and the cast relies on that.
        return (GarratixItemMySaveBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.garratix_item_my_save);
    }
}
