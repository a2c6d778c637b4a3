/*
 * Holds the nine views of vip_fm_vip_sub: a status view, an SVGA animation view, a banner, a
 * description text, the product list, a buy button, a protocol button, a manage-subscription text
 * and a close image. It also holds two variables, a VipSubVM and the adapter for the product list.
 * Static factories inflate the layout or bind over an existing view of it. The subclass implements
 * both setters and turns them into view updates; the getters just return the stored fields.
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
import androidx.recyclerview.widget.RecyclerView;
import com.galravan.widget.multiple.MultipleStatusView;
import com.opensource.svgaplayer.SVGAImageView;
import com.stx.xhb.androidx.XBanner;
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import com.velviria.almanac.feature.vip.vm.VipSubVM;

/**
 * Data binding for vip_fm_vip_sub. The concrete subclass binds the views; this type holds the variables.
 */
public abstract class VipFmVipSubBinding extends ViewDataBinding {
    /**
     * Shows the loading state that the subclass reads from the view model.
     */
    @NonNull
    public final MultipleStatusView stateView;

    @NonNull
    public final SVGAImageView ivVipIcon;

    @NonNull
    public final XBanner banner;

    @NonNull
    public final TextView tvDesc;

    /**
     * The subclass fills it from the view model's product list through mProductAdapter.
     */
    @NonNull
    public final RecyclerView rvProduct;

    @NonNull
    public final TextView btnBuy;

    @NonNull
    public final TextView btnVipProtocol;

    @NonNull
    public final TextView tvManageSub;

    @NonNull
    public final ImageView ivClose;

    /**
     * Null until setVm runs; while it is null, the subclass binds a null list and a null state.
     */
    @Bindable
    protected VipSubVM mVm;

    /**
     * Adapter for rvProduct, kept as a binding variable so that setting a new one triggers a
     * rebind in the subclass.
     */
    @Bindable
    protected BaseMultiTypeAdapter mProductAdapter;

    /**
     * The views must come in exactly this order; the subclass passes them from slots 1 to 9 of its
     * mapped array.
     */
    protected VipFmVipSubBinding(Object _bindingComponent, View _root, int _localFieldCount, MultipleStatusView stateView, SVGAImageView ivVipIcon, XBanner banner, TextView tvDesc, RecyclerView rvProduct, TextView btnBuy, TextView btnVipProtocol, TextView tvManageSub, ImageView ivClose) {
        super(_bindingComponent, _root, _localFieldCount);
        this.stateView = stateView;
        this.ivVipIcon = ivVipIcon;
        this.banner = banner;
        this.tvDesc = tvDesc;
        this.rvProduct = rvProduct;
        this.btnBuy = btnBuy;
        this.btnVipProtocol = btnVipProtocol;
        this.tvManageSub = tvManageSub;
        this.ivClose = ivClose;
    }

    public abstract void setVm(@Nullable VipSubVM vm);

    @Nullable
    public VipSubVM getVm() {
        return mVm;
    }

    public abstract void setProductAdapter(@Nullable BaseMultiTypeAdapter productAdapter);

    @Nullable
    public BaseMultiTypeAdapter getProductAdapter() {
        return mProductAdapter;
    }

    @NonNull
    public static VipFmVipSubBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates through the library with the default component.
        return ViewDataBinding.<VipFmVipSubBinding>inflateInternal(inflater, R.layout.vip_fm_vip_sub, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VipFmVipSubBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent view.
        return inflate(inflater, null, false);
    }

    public static VipFmVipSubBinding bind(@NonNull View view) {
        // Binds a view already inflated from vip_fm_vip_sub.
        return (VipFmVipSubBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.vip_fm_vip_sub);
    }
}
