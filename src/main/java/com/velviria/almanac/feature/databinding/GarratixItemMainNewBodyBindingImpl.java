/*
 * Writes an item's name and description into two TextViews, using a single long of dirty flags
 * under the instance lock. setItem, or setVariable with BR.item, stores the item, sets every flag
 * and requests a rebind, and executeBindings clears the flags and writes both texts. The
 * constructor untags the mapped views and invalidates everything last, so the first pass runs with
 * the views in place.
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
import com.velviria.almanac.feature.garratix.bean.GarraTixDetailX;

/**
 * Binds the variables of garratix_item_main_new_body onto its views: a lot god of the group; every change of a variable or of an observed
 * LiveData rebinds it.
 */
public class GarratixItemMainNewBodyBindingImpl extends GarratixItemMainNewBodyBinding {

    public GarratixItemMainNewBodyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0, tvName at 1 and tvDescription at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private GarratixItemMainNewBodyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        this.tvName.setTag(null);
        this.tvDescription.setTag(null);
        // Stores this binding on the root view so that the binding can be found from that view
        // later.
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
        if (BR.item == variableId) {
            setItem((GarraTixDetailX) variable);
            return true;
        }
        // Any id other than BR.item goes unhandled and returns false.
        return false;
    }

    @Override
    public void setItem(@Nullable GarraTixDetailX item) {
        this.mItem = item;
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
            mDirtyFlags = 0;
        }
        this.tvName.setText(mItem == null ? null : mItem.getName());
        // When no item is set, both texts fall back to null and show as empty; otherwise getName
        // and getDescription are each called once per pass.
        this.tvDescription.setText(mItem == null ? null : mItem.getDescription());
    }

    private long mDirtyFlags = -1L;
}
