/*
 * Abstract binding for the vip_fm_vip_sale layout. It holds the layout's views as public final
 * fields and four bindable variables: a page adapter, a product adapter, a VipSaleVM and a weal
 * adapter. The setters are left to a subclass, which decides which variable changes mark bits and
 * request a rebind; the getters here just return the protected fields. Each static inflate or bind
 * method ends in ViewDataBinding.inflateInternal or bind with this layout's resource id. They use
 * DataBindingUtil's default component unless one is given.
 */
package com.velviria.almanac.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.drakeet.multitype.MultiTypeAdapter;
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;

/**
 * Obtained through the inflate or bind factories below rather than constructed directly, since the
 * constructor is protected.
 */
public abstract class VipFmVipSaleBinding extends ViewDataBinding {

    // variables

    @Bindable
    protected MultiTypeAdapter mPageAdapter;
    @Bindable
    protected BaseMultiTypeAdapter mProductAdapter;
    @Bindable
    protected com.velviria.almanac.feature.vip.vm.VipSaleVM mVm;
    /**
     * Whether setting mWealAdapter refreshes any view depends on the subclass setter.
     */
    @Bindable
    protected BaseMultiTypeAdapter mWealAdapter;
    // Non-@Bindable UI elements
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView btnBuy;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView btnVipBuy2;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView btnVipProtocol;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clBottom;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvPage;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvProduct;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvProduct2;
    @NonNull
    public final com.galravan.widget.multiple.MultipleStatusView stateView;
    @NonNull
    public final com.galravan.widget.multiple.MultipleStatusView stateView1;
    @NonNull
    public final com.velviria.almanac.widget.AppThemeTitleBar titleBar;
    @NonNull
    public final TextView tvDesc;
    @NonNull
    public final TextView tvManageSub;

    /**
     * The parameter order must match the casts in the subclass constructor, which take each view
     * from a slot of the mapped bindings array. _localFieldCount sizes the base class's observer
     * slots.
     */
    protected VipFmVipSaleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView btnBuy
        , androidx.appcompat.widget.AppCompatTextView btnVipBuy2
        , androidx.appcompat.widget.AppCompatTextView btnVipProtocol
        , androidx.constraintlayout.widget.ConstraintLayout clBottom
        , androidx.recyclerview.widget.RecyclerView rvPage
        , androidx.recyclerview.widget.RecyclerView rvProduct
        , androidx.recyclerview.widget.RecyclerView rvProduct2
        , com.galravan.widget.multiple.MultipleStatusView stateView
        , com.galravan.widget.multiple.MultipleStatusView stateView1
        , com.velviria.almanac.widget.AppThemeTitleBar titleBar
        , TextView tvDesc
        , TextView tvManageSub
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBuy = btnBuy;
        this.btnVipBuy2 = btnVipBuy2;
        this.btnVipProtocol = btnVipProtocol;
        this.clBottom = clBottom;
        this.rvPage = rvPage;
        this.rvProduct = rvProduct;
        this.rvProduct2 = rvProduct2;
        this.stateView = stateView;
        this.stateView1 = stateView1;
        this.titleBar = titleBar;
        this.tvDesc = tvDesc;
        this.tvManageSub = tvManageSub;
    }
    /**
     * The setters are abstract so the subclass can record dirty bits and request a rebind as it
     * needs.
     */
    public abstract void setPageAdapter(@Nullable MultiTypeAdapter PageAdapter);
    @Nullable
    public MultiTypeAdapter getPageAdapter() {
        return mPageAdapter;
    }
    public abstract void setProductAdapter(@Nullable BaseMultiTypeAdapter ProductAdapter);
    @Nullable
    public BaseMultiTypeAdapter getProductAdapter() {
        return mProductAdapter;
    }
    public abstract void setVm(@Nullable com.velviria.almanac.feature.vip.vm.VipSaleVM Vm);
    @Nullable
    public com.velviria.almanac.feature.vip.vm.VipSaleVM getVm() {
        return mVm;
    }
    public abstract void setWealAdapter(@Nullable BaseMultiTypeAdapter WealAdapter);
    @Nullable
    public BaseMultiTypeAdapter getWealAdapter() {
        return mWealAdapter;
    }

    @NonNull
    public static VipFmVipSaleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default component so callers need not supply one.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static VipFmVipSaleBinding inflate(@NonNull LayoutInflater inflater) {
        // There is no parent, so the view is inflated detached with attachToRoot false.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static VipFmVipSaleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // The layout id vip_fm_vip_sale selects what inflateInternal builds; the cast relies on
        // that being this binding type.
        return (VipFmVipSaleBinding)ViewDataBinding.inflateInternal(inflater, com.velviria.almanac.feature.R.layout.vip_fm_vip_sale, null, false, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static VipFmVipSaleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // root may be null; attachToRoot decides whether the inflated view is added to it.
        return (VipFmVipSaleBinding)ViewDataBinding.inflateInternal(inflater, com.velviria.almanac.feature.R.layout.vip_fm_vip_sale, root, attachToRoot, bindingComponent);
    }
    public static VipFmVipSaleBinding bind(@NonNull View view) {
        // Used for a view that was already inflated from this layout.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static VipFmVipSaleBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // bind receives the view and the layout id; the cast relies on the view coming from
        // vip_fm_vip_sale.
        return (VipFmVipSaleBinding)bind(bindingComponent, view, com.velviria.almanac.feature.R.layout.vip_fm_vip_sale);
    }
}
