/*
 * Shows a saved record's title and its getCreated_at value in two TextViews, with a single long of
 * dirty flags under the instance lock marking a pending rebind. setData, called directly or
 * through setVariable with BR.data, stores the record, sets every flag and requests a rebind.
 * executeBindings clears the flags and then writes both texts.
 */
package com.velviria.almanac.feature.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import oms.mmc.fast.BR;
import com.velviria.almanac.feature.R;
import android.widget.TextView;
import com.velviria.almanac.feature.garratix.bean.MyGarraTix;

/**
 * Binds the variables of garratix_item_my_save onto its views: a lot the user drew; every change of a variable or of an observed
 * LiveData rebinds it.
 */
public class GarratixItemMySaveBindingImpl extends GarratixItemMySaveBinding {

    public GarratixItemMySaveBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0, tvTitle at 1 and tvTime at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private GarratixItemMySaveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        this.tvTitle.setTag(null);
        this.tvTime.setTag(null);
        setRootTag(root);
        // Sets all flags last, once the tags are cleared and the root tag is stored, so the first
        // pass fills both views even when no data is set.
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
        if (BR.data == variableId) {
            setData((MyGarraTix) variable);
            return true;
        }
        // Ids other than BR.data are refused with false and change nothing.
        return false;
    }

    @Override
    public void setData(@Nullable MyGarraTix data) {
        this.mData = data;
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared before writing, so a setData during the write marks them again
            // and triggers another pass.
            mDirtyFlags = 0;
        }
        this.tvTitle.setText(mData == null ? null : mData.getTitle());
        // The getCreated_at value is shown as returned, with no formatting here, and null data
        // gives empty text.
        this.tvTime.setText(mData == null ? null : mData.getCreated_at());
    }

    private long mDirtyFlags = -1L;
}
