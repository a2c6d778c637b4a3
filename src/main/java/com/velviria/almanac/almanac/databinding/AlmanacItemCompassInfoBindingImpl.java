/*
 * Binds one compass reading row. The title always comes from the data, the content text is filled
 * only when the VIP flag is true, and the lock button is shown otherwise. Both setters and any
 * field change set dirty bit 0x1 and request a rebind. executeBindings clears the bit and rewrites
 * all three views each time.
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
 * Binds almanac_item_compass_info.
 */
public class AlmanacItemCompassInfoBindingImpl extends AlmanacItemCompassInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.btnLock, 1);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.tvContent, 2);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.tvTitle, 3);
    }

    public AlmanacItemCompassInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses four slots: the root at 0 and btnLock, tvContent and tvTitle at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private AlmanacItemCompassInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            setData((com.velviria.almanac.almanac.bean.CompassParseData) variable);
            return true;
        }
        if (BR.isVip == variableId) {
            setIsVip((java.lang.Boolean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setData(@Nullable com.velviria.almanac.almanac.bean.CompassParseData data) {
        this.mData = data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public void setIsVip(@Nullable java.lang.Boolean isVip) {
        this.mIsVip = isVip;
        synchronized(this) {
            // Uses the same bit as setData, so a flag change alone is enough to re-evaluate the
            // content and the lock.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isVip);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The bits are not tested before writing, so every rebind repeats all three view
            // updates.
            mDirtyFlags = 0;
        }

        // Example: isVip null or false gives unlocked false, so the content is cleared to null and
        // btnLock is VISIBLE. isVip true with data shows getContent() and hides the button.
        boolean unlocked = Boolean.TRUE.equals(mIsVip);
        this.tvTitle.setText(mData == null ? null : mData.getTitle());
        // Writing null when locked replaces any text bound earlier while unlocked, so it does not
        // remain after the flag turns false.
        this.tvContent.setText(mData == null || !unlocked ? null : mData.getContent());
        this.btnLock.setVisibility(unlocked ? View.GONE : View.VISIBLE);
    }

    /**
     * All bits are set at construction, and invalidateAll in the constructor then resets the value
     * to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): any variable or observed field changed, or invalidateAll
    flag mapping end*/
}
