/*
 * Declares the binding for one row of garratix_item_decode_god: a name text view, a description
 * text view and one GarraTixDetailX item. The subclass implements setItem so that a new item
 * rebinds the row. The static helpers inflate the layout, or bind a view already inflated from it,
 * with the default binding component.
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
 * Data binding for garratix_item_decode_god. The concrete subclass binds the views; this type holds the variables.
 */
public abstract class GarratixItemDecodeGodBinding extends ViewDataBinding {
    /**
     * Both text views are final and are set once by the subclass constructor.
     */
    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvDescription;

    /**
     * Holds the item last given to setItem; null until then.
     */
    @Bindable
    protected GarraTixDetailX mItem;

    protected GarratixItemDecodeGodBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvName, TextView tvDescription) {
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
    public static GarratixItemDecodeGodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<GarratixItemDecodeGodBinding>inflateInternal(inflater, R.layout.garratix_item_decode_god, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GarratixItemDecodeGodBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the row is returned unattached and its layout params are not resolved.
        return inflate(inflater, null, false);
    }

    public static GarratixItemDecodeGodBinding bind(@NonNull View view) {
        // The view must be inflated from garratix_item_decode_god for the cast to hold.
        return (GarratixItemDecodeGodBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.garratix_item_decode_god);
    }
}
