/*
 * Declares three TextViews (name, type and description) and one bindable GarraTixDetailX item for
 * garratix_item_main_old, along with static factories that inflate or bind that layout. The
 * subclass fills all three views from the item.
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
import com.velviria.almanac.feature.garratix.bean.GarraTixDetailX;

/**
 * Data binding for garratix_item_main_old. The concrete subclass binds the views; this type holds the variables.
 */
public abstract class GarratixItemMainOldBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvType;

    @NonNull
    public final TextView tvDescription;

    /**
     * Null until setItem stores an item, and getItem returns it as stored.
     */
    @Bindable
    protected GarraTixDetailX mItem;

    /**
     * The views passed here come from the subclass's mapping of the layout, in the order name,
     * type, description.
     */
    protected GarratixItemMainOldBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvName, TextView tvType, TextView tvDescription) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvName = tvName;
        this.tvType = tvType;
        this.tvDescription = tvDescription;
    }

    public abstract void setItem(@Nullable GarraTixDetailX item);

    @Nullable
    public GarraTixDetailX getItem() {
        return mItem;
    }

    @NonNull
    public static GarratixItemMainOldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Gets and returns the concrete binding for garratix_item_main_old through the default
        // component.
        return ViewDataBinding.<GarratixItemMainOldBinding>inflateInternal(inflater, R.layout.garratix_item_main_old, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GarratixItemMainOldBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation: a null parent and no attach.
        return inflate(inflater, null, false);
    }

    public static GarratixItemMainOldBinding bind(@NonNull View view) {
        // Binds a view already inflated from this layout and casts the result.
        return (GarratixItemMainOldBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.garratix_item_main_old);
    }
}
