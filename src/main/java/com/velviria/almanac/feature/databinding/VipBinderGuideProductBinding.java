/*
 * Holds the name, description and check views and the product variable of
 * vip_binder_guide_product. The static factories inflate the layout or attach to an existing view
 * through the data binding library with the default component, and they return the concrete
 * subclass. That subclass implements setData and rebinds the views from mData. getData only
 * returns the stored field.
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
 * Data binding for vip_binder_guide_product. The concrete subclass binds the views; this type holds the variables.
 */
public abstract class VipBinderGuideProductBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvPayDesc;

    @NonNull
    public final ImageView ivCheck;

    /**
     * The offer this row shows. The subclass reads its title and description.
     */
    @Bindable
    protected VipProduct mData;

    /**
     * The subclass locates the views and passes them in this order: name, description, check.
     */
    protected VipBinderGuideProductBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvName, TextView tvPayDesc, ImageView ivCheck) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvName = tvName;
        this.tvPayDesc = tvPayDesc;
        this.ivCheck = ivCheck;
    }

    /**
     * Abstract so storing a product also schedules a rebind in the implementation.
     */
    public abstract void setData(@Nullable VipProduct data);

    @Nullable
    public VipProduct getData() {
        return mData;
    }

    @NonNull
    public static VipBinderGuideProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // A parent with attachToRoot false supplies layout parameters without adding the view.
        return ViewDataBinding.<VipBinderGuideProductBinding>inflateInternal(inflater, R.layout.vip_binder_guide_product, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VipBinderGuideProductBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so no layout parameters are applied.
        return inflate(inflater, null, false);
    }

    public static VipBinderGuideProductBinding bind(@NonNull View view) {
        // The view must come from vip_binder_guide_product. Its layout id selects the binding the
        // library builds.
        return (VipBinderGuideProductBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.vip_binder_guide_product);
    }
}
