/*
 * Shows one handbook category as text and marks it through the text view's selected state. Setting
 * data or isSelected marks everything dirty and asks for a rebind, and executeBindings then writes
 * the name and the selected state together. setVariable only knows the data id, so the selected
 * flag has to be set through setIsSelected.
 */
package com.velviria.almanac.feature.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import oms.mmc.fast.BR;
import android.widget.TextView;
import com.velviria.almanac.feature.handbook.bean.Handbook;

/**
 * Binds the variables of handbook_item_category onto its views; every change of a variable or of an observed
 * LiveData rebinds the page.
 */
public class HandbookItemCategoryBindingImpl extends HandbookItemCategoryBinding {

    /**
     * Two binding slots: the root at 0 and tvName at 1.
     */
    public HandbookItemCategoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private HandbookItemCategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        // Clears the tag that mapBindings used to find tvName; the binding is then stored on the
        // root.
        this.tvName.setTag(null);
        setRootTag(root);
        // Starting fully dirty makes the first pass bind both values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        requestRebind();
    }

    /**
     * Nonzero means a rebind is pending; every setter sets -1L, and each pass resets the flags to
     * 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.data == variableId) {
            setData((Handbook) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setData(@Nullable Handbook data) {
        this.mData = data;
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        super.requestRebind();
    }

    @Override
    public void setIsSelected(@Nullable Boolean isSelected) {
        this.mIsSelected = isSelected;
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        super.requestRebind();
    }

    /**
     * With a local field count of 0, no observed field is registered to call this; if it is
     * called, it marks everything dirty and returns true to request a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // Cleared before the fields are read, so a setter call during this pass leaves the binding
        // dirty for another pass.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // A null item clears the text instead of leaving the previous name, which matters when a
        // recycled row is rebound.
        this.tvName.setText(mData == null ? null : mData.getName());
        // Boolean.TRUE.equals treats both null and false as not selected and never unboxes a null.
        this.tvName.setSelected(Boolean.TRUE.equals(mIsSelected));
    }

    /**
     * -1L marks everything dirty and 0 means nothing is pending, as read by hasPendingBindings.
     */
    private long mDirtyFlags = -1L;
}
