/*
 * Fills the sale-product row from one VipProduct: its title, its price with the unit appended, and
 * its description, showing the price only when AppConfig reports it enabled. Both setData and
 * invalidateAll mark everything dirty with -1 and ask the library to rebind. executeBindings then
 * clears the flag and rewrites every bound view, so no single field is tracked apart from the
 * others. No LiveData or observable is watched, so a changed product shows only after setData is
 * called again.
 */
package com.velviria.almanac.feature.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.route.BindingVariables;

/**
 * Binds the variables of vip_binder_sale_product onto its views; every change of a variable rebinds them.
 */
public class VipBinderSaleProductBindingImpl extends VipBinderSaleProductBinding {

    public VipBinderSaleProductBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the tagged views into an array of 5: slot 0 is the root, and slots
        // 1 to 4 hold the image, title, price and description.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    private VipBinderSaleProductBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4]);
        ((View) bindings[0]).setTag(null);
        // Clearing the lookup tags frees the views' tags; setRootTag then stores this binding on
        // the root so it can be found from the view.
        this.ivType.setTag(null);
        this.tvTitle.setTag(null);
        this.tvPrice.setTag(null);
        this.tvDesc.setTag(null);
        setRootTag(root);
        // Forces a first binding, so the views show the null-product state before any data
        // arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // -1 sets every bit, marking all expressions dirty.
            mDirtyFlags = -1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero flag means a rebind was requested and executeBindings has not yet run.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the data id is handled; any other id returns false so the caller knows nothing was
        // applied. A non-VipProduct value under this id throws ClassCastException.
        if (BindingVariables.data == variableId) {
            setData((com.velviria.almanac.feature.vip.bean.VipProduct) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setData(@Nullable com.velviria.almanac.feature.vip.bean.VipProduct data) {
        // Stored before the flag is raised, so the scheduled rebind reads the new product.
        this.mData = data;
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered here, so a change report never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared first, so a setData that arrives while the views are being written raises
            // the flag again and causes another pass.
            mDirtyFlags = 0;
        }
        this.tvTitle.setText(mData == null ? null : mData.getTitle());
        // Example: amount 30 with unit "/month" gives "30/month"; a null unit appends nothing; a
        // null product or a null amount clears the text.
        this.tvPrice.setText(mData == null || mData.getAmount() == null ? null : mData.getAmount() + (mData.getUnit() == null ? "" : mData.getUnit()));
        // Visibility depends only on AppConfig.isEnabled() at bind time, not on the product, so a
        // change to that setting shows only on the next rebind.
        this.tvPrice.setVisibility(app.config.AppConfig.isEnabled() ? View.VISIBLE : View.GONE);
        this.tvDesc.setText(mData == null ? null : mData.getDesc());
    }

    /**
     * All bits set means everything is dirty and zero means the views match mData; reads and
     * writes hold this binding's monitor.
     */
    private long mDirtyFlags = -1L;
}
