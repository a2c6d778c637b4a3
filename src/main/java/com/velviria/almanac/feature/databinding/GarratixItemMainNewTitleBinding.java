/*
 * Declares one TextView and a bindable String name for garratix_item_main_new_title, with factory
 * methods for inflating or binding that layout. The subclass copies the name into the view on each
 * rebind.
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

/**
 * Data binding for garratix_item_main_new_title. The concrete subclass binds the views; this type holds the variables.
 */
public abstract class GarratixItemMainNewTitleBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvName;

    /**
     * Null until setName runs, and getName returns it unchanged.
     */
    @Bindable
    protected String mName;

    /**
     * The subclass passes 0 observed fields and the TextView it mapped from the layout.
     */
    protected GarratixItemMainNewTitleBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvName = tvName;
    }

    public abstract void setName(@Nullable String name);

    @Nullable
    public String getName() {
        return mName;
    }

    @NonNull
    public static GarratixItemMainNewTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component to choose the binding class registered for this layout.
        return ViewDataBinding.<GarratixItemMainNewTitleBinding>inflateInternal(inflater, R.layout.garratix_item_main_new_title, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GarratixItemMainNewTitleBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root comes back unattached.
        return inflate(inflater, null, false);
    }

    public static GarratixItemMainNewTitleBinding bind(@NonNull View view) {
        // Expects a view inflated from garratix_item_main_new_title, and the result is cast to
        // this type.
        return (GarratixItemMainNewTitleBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.garratix_item_main_new_title);
    }
}
