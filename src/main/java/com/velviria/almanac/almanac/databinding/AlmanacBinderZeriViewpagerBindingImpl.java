/*
 * Binds a page's RecyclerView to its adapter and ZeriType list, using one dirty bit. Either
 * setter, called directly or by id, stores its value and calls invalidateAll. Every
 * executeBindings pass clears the bit and hands the list, the adapter and the items to
 * ZeriBindings.list, whichever input changed.
 */
package com.velviria.almanac.almanac.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import oms.mmc.fast.BR;

/** Binds almanac_binder_zeri_viewpager: the page's matters in its adapter. */
public class AlmanacBinderZeriViewpagerBindingImpl extends AlmanacBinderZeriViewpagerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.rvTypes, 1);
    }

    public AlmanacBinderZeriViewpagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root and rvTypes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private AlmanacBinderZeriViewpagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: both inputs are plain values and are not observed.
        super(bindingComponent, root, 0, (RecyclerView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        // After the root's inflation tag is cleared, this binding is stored on the root.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the adapter and item-list ids are taken; the raw List cast checks no element types;
        // any other id returns false.
        if (BR.adapter == variableId) {
            setAdapter((BaseMultiTypeAdapter) variable);
        }         else if (BR.itemList == variableId) {
            setItemList((java.util.List) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setAdapter(@Nullable BaseMultiTypeAdapter adapter) {
        this.mAdapter = adapter;
        invalidateAll();
    }

    @Override
    public void setItemList(@Nullable java.util.List<com.velviria.almanac.modelnterface.module.almanac.data.ZeriType> itemList) {
        // A new list rebinds the whole page, adapter included.
        this.mItemList = itemList;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any field change asks for the same full pass.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // Clearing first means a change made during the pass schedules another one.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Either input may be null when this runs.
        ZeriBindings.list(this.rvTypes, mAdapter, mItemList);
    }

    private <T> T value(int field, LiveData<T> live) {
        updateLiveDataRegistration(field, live);
        return live == null ? null : live.getValue();
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
