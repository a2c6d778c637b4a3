/*
 * Declares the views and bindable variables of garratix_item_god and creates bindings for that
 * layout. Subclasses supply the setters that store a variable and schedule a rebind. Both inflate
 * overloads and bind get the concrete binding through the default component and cast it to this
 * type.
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
 * Data binding for garratix_item_god. The concrete subclass binds the views; this type holds the variables.
 */
public abstract class GarratixItemGodBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvName;

    /**
     * Null until setItem runs, and getItem returns whatever was last stored.
     */
    @Bindable
    protected GarraTixDetailX mItem;

    /**
     * This is a boxed value, so it may be null as well as true or false, and the subclass treats
     * null like false.
     */
    @Bindable
    protected Boolean mIsSelect;

    protected GarratixItemGodBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvName = tvName;
    }

    public abstract void setItem(@Nullable GarraTixDetailX item);

    @Nullable
    public GarraTixDetailX getItem() {
        return mItem;
    }

    public abstract void setIsSelect(@Nullable Boolean isSelect);

    @Nullable
    public Boolean getIsSelect() {
        return mIsSelect;
    }

    @NonNull
    public static GarratixItemGodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // A non-null root gives the inflated view its layout parameters, and attachToRoot decides
        // whether the view is also added to root.
        return ViewDataBinding.<GarratixItemGodBinding>inflateInternal(inflater, R.layout.garratix_item_god, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GarratixItemGodBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, so the root view comes back detached.
        return inflate(inflater, null, false);
    }

    public static GarratixItemGodBinding bind(@NonNull View view) {
        // Binds a view already inflated from garratix_item_god, and the cast expects that layout's
        // binding.
        return (GarratixItemGodBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.garratix_item_god);
    }
}
