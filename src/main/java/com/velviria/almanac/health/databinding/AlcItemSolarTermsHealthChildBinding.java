/*
 * Binds a health category's icon: the layout's root view is the only view, and the single bound
 * variable is the Drawable it shows. The inflate methods go through
 * ViewDataBinding.inflateInternal with the default component. The subclass's setData stores the
 * drawable and requests a rebind.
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
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Data binding for alc_item_solar_terms_health_child: a health category's icon (the data variable). The concrete subclass binds the views.
 */
public abstract class AlcItemSolarTermsHealthChildBinding extends ViewDataBinding {

    /**
     * Written only by setData; the subclass puts it on the root ImageView.
     */
    @Bindable
    protected Drawable mData;

    /**
     * No view fields are passed in, because the subclass reaches the icon through getRoot.
     */
    protected AlcItemSolarTermsHealthChildBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);

    }

    public abstract void setData(@Nullable Drawable data);

    @Nullable
    public Drawable getData() {
        return mData;
    }

    @NonNull
    public static AlcItemSolarTermsHealthChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot false with a root is the usual form inside a RecyclerView adapter.
        return ViewDataBinding.<AlcItemSolarTermsHealthChildBinding>inflateInternal(inflater, R.layout.alc_item_solar_terms_health_child, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AlcItemSolarTermsHealthChildBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
