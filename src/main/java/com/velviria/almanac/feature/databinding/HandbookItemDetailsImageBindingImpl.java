/*
 * Binds one HandbookImage onto an image row, setting the ImageView's content description from the
 * item's title. setData stores the item, marks everything dirty and requests a rebind.
 * executeBindings then clears the flags and applies the title in a single pass.
 */
package com.velviria.almanac.feature.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import oms.mmc.fast.BR;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.velviria.almanac.feature.handbook.bean.HandbookImage;

/**
 * Binds the variables of handbook_item_details_image onto its views; every change of a variable or of an observed
 * LiveData rebinds the page.
 */
public class HandbookItemDetailsImageBindingImpl extends HandbookItemDetailsImageBinding {

    /**
     * Three slots: the root at 0, clContent at 1 and ivImage at 2, matching the casts below.
     */
    public HandbookItemDetailsImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private HandbookItemDetailsImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[1], (ImageView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        // These tags served only to locate the views and are cleared; setRootTag then stores the
        // binding on the root.
        this.clContent.setTag(null);
        this.ivImage.setTag(null);
        setRootTag(root);
        // Starting fully dirty makes the first pass write the description.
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

    /**
     * Only the data id is handled; any other id returns false, so the caller knows it was not
     * applied.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.data == variableId) {
            setData((HandbookImage) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setData(@Nullable HandbookImage data) {
        this.mData = data;
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        super.requestRebind();
    }

    /**
     * With a local field count of 0, nothing is registered to call this; if it is called, it marks
     * everything dirty and returns true to request a rebind.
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
        // Cleared before mData is read, so a setData that arrives during this pass leaves the
        // binding dirty for another pass.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // A null item clears the description instead of keeping the old one from a recycled row.
        this.ivImage.setContentDescription(mData == null ? null : mData.getTitle());
    }

    /**
     * -1L means everything is dirty and 0 means clean; hasPendingBindings tests for a nonzero
     * value.
     */
    private long mDirtyFlags = -1L;
}
