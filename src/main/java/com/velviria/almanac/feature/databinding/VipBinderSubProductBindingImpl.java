/*
 * Shows a VipProduct's title and description in the subscription row and hides the description
 * view when that text is null or empty. setData and invalidateAll both mark the whole binding
 * dirty and schedule a rebind. executeBindings then clears the flag and rewrites both views.
 * Nothing observable is registered, so the row changes only when setData is called again.
 */
package com.velviria.almanac.feature.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.velviria.almanac.feature.FeatureBindingAdapters;
import android.widget.TextView;
import com.velviria.almanac.feature.vip.bean.VipProduct;

import java.util.Collections;
import java.util.List;

import oms.mmc.fast.BR;

/**
 * Binds one subscription plan (its name and terms) onto vip_binder_sub_product.
 */
public class VipBinderSubProductBindingImpl extends VipBinderSubProductBinding {

    public VipBinderSubProductBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0, the title at 1 and the description at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private VipBinderSubProductBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        this.tvTitle.setTag(null);
        this.tvDesc.setTag(null);
        setRootTag(root);
        // Runs a first binding, so an empty row starts with its description hidden.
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
        // Only BR.data is accepted; any other id returns false and leaves the binding untouched.
        if (BR.data == variableId) {
            setData((VipProduct) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setData(@Nullable VipProduct data) {
        // Stored before the flag is raised, so the pending rebind sees the new value.
        this.mData = data;
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because this class registers nothing to observe, so no change report can
        // trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the views are written, so a setData that arrives during this pass
            // schedules another one.
            mDirtyFlags = 0;
        }
        this.tvTitle.setText(mData == null ? null : mData.getTitle());
        String desc = mData == null ? null : mData.getDesc();
        this.tvDesc.setText(desc);
        // Example: a desc of "" hides the view and "Auto renews" shows it; a null product also
        // hides it.
        this.tvDesc.setVisibility(desc == null || desc.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * -1 marks all expressions dirty and zero marks none; access holds this binding's monitor.
     */
    private long mDirtyFlags = -1L;
}
