/*
 * Pushes an adapter and an item into the card's grid. setAdapter and setItem each store their
 * value, set their own dirty bit and request a rebind. executeBindings then reads and clears all
 * bits under the lock and, if any bit is set, attaches the adapter to rvGarratix and hands it the
 * item's list. Both values are applied on every pass, whichever one changed.
 */
package com.velviria.almanac.almanac.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import oms.mmc.fast.BR;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;
import com.velviria.almanac.almanac.card.holder.GarraTixBinder;

/**
 * Binds almanac_item_card_garratix: the grid gets the adapter, and the adapter the card's lots.
 */
public class AlmanacItemCardGarratixBindingImpl extends AlmanacItemCardGarratixBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.rvGarratix, 1);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.btnMore, 2);
    }

    public AlmanacItemCardGarratixBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 for the root, 1 for rvGarratix and 2 for btnMore, matching the indexes
        // put in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private AlmanacItemCardGarratixBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[1], (TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x1 marks the adapter, 0x2 the item and 0x4 a full rebind. Overwriting with 0x4
            // loses the other bits, but every pass applies both values anyway.
            mDirtyFlags = 0x4L;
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
        // An unknown id returns false, so the caller learns that this layout has no such variable.
        // A value of the wrong type fails with a ClassCastException at the cast.
        if (BR.adapter == variableId) {
            setAdapter((GarraTixBinder.GridAdapter) variable);
            return true;
        }
        if (BR.item == variableId) {
            setItem((GarraTixBinder.GarraTixItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setAdapter(@Nullable GarraTixBinder.GridAdapter value) {
        this.mAdapter = value;
        synchronized(this) {
            // The value is stored before the bit is set, so the pass that the bit triggers always
            // sees the new adapter.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    @Override
    public void setItem(@Nullable GarraTixBinder.GarraTixItem value) {
        this.mItem = value;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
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
        // For example, if only setItem was called, the flags are 0x2, 0x2 & 0x7 is nonzero, and
        // both the adapter check and the list push below run.
        if ((dirtyFlags & 0x7L) == 0) return;
        // The reference comparison skips setAdapter when the same instance is already attached, so
        // an item-only change leaves the RecyclerView's adapter untouched. A null adapter detaches
        // the current one.
        if (this.rvGarratix.getAdapter() != mAdapter) this.rvGarratix.setAdapter(mAdapter);
        // With no adapter nothing more happens. With an adapter but a null item, null is passed in
        // place of the list.
        if (mAdapter != null) mAdapter.resetNotifyBinding(mItem == null ? null : mItem.getList(), false);
    }

    /**
     * invalidateAll() overwrites this during construction, after the initializer has run.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
