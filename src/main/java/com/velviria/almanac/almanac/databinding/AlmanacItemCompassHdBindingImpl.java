/*
 * Binds the hd compass cell. tvName gets the item title, ivCompass gets the thumbnail through
 * loadImage, and ivLock is shown unless the unlocked flag is TRUE. Both setters and onFieldChange
 * set the single bit 0x1 and request a rebind. executeBindings zeroes the bits and rewrites all
 * three views, so the values can be set in any order.
 */
package com.velviria.almanac.almanac.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


import com.velviria.almanac.almanac.BR;

/**
 * Binds almanac_item_compass_hd.
 */
public class AlmanacItemCompassHdBindingImpl extends AlmanacItemCompassHdBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 4 follow this order, which the constructor relies on when it casts bindings
        // by index.
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.btnButton, 1);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.ivCompass, 2);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.ivLock, 3);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.tvName, 4);
    }

    public AlmanacItemCompassHdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private AlmanacItemCompassHdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.ImageView) bindings[2], (android.widget.ImageView) bindings[3], (android.widget.TextView) bindings[4]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets the only bit in use, replacing the all-ones start value during construction.
            mDirtyFlags = 0x1L;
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
        if (BR.data == variableId) {
            setData((com.velviria.almanac.base.bean.Compass) variable);
            return true;
        }
        if (BR.isUnLock == variableId) {
            setIsUnLock((java.lang.Boolean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setData(@Nullable com.velviria.almanac.base.bean.Compass data) {
        this.mData = data;
        synchronized(this) {
            // Data and the flag share bit 0x1, so setting both before a frame leads to one rebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public void setIsUnLock(@Nullable java.lang.Boolean isUnLock) {
        this.mIsUnLock = isUnLock;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isUnLock);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true tells the base class a rebind is needed, whichever field id changed.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The bits are cleared but never read, so no view write is skipped on any rebind.
            mDirtyFlags = 0;
        }

        this.tvName.setText(mData == null ? null : mData.getTitle());
        // A null item passes a null thumbnail rather than skipping the call.
        image.ImageLoadKt.loadImage(this.ivCompass, mData == null ? null : mData.getThumbnail());
        // Example: mIsUnLock = true gives GONE, and false or null gives VISIBLE.
        this.ivLock.setVisibility(Boolean.TRUE.equals(mIsUnLock) ? View.GONE : View.VISIBLE);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): any variable or observed field changed, or invalidateAll
    flag mapping end*/
}
