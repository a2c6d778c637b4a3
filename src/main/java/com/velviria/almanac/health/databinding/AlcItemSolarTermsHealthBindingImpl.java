/*
 * Binds the seasonal block's title, adapter and category list using three dirty bits: 0x1 for new
 * data, 0x2 for a new adapter and 0x4 for a full rebind. Each step in executeBindings runs only
 * when its mask touches the bits set since the last pass. The adapter is attached before it is
 * given the list.
 */
package com.velviria.almanac.health.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import oms.mmc.fast.BR;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.almanac.bean.SolarTermsHealthData;
import oms.mmc.fast.multitype.RAdapter;

/**
 * Binds alc_item_solar_terms_health: the seasonal health block of the health page: its title and its categories (the data's list, in the adapter).
 */
public class AlcItemSolarTermsHealthBindingImpl extends AlcItemSolarTermsHealthBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is the title and slot 2 is the category list; slot 0 is the root.
        sViewsWithIds.put(com.velviria.almanac.health.R.id.tvTitle, 1);
        sViewsWithIds.put(com.velviria.almanac.health.R.id.rvHealth, 2);
    }

    public AlcItemSolarTermsHealthBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private AlcItemSolarTermsHealthBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (RecyclerView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x4 is in every mask below, so the first pass runs all three steps.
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
            setData((SolarTermsHealthData) variable);
            return true;
        }
        // Unknown variable ids return false.
        if (BR.adapter == variableId) {
            setAdapter((RAdapter) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setData(@Nullable SolarTermsHealthData value) {
        this.mData = value;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public void setAdapter(@Nullable RAdapter value) {
        this.mAdapter = value;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so a change inside the data object is not seen until setData is
        // called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Mask 0x6 means a new adapter or a full rebind; a new data object alone does not reattach
        // the adapter.
        if ((dirtyFlags & 0x6L) != 0) {
            this.rvHealth.setAdapter(mAdapter);
        }
        // Mask 0x5 means new data or a full rebind; null data clears the title.
        if ((dirtyFlags & 0x5L) != 0) {
            this.tvTitle.setText(mData == null ? null : mData.getTitle());
        }
        // Mask 0x7 covers any bit. For example, setData alone (0x1) skips setAdapter but still
        // updates the title and swaps the new list into the adapter. With no adapter, the list is
        // held in mData and swapped in once an adapter is set.
        if ((dirtyFlags & 0x7L) != 0 && mAdapter != null) {
            mAdapter.swapData(mData == null ? null : mData.getDatas());
        }
    }

    /**
     * Every bit is set at first; the constructor's invalidateAll replaces this with 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
