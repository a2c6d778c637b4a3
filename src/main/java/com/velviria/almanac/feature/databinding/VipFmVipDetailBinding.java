/*
 * Holds the two views of vip_fm_vip_detail, a title bar and a MultipleStatusView, plus two binding
 * variables: a VipDetailVM and a BaseMultiTypeAdapter. Static factories inflate the layout or bind
 * over a view already inflated from it. The subclass implements both setters. The getters only
 * read the protected fields, so they return null until a setter has filled them.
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
 * Data binding for vip_fm_vip_detail (the member page). The concrete subclass binds the views; this type holds the variables.
 */
public abstract class VipFmVipDetailBinding extends ViewDataBinding {
    @NonNull
    public final com.velviria.almanac.widget.AppThemeTitleBar actionBar;
    @NonNull
    public final com.galravan.widget.multiple.MultipleStatusView stateView;

    /**
     * The view model variable; only the subclass's setVm writes it.
     */
    @Bindable
    protected com.velviria.almanac.feature.vip.vm.VipDetailVM mVm;

    /**
     * The adapter variable; only the subclass's setAdapter writes it.
     */
    @Bindable
    protected com.velviria.almanac.base.adapter.BaseMultiTypeAdapter mAdapter;

    /**
     * The views come in title bar, status view order.
     */
    protected VipFmVipDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, com.velviria.almanac.widget.AppThemeTitleBar actionBar, com.galravan.widget.multiple.MultipleStatusView stateView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionBar = actionBar;
        this.stateView = stateView;
    }

    /**
     * Abstract; the subclass decides how a new view model reaches the views.
     */
    public abstract void setVm(@Nullable com.velviria.almanac.feature.vip.vm.VipDetailVM vm);

    @Nullable
    public com.velviria.almanac.feature.vip.vm.VipDetailVM getVm() {
        return mVm;
    }

    public abstract void setAdapter(@Nullable com.velviria.almanac.base.adapter.BaseMultiTypeAdapter adapter);

    @Nullable
    public com.velviria.almanac.base.adapter.BaseMultiTypeAdapter getAdapter() {
        return mAdapter;
    }

    @NonNull
    public static VipFmVipDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates through the library with the default component.
        return ViewDataBinding.<VipFmVipDetailBinding>inflateInternal(inflater, R.layout.vip_fm_vip_detail, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VipFmVipDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, leaving the root unattached.
        return inflate(inflater, null, false);
    }

    public static VipFmVipDetailBinding bind(@NonNull View view) {
        // Binds a view already inflated from vip_fm_vip_detail.
        return (VipFmVipDetailBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.vip_fm_vip_detail);
    }
}
