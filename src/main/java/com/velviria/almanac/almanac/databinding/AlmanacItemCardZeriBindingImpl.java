/*
 * Feeds an adapter and an item to the card's grid. setAdapter sets bit 0x1, setItem sets bit 0x2,
 * and both request a rebind. executeBindings reads and clears the flags under the lock and, if any
 * bit is set, attaches the adapter to rvZeri and passes it the item's getItems() list. Both values
 * are applied together on every pass.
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
import com.velviria.almanac.almanac.card.holder.ZeRiBinder;

/**
 * Binds almanac_item_card_zeri: the grid gets the adapter, and the adapter the card's matters.
 */
public class AlmanacItemCardZeriBindingImpl extends AlmanacItemCardZeriBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.rvZeri, 1);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.tvMore, 2);
    }

    public AlmanacItemCardZeriBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root, slot 1 is rvZeri and slot 2 is tvMore, giving the count of 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private AlmanacItemCardZeriBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[1], (TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is the full-rebind bit. Overwriting the flags loses any 0x1 or 0x2, which is
            // harmless because the pass applies both values anyway.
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
        // Each known id goes to its setter and returns true. Any other id returns false, and a
        // value of the wrong type fails at the cast.
        if (BR.adapter == variableId) {
            setAdapter((ZeRiBinder.GridAdapter) variable);
            return true;
        }
        if (BR.item == variableId) {
            setItem((ZeRiBinder.ZeriItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setAdapter(@Nullable ZeRiBinder.GridAdapter value) {
        this.mAdapter = value;
        synchronized(this) {
            // The value is already stored when the bit is set, so the next pass uses it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    @Override
    public void setItem(@Nullable ZeRiBinder.ZeriItem value) {
        this.mItem = value;
        synchronized(this) {
            // Bits accumulate. If setAdapter and setItem both run before the pass, the flags are
            // 0x3, and one pass handles both.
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
        // Mask 0x7 covers all three bits. Only a pass with no new setter call and no invalidate
        // returns early.
        if ((dirtyFlags & 0x7L) == 0) return;
        // The reference check skips setAdapter when this instance is already attached, so a change
        // to the item alone keeps the current adapter. A null mAdapter detaches it.
        if (this.rvZeri.getAdapter() != mAdapter) this.rvZeri.setAdapter(mAdapter);
        // This runs only when there is an adapter. A null item passes null instead of a list.
        if (mAdapter != null) mAdapter.resetNotifyBinding(mItem == null ? null : mItem.getItems(), false);
    }

    /**
     * invalidateAll() overwrites this start value during construction, after the initializer runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
