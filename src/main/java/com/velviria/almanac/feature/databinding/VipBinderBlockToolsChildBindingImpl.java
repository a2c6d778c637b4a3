/*
 * Shows one AdContentModel in a tools entry, with the title in tvTitle and the image loaded into
 * ivImg through BindingAdapters.loadImage. setData keeps the model, flags the binding dirty and
 * asks for a pass, and executeBindings clears the flags and writes both views. mDirtyFlags,
 * guarded by the object's lock, marks whether a pass is still owed.
 */
package com.velviria.almanac.feature.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.route.BindingVariables;

/**
 * Binds the variables of vip_binder_block_tools_child onto its views; every change of a variable rebinds them.
 */
public class VipBinderBlockToolsChildBindingImpl extends VipBinderBlockToolsChildBinding {

    public VipBinderBlockToolsChildBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots are mapped: the root at 0, the image at 1 and the title at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private VipBinderBlockToolsChildBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        this.ivImg.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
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
        // Only the data id is handled; other ids return false, and a value that is not an
        // AdContentModel fails the cast.
        if (BindingVariables.data == variableId) {
            setData((oms.mmc.repository.dto.model.AdContentModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setData(@Nullable oms.mmc.repository.dto.model.AdContentModel data) {
        this.mData = data;
        // All bits set, so the next pass rewrites both views.
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        // Only schedules a pass, so quick repeated setData calls end in a single bind.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base class tracks 0 observable fields, so nothing here responds to field events.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing before the read means a setData during this pass leaves the binding dirty
            // for one more pass.
            mDirtyFlags = 0;
        }
        this.tvTitle.setText(mData == null ? null : mData.getTitle());
        // Without an entry the title becomes null, shown as empty text by the TextView, and
        // loadImage gets a null image.
        com.velviria.almanac.expansion.BindingAdapters.loadImage(this.ivImg, mData == null ? null : mData.getImg(), null);
    }

    private long mDirtyFlags = -1L;
}
