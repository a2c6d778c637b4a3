/*
 * Holds the four views of the vip_binder_sale_product layout and the one VipProduct variable they
 * show. Static factories either inflate that layout or attach to a view already inflated from it.
 * Subclasses receive the views through the constructor and implement setData; getData only reads
 * mData back, so it returns null until a subclass has written that field.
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

/**
 * Data binding for vip_binder_sale_product (a product on sale). The concrete subclass binds the views; this type holds the variables.
 */
public abstract class VipBinderSaleProductBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivType;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.TextView tvPrice;
    @NonNull
    public final android.widget.TextView tvDesc;

    /**
     * Null until setData runs in a subclass, so that subclass's binding step checks for null
     * before reading the product.
     */
    @Bindable
    protected com.velviria.almanac.feature.vip.bean.VipProduct mData;

    /**
     * The views arrive already found by the caller, in image, title, price, description order;
     * _localFieldCount is the number of observable slots the base class reserves.
     */
    protected VipBinderSaleProductBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivType, android.widget.TextView tvTitle, android.widget.TextView tvPrice, android.widget.TextView tvDesc) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivType = ivType;
        this.tvTitle = tvTitle;
        this.tvPrice = tvPrice;
        this.tvDesc = tvDesc;
    }

    public abstract void setData(@Nullable com.velviria.almanac.feature.vip.bean.VipProduct data);

    @Nullable
    public com.velviria.almanac.feature.vip.bean.VipProduct getData() {
        return mData;
    }

    @NonNull
    public static VipBinderSaleProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<VipBinderSaleProductBinding>inflateInternal(inflater, R.layout.vip_binder_sale_product, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VipBinderSaleProductBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so no container layout parameters apply and the returned root
        // is attached nowhere.
        return inflate(inflater, null, false);
    }

    /**
     * Builds a binding over a view that was already inflated from this layout instead of inflating
     * a new one.
     */
    public static VipBinderSaleProductBinding bind(@NonNull View view) {
        return (VipBinderSaleProductBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.vip_binder_sale_product);
    }
}
