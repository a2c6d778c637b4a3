/*
 * Keeps the views of vip_binder_block_wallpaper in step with two variables: a block model and a
 * list adapter. setData and setAdapter, or setVariable dispatching by id, store the value, mark
 * all flags dirty and ask the base class for a rebind. executeBindings then clears the flags,
 * writes the block title into tvTitle and hands the adapter and the block's ad list to
 * bindRecyclerItems with a three-column grid. mDirtyFlags is the only state the setters share with
 * the rebind, and it is read and written under the instance lock.
 */
package com.velviria.almanac.feature.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.route.BindingVariables;

/**
 * Binds the variables of vip_binder_block_wallpaper onto its views; every change of a variable rebinds them.
 */
public class VipBinderBlockWallpaperBindingImpl extends VipBinderBlockWallpaperBinding {

    public VipBinderBlockWallpaperBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 3 objects from the layout. Slot 0 is the root, and slots 1 and 2
        // are the title and the list, in the order the private constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private VipBinderBlockWallpaperBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (androidx.recyclerview.widget.RecyclerView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        // The layout's tags on the root and both child views are cleared, and the root is then
        // tagged with this binding, so the views carry only this instance.
        this.tvTitle.setTag(null);
        this.rvBlock.setTag(null);
        setRootTag(root);
        // Marks everything dirty before any variable is set, so the first pass runs with a null
        // model and leaves the title empty.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // -1 sets every bit, so the whole layout counts as dirty.
            mDirtyFlags = -1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A non-zero value means a rebind was requested and executeBindings has not yet
            // cleared it.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // A matching id casts the value, so an object of the wrong type fails here with a
        // ClassCastException.
        if (BindingVariables.data == variableId) {
            setData((oms.mmc.repository.dto.model.AdBlockModel) variable);
            return true;
        }
        if (BindingVariables.adapter == variableId) {
            setAdapter((com.velviria.almanac.base.adapter.BaseMultiTypeAdapter) variable);
            return true;
        }
        // false tells the caller that this layout has no variable with that id.
        return false;
    }

    @Override
    public void setData(@Nullable oms.mmc.repository.dto.model.AdBlockModel data) {
        // The field is written before the flags are raised, so the rebind that follows reads the
        // new value.
        this.mData = data;
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        super.requestRebind();
    }

    @Override
    public void setAdapter(@Nullable com.velviria.almanac.base.adapter.BaseMultiTypeAdapter adapter) {
        this.mAdapter = adapter;
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, because the constructor passes a local field count
        // of 0, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared first, under the lock, so a setter running while the views are
            // written raises them again and gets another pass.
            mDirtyFlags = 0;
        }
        this.tvTitle.setText(mData == null ? null : mData.getTitle());
        // A null block passes a null list. A new three-span GridLayoutManager is built on each
        // pass, so nine ads fill three rows of three.
        com.velviria.almanac.expansion.BindingAdapters.bindRecyclerItems(this.rvBlock, mAdapter, mData == null ? null : mData.getAdList(), new androidx.recyclerview.widget.GridLayoutManager(getRoot().getContext(), 3));
    }

    /**
     * Starts fully dirty, matching invalidateAll.
     */
    private long mDirtyFlags = -1L;
}
