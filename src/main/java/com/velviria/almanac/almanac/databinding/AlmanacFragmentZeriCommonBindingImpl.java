/*
 * Connects the zeri common layout to its view model. The RAdapter is attached to rvContent and
 * receives a copy of the view model's item list, which is observed as LiveData in local field 0.
 * Every setter and every LiveData change sets one dirty bit and requests a rebind. executeBindings
 * then redoes all the work, so no variable is tracked separately.
 */
package com.velviria.almanac.almanac.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.almanac.zeri.vm.ZeRiCommonVm;
import oms.mmc.fast.BR;
import oms.mmc.fast.multitype.RAdapter;

/** Binds almanac_fragment_zeri_common: the list shows the view model's items through the adapter. Local field 0 itemList. */
public class AlmanacFragmentZeriCommonBindingImpl extends AlmanacFragmentZeriCommonBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root,
        // so the constructor reads the RecyclerView from slot 1 and the FrameLayout from slot 2.
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.rvContent, 1);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.bannerContainer, 2);
    }

    public AlmanacFragmentZeriCommonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 3 slots: the root plus the two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private AlmanacFragmentZeriCommonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1 because only the item-list LiveData is observed.
        super(bindingComponent, root, 1, (RecyclerView) bindings[1], (FrameLayout) bindings[2]);
        ((View) bindings[0]).setTag(null);
        // Clears the root's layout tag and then stores this binding as the root tag, so the
        // binding can be found again from the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit covers everything, because executeBindings always rebinds every view.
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
        if (BR.adapter == variableId) {
            setAdapter((RAdapter) variable);
        }         else if (BR.vm == variableId) {
            setVm((ZeRiCommonVm) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setAdapter(@Nullable RAdapter adapter) {
        this.mAdapter = adapter;
        invalidateAll();
    }

    @Override
    public void setVm(@Nullable ZeRiCommonVm vm) {
        this.mVm = vm;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A change to the observed list marks the whole binding dirty, whatever localFieldId
        // carries. Returning true makes the base class schedule a rebind.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared before the reads, so a change that arrives during the bind marks
            // the binding dirty again and the next pass picks it up.
            mDirtyFlags = 0;
        }
        ZeRiCommonVm vm = mVm;
        java.util.List<Object> items = vm == null ? null : value(0, vm.getItemList());
        // The adapter is replaced only when it differs, so a rebind after a data change keeps the
        // RecyclerView's current adapter.
        if (this.rvContent.getAdapter() != mAdapter) this.rvContent.setAdapter(mAdapter);
        // The adapter's data stays as it was when the adapter is null, the vm is null, or the
        // LiveData holds no value. Otherwise the adapter gets a fresh ArrayList, so later changes
        // to the view model's list object do not reach it directly.
        if (mAdapter != null && items != null) mAdapter.swapData(new java.util.ArrayList<>(items));
    }

    private <T> T value(int field, LiveData<T> live) {
        // Registers the LiveData under the given local field so that its changes reach
        // onFieldChange. As with any LiveData in data binding, changes are observed only once the
        // binding has a lifecycle owner.
        updateLiveDataRegistration(field, live);
        return live == null ? null : live.getValue();
    }

    /**
     * Starts with all bits set. The constructor's invalidateAll replaces this with the single bit.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
