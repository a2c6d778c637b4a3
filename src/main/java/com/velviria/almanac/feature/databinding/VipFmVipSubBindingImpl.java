/*
 * Binds a VipSubVM to the subscription page. It watches two LiveData values on the view model, the
 * product list and the loading state, and pushes them into the status view and the product
 * RecyclerView through shared binding adapters. Setting either variable, or any change to a
 * watched LiveData, marks the whole binding dirty with -1 and schedules a rebind. executeBindings
 * then re-registers the observers against the current view model and rewrites both views from
 * their current values. The other seven views are only collected and untagged here; this class
 * never writes them.
 */
package com.velviria.almanac.feature.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.velviria.almanac.feature.FeatureBindingAdapters;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.galravan.widget.multiple.MultipleStatusView;
import com.opensource.svgaplayer.SVGAImageView;
import com.stx.xhb.androidx.XBanner;
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import com.velviria.almanac.feature.vip.vm.VipSubVM;

import java.util.Collections;
import java.util.List;

import oms.mmc.fast.BR;

/**
 * Binds the VIP tab's subscription page (the plans and the loading state) onto vip_fm_vip_sub.
 */
public class VipFmVipSubBindingImpl extends VipFmVipSubBinding {

    public VipFmVipSubBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root at 0, then the nine views in the order the parent constructor
        // expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, null));
    }

    private VipFmVipSubBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots are reserved, matching the two LiveData registrations in
        // executeBindings.
        super(bindingComponent, root, 2, (MultipleStatusView) bindings[1], (SVGAImageView) bindings[2], (XBanner) bindings[3], (TextView) bindings[4], (RecyclerView) bindings[5], (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[8], (ImageView) bindings[9]);
        ((View) bindings[0]).setTag(null);
        this.stateView.setTag(null);
        this.ivVipIcon.setTag(null);
        this.banner.setTag(null);
        this.tvDesc.setTag(null);
        this.rvProduct.setTag(null);
        this.btnBuy.setTag(null);
        this.btnVipProtocol.setTag(null);
        this.tvManageSub.setTag(null);
        this.ivClose.setTag(null);
        setRootTag(root);
        // Schedules the first binding, so the state and list adapters run even before a view model
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts BR.vm and BR.productAdapter, and any other id returns false; a value of the
        // wrong type for a known id throws ClassCastException.
        if (BR.vm == variableId) {
            setVm((VipSubVM) variable);
            return true;
        }
        if (BR.productAdapter == variableId) {
            setProductAdapter((BaseMultiTypeAdapter) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVm(@Nullable VipSubVM vm) {
        // The rebind requested below re-registers the LiveData observers against this new view
        // model.
        this.mVm = vm;
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        super.requestRebind();
    }

    @Override
    public void setProductAdapter(@Nullable BaseMultiTypeAdapter productAdapter) {
        this.mProductAdapter = productAdapter;
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A change on either slot, 0 for the pay points or 1 for the pull state, dirties
        // everything; returning true tells the library to schedule a rebind.
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the values are read, so a change that arrives during this pass flags
            // another one.
            mDirtyFlags = 0;
        }
        List<?> products = null;
        app.loadingstate.LoadingViewState state = null;
        // With no view model, both locals stay null and the adapters receive a null list and a
        // null state.
        if (mVm != null) {
            // Registering a different LiveData on the same slot replaces the earlier observer, so
            // swapping the view model stops updates from the old one.
            updateLiveDataRegistration(0, mVm.getPayPoints());
            updateLiveDataRegistration(1, mVm.getPullState());
            // getValue reads the latest value synchronously; it is null until the view model sets
            // one.
            products = mVm.getPayPoints().getValue();
            state = mVm.getPullState().getValue();
        }
        // Called even when the state is null; bindPullState decides what a null state shows.
        com.velviria.almanac.expansion.BindingAdapters.bindPullState(this.stateView, state, null, null);
        // The adapter is passed on every pass, so a new one set later reaches the list on the next
        // rebind.
        com.velviria.almanac.expansion.BindingAdapters.bindRecyclerList(this.rvProduct, mProductAdapter, products, null);
    }

    /**
     * -1 marks every expression dirty and zero marks none; guarded by this binding's monitor.
     */
    private long mDirtyFlags = -1L;
}
