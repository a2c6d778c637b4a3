/*
 * Keeps vip_binder_new_user in step with three variables: a block model, extra data and a list
 * adapter. Each setter, or setVariable dispatching by id, stores its value, marks all flags dirty
 * and requests a rebind. executeBindings then clears the flags, picks the title from the extra
 * data or falls back to the block, and hands the adapter and the block's ad list to
 * bindRecyclerItems with a three-column grid. mDirtyFlags, read and written under the instance
 * lock, is the only state the setters share with the rebind.
 */
package com.velviria.almanac.feature.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.route.BindingVariables;

/**
 * Binds the variables of vip_binder_new_user onto its views; every change of a variable rebinds them.
 */
public class VipBinderNewUserBindingImpl extends VipBinderNewUserBinding {

    public VipBinderNewUserBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 4 objects: the root, then the title, the countdown and the list, in
        // the order the private constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private VipBinderNewUserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2], (androidx.recyclerview.widget.RecyclerView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        // The layout tags are cleared on the root and the three views before the root is tagged
        // with this binding.
        this.tvTitle.setTag(null);
        this.tvTick.setTag(null);
        this.rvBlock.setTag(null);
        setRootTag(root);
        // Requests a first pass so the views are bound even if no variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // -1 sets every bit: everything is dirty.
            mDirtyFlags = -1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Non-zero means a requested pass has not run.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids are checked in the order data, extraData, adapter. A match casts the value, so a
        // wrong type throws ClassCastException.
        if (BindingVariables.data == variableId) {
            setData((oms.mmc.repository.dto.model.AdBlockModel) variable);
            return true;
        }
        if (BindingVariables.extraData == variableId) {
            setExtraData((com.velviria.almanac.feature.vip.binder.VipNewUserBinder.ExtraData) variable);
            return true;
        }
        if (BindingVariables.adapter == variableId) {
            setAdapter((com.velviria.almanac.base.adapter.BaseMultiTypeAdapter) variable);
            return true;
        }
        // Any other id returns false, telling the caller this layout lacks that variable.
        return false;
    }

    @Override
    public void setData(@Nullable oms.mmc.repository.dto.model.AdBlockModel data) {
        // Written before the flags go up, so the pass reads the new block.
        this.mData = data;
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        super.requestRebind();
    }

    @Override
    public void setExtraData(@Nullable com.velviria.almanac.feature.vip.binder.VipNewUserBinder.ExtraData extraData) {
        // Changing only the extra data still rebinds all views, because the flags are
        // all-or-nothing.
        this.mExtraData = extraData;
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        super.requestRebind();
    }

    @Override
    public void setAdapter(@Nullable com.velviria.almanac.base.adapter.BaseMultiTypeAdapter adapter) {
        // Stored before the rebind request, so the list gets this adapter on the next pass.
        this.mAdapter = adapter;
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field can trigger a pass.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared under the lock before the views are written, so a setter
            // racing with this pass gets its own pass.
            mDirtyFlags = 0;
        }
        // The extra data's title wins when both it and its title are non-null, and the block title
        // is used otherwise. For example, with extra title A and block title B the view shows A.
        // With no extra data it shows B, and with neither it is set to null.
        this.tvTitle.setText(mExtraData != null && mExtraData.getTitle() != null ? mExtraData.getTitle() : (mData == null ? null : mData.getTitle()));
        // A null block passes a null list. A new three-span GridLayoutManager is created on each
        // pass, so six ads fill two rows of three.
        com.velviria.almanac.expansion.BindingAdapters.bindRecyclerItems(this.rvBlock, mAdapter, mData == null ? null : mData.getAdList(), new androidx.recyclerview.widget.GridLayoutManager(getRoot().getContext(), 3));
    }

    /**
     * Starts fully dirty, matching invalidateAll.
     */
    private long mDirtyFlags = -1L;
}
