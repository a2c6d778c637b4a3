/*
 * Fills the dialog's list from the record. Each setter stores its variable and calls
 * invalidateAll, and executeBindings attaches the adapter and swaps in the record's services list.
 * Nothing is observed, so the list changes only when data or adapter is set again.
 */
package com.velviria.almanac.feature.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.route.BindingVariables;
import com.talvavan.pay.model.RecordModel;
import oms.mmc.fast.multitype.RAdapter;

/** Binds the services bought for a record (its data) into the dialog's list. */
public class ArchivesDialogUserPayMenusBindingImpl extends ArchivesDialogUserPayMenusBinding {

    public ArchivesDialogUserPayMenusBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero local fields, because no LiveData or observable is registered.
        super(bindingComponent, root, 0);
        root.setTag(null);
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
        if (BindingVariables.data == variableId) {
            setData((RecordModel) variable);
            return true;
        }
        if (BindingVariables.adapter == variableId) {
            setAdapter((RAdapter) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setData(@Nullable RecordModel data) {
        this.mData = data;
        invalidateAll();
    }

    @Override
    public void setAdapter(@Nullable RAdapter adapter) {
        this.mAdapter = adapter;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered, so a field change never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // A layout manager is added only if the list has none, so one set elsewhere survives.
        if (this.rvList.getLayoutManager() == null) this.rvList.setLayoutManager(new LinearLayoutManager(getRoot().getContext()));
        if (this.rvList.getAdapter() != mAdapter) this.rvList.setAdapter(mAdapter);
        // swapData runs only when all three guards hold. With no adapter, no record, or a record
        // without services, the list keeps its current items. What a null list from getList does
        // is left to RAdapter.
        if (mAdapter != null && mData != null && mData.getServices() != null) mAdapter.swapData(mData.getServices().getList());
    }

    private long mDirtyFlags = -1L;
}
