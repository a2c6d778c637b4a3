/*
 * Declares the binding for garratix_item_decode_vip_intro: a single text view bound to one string
 * variable. The subclass implements setData. The static helpers inflate the layout, or bind a view
 * already inflated from it.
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
 * Data binding for garratix_item_decode_vip_intro. The concrete subclass binds the views; this type holds the variables.
 */
public abstract class GarratixItemDecodeVipIntroBinding extends ViewDataBinding {
    /**
     * Set once by the subclass constructor from the mapped views.
     */
    @NonNull
    public final TextView tvText;

    /**
     * The string last given to setData; null until then.
     */
    @Bindable
    protected String mData;

    protected GarratixItemDecodeVipIntroBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvText = tvText;
    }

    public abstract void setData(@Nullable String data);

    @Nullable
    public String getData() {
        return mData;
    }

    @NonNull
    public static GarratixItemDecodeVipIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The layout id ties this binding to garratix_item_decode_vip_intro; attachToRoot decides
        // whether root receives the view.
        return ViewDataBinding.<GarratixItemDecodeVipIntroBinding>inflateInternal(inflater, R.layout.garratix_item_decode_vip_intro, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GarratixItemDecodeVipIntroBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static GarratixItemDecodeVipIntroBinding bind(@NonNull View view) {
        // Only a view from this layout casts to this type.
        return (GarratixItemDecodeVipIntroBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.garratix_item_decode_vip_intro);
    }
}
