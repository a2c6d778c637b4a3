/*
 * Feeds a picture block's images into rvImage: the adapter variable is attached to the list and
 * given the block's adList. Each setter sets its own dirty bit (0x1 for data, 0x2 for adapter),
 * notifies property observers and requests a rebind, while invalidateAll sets 0x4. executeBindings
 * takes and clears the bits, then rebinds the list when any of the three is set. Nothing inside
 * the block is observed.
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
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import oms.mmc.repository.dto.model.AdBlockModel;

/**
 * Binds almanac_feixing_item_picture: the adapter variable to the images' list, and the block's pictures (adList) to that adapter.
 */
public class AlmanacFeixingItemPictureBindingImpl extends AlmanacFeixingItemPictureBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // rvImage is found by its id and lands in slot 1 of the two-slot array; slot 0 is the
        // root.
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.rvImage, 1);
    }

    public AlmanacFeixingItemPictureBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private AlmanacFeixingItemPictureBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 lies outside the two setter bits and stands for a full pass.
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
        if (BR.data == variableId) {
            setData((AdBlockModel) variable);
            return true;
        }
        if (BR.adapter == variableId) {
            setAdapter((BaseMultiTypeAdapter) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setData(@Nullable AdBlockModel value) {
        this.mData = value;
        synchronized(this) {
            // The bit is ORed in, so setting data and then the adapter before the next pass leaves
            // 0x3, and both are handled in one pass.
            mDirtyFlags |= 0x1L;
        }
        // Lets observers of this binding's data property hear of the change; the views are updated
        // later by the rebind.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public void setAdapter(@Nullable BaseMultiTypeAdapter value) {
        this.mAdapter = value;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.adapter);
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
            // Read and cleared together under the lock, so a setter that runs after this point is
            // picked up by the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The mask 0x7 covers all three bits, and with none of them set the pass does nothing.
        // Whichever bit is set, the same steps run: dirty 0x1 alone still sets the adapter again
        // and reloads the list.
        if ((dirtyFlags & 0x7L) == 0) return;
        // Set on every pass, even when it is the same adapter; a null mAdapter removes the list's
        // adapter.
        this.rvImage.setAdapter(mAdapter);
        if (mAdapter != null) {
            // With no data, null is passed in place of a list.
            mAdapter.resetNotify(mData == null ? null : mData.getAdList());
        }
    }

    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
