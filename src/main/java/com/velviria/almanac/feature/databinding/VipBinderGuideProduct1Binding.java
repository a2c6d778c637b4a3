/*
 * Holds the name, description and check views and the product variable of
 * vip_binder_guide_product1. The static factories inflate the layout or attach to an existing view
 * through the data binding library with its default component, and they return the concrete
 * subclass. That subclass implements setData and rebinds the views from mData. getData only reads
 * the field.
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
import android.widget.ImageView;
import android.widget.TextView;
import com.velviria.almanac.feature.vip.bean.VipProduct;

/**
 * Data binding for vip_binder_guide_product1. The concrete subclass binds the views; this type holds the variables.
 */
public abstract class VipBinderGuideProduct1Binding extends ViewDataBinding {
    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvPayDesc;

    @NonNull
    public final ImageView ivCheck;

    /**
     * The offer this row shows. The subclass fills the name and description from it.
     */
    @Bindable
    protected VipProduct mData;

    /**
     * The subclass finds the three views in the layout and passes them in this order: name,
     * description, check.
     */
    protected VipBinderGuideProduct1Binding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvName, TextView tvPayDesc, ImageView ivCheck) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvName = tvName;
        this.tvPayDesc = tvPayDesc;
        this.ivCheck = ivCheck;
    }

    /**
     * Abstract so the implementation can raise its dirty flags and request a rebind after storing
     * the product.
     */
    public abstract void setData(@Nullable VipProduct data);

    @Nullable
    public VipProduct getData() {
        return mData;
    }

    @NonNull
    public static VipBinderGuideProduct1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passing a parent with attachToRoot false gives layout parameters without adding the
        // view.
        return ViewDataBinding.<VipBinderGuideProduct1Binding>inflateInternal(inflater, R.layout.vip_binder_guide_product1, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VipBinderGuideProduct1Binding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, no layout parameters come from a container.
        return inflate(inflater, null, false);
    }

    public static VipBinderGuideProduct1Binding bind(@NonNull View view) {
        // The view must have been inflated from vip_binder_guide_product1. The layout id tells the
        // library which binding to create.
        return (VipBinderGuideProduct1Binding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.vip_binder_guide_product1);
    }
}
