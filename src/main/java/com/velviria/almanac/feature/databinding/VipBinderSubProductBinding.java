/*
 * Holds the title and description views of vip_binder_sub_product and the VipProduct they display.
 * Static factories inflate that layout or bind over a view already inflated from it. The subclass
 * implements setData, and getData returns whatever was last stored in mData, which is null before
 * that.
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
import com.velviria.almanac.feature.vip.bean.VipProduct;

/**
 * Data binding for vip_binder_sub_product. The concrete subclass binds the views; this type holds the variables.
 */
public abstract class VipBinderSubProductBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvDesc;

    /**
     * Written only through the subclass's setData and read by its binding step.
     */
    @Bindable
    protected VipProduct mData;

    /**
     * The views come in title, description order, matching the slots the subclass maps.
     */
    protected VipBinderSubProductBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTitle, TextView tvDesc) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
        this.tvDesc = tvDesc;
    }

    public abstract void setData(@Nullable VipProduct data);

    @Nullable
    public VipProduct getData() {
        return mData;
    }

    @NonNull
    public static VipBinderSubProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates with the default binding component; a null root is allowed when attachToRoot is
        // false.
        return ViewDataBinding.<VipBinderSubProductBinding>inflateInternal(inflater, R.layout.vip_binder_sub_product, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VipBinderSubProductBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the result is not attached to any container.
        return inflate(inflater, null, false);
    }

    public static VipBinderSubProductBinding bind(@NonNull View view) {
        // Attaches to a view already inflated from this layout rather than inflating a new one.
        return (VipBinderSubProductBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.vip_binder_sub_product);
    }
}
