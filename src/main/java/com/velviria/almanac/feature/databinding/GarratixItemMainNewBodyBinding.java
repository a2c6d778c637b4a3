/*
 * Declares the name and description TextViews and the single bindable item of
 * garratix_item_main_new_body, along with factory methods that create or find its binding. The
 * subclass stores the item and writes both views from it.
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
 * Data binding for garratix_item_main_new_body. The concrete subclass binds the views; this type holds the variables.
 */
public abstract class GarratixItemMainNewBodyBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvDescription;

    /**
     * Null until setItem is called, and getItem returns the same reference that was stored.
     */
    @Bindable
    protected GarraTixDetailX mItem;

    /**
     * The views arrive already looked up from the layout, and assigning them here makes them final
     * public handles for callers.
     */
    protected GarratixItemMainNewBodyBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvName, TextView tvDescription) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvName = tvName;
        this.tvDescription = tvDescription;
    }

    public abstract void setItem(@Nullable GarraTixDetailX item);

    @Nullable
    public GarraTixDetailX getItem() {
        return mItem;
    }

    @NonNull
    public static GarratixItemMainNewBodyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With a non-null root and attachToRoot false, the inflated view takes root's layout
        // parameters but is not added to it.
        return ViewDataBinding.<GarratixItemMainNewBodyBinding>inflateInternal(inflater, R.layout.garratix_item_main_new_body, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GarratixItemMainNewBodyBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for a detached inflation with no parent.
        return inflate(inflater, null, false);
    }

    public static GarratixItemMainNewBodyBinding bind(@NonNull View view) {
        // Valid only for a view inflated from garratix_item_main_new_body, since the result is
        // cast to this type.
        return (GarratixItemMainNewBodyBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.garratix_item_main_new_body);
    }
}
