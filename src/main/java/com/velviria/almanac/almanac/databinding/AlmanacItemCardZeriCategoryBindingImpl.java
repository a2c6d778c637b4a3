/*
 * Maps the category label from its layout, keeps dirty bits for the single text variable and
 * copies the stored text into tvLabel on each rebind. setText and invalidateAll set bits and
 * request a rebind. executeBindings takes and clears the bits under the lock, and it skips the
 * view write when neither bit was set.
 */
package com.velviria.almanac.almanac.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import oms.mmc.fast.BR;
import android.widget.TextView;

/**
 * Binds almanac_item_card_zeri_category: the label shows the text.
 */
public class AlmanacItemCardZeriCategoryBindingImpl extends AlmanacItemCardZeriCategoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Puts tvLabel in slot 1 of the mapped array. Slot 0 is the root, which is why the
        // constructor casts bindings[1].
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.tvLabel, 1);
    }

    public AlmanacItemCardZeriCategoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private AlmanacItemCardZeriCategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 stands for a full invalidate and bit 0x1 for a text change. This assignment
            // replaces any pending bits, and 0x2 still passes the 0x3 test in executeBindings.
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
        if (BR.text == variableId) {
            setText((String) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setText(@Nullable String value) {
        this.mText = value;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.text);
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
        // Example: after setText the flags are 0x1, and 0x1 & 0x3 is 1, so the label updates. A
        // later rebind with no new flags gives 0 and writes nothing.
        if ((dirtyFlags & 0x3L) == 0) return;
        this.tvLabel.setText(mText);
    }

    /**
     * Starts with every bit set, and the constructor's invalidateAll then narrows it to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
