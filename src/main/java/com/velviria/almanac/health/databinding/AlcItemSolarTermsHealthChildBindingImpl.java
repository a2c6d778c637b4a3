/*
 * Puts the bound Drawable on the root ImageView using two dirty bits: 0x1 for a new drawable and
 * 0x2 for a full rebind. setData sets its bit and requests a rebind. executeBindings clears the
 * bits and sets the image when either bit is set.
 */
package com.velviria.almanac.health.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import oms.mmc.fast.BR;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Binds alc_item_solar_terms_health_child: a health category's icon (the data variable).
 */
public class AlcItemSolarTermsHealthChildBindingImpl extends AlcItemSolarTermsHealthChildBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The map is left empty: no child view has an id, so the root is the only bound view.
        sViewsWithIds = new SparseIntArray();

    }

    public AlcItemSolarTermsHealthChildBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A single slot, holding the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private AlcItemSolarTermsHealthChildBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 makes the first pass set the image, so a null drawable clears any picture on
            // a reused view.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the data variable is known; any other id returns false.
        if (BR.data == variableId) {
            setData((Drawable) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setData(@Nullable Drawable value) {
        this.mData = value;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Mask 0x3 covers both bits. The root is cast to ImageView, so the layout's root must be
        // an ImageView, or the cast throws ClassCastException.
        if ((dirtyFlags & 0x3L) == 0) return;
        ((ImageView) getRoot()).setImageDrawable(mData);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
