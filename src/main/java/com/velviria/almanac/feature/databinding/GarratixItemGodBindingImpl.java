/*
 * Shows an item's name in one TextView and marks that view selected from a Boolean, with a single
 * long of dirty flags under the instance lock recording whether a rebind is pending. Setting
 * either variable, through its setter or through setVariable with its BR id, marks everything
 * stale and requests a rebind. executeBindings clears the flags and then writes both view
 * properties.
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
 * Binds the variables of garratix_item_god onto its views: a lot god, marked when chosen; every change of a variable or of an observed
 * LiveData rebinds it.
 */
public class GarratixItemGodBindingImpl extends GarratixItemGodBinding {

    public GarratixItemGodBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The two-slot array holds the root at index 0 and the name view at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private GarratixItemGodBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        // Construction ends with every flag set, so the first pass binds both variables even if
        // neither setter is ever called.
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
        if (BR.isSelect == variableId) {
            setIsSelect((Boolean) variable);
            return true;
        }
        // Any other id leaves the state untouched and returns false.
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
    public void setIsSelect(@Nullable Boolean isSelect) {
        this.mIsSelect = isSelect;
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
        // A null item yields null text, which a TextView shows as empty.
        this.tvName.setText(mItem == null ? null : mItem.getName());
        // Boolean.TRUE.equals treats null and false alike: with mIsSelect null the view is set
        // unselected, and only an explicit true selects it.
        this.tvName.setSelected(Boolean.TRUE.equals(mIsSelect));
    }

    private long mDirtyFlags = -1L;
}
