/*
 * Binds the flying-star page: the adapter variable goes onto the list, and the view model's item
 * LiveData is observed and swapped into that adapter. Each input has its own dirty bit: a change
 * in the observed list sets 0x1, setVm sets 0x2, setAdapter sets 0x4 and invalidateAll sets 0x8.
 * executeBindings takes a snapshot of the mask under the lock, clears it, then runs only the steps
 * whose bits are set. The adapter must be set before any data can reach the list.
 */
package com.velviria.almanac.almanac.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.almanac.almanac.vm.FeiXingViewModel;
import com.velviria.almanac.widget.AppThemeTitleBar;

import oms.mmc.fast.BR;
import oms.mmc.fast.multitype.RAdapter;

/**
 * Binds almanac_activity_feixing: the adapter variable to the list, and the view model's items
 * (itemListData, observed while the screen lives) to that adapter.
 */
public class AlmanacActivityFeixingBindingImpl extends AlmanacActivityFeixingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Places titleBar in slot 1 and rvList in slot 2 of the array that mapBindings fills.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.titleBar, 1);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.rvList, 2);
    }

    public AlmanacActivityFeixingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: index 0 plus the two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private AlmanacActivityFeixingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: slot 0 is the item-list LiveData.
        super(bindingComponent, root, 1, (AppThemeTitleBar) bindings[1], (RecyclerView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 alone falls inside every mask that executeBindings tests (0xA, 0xC and 0xF all
            // contain it), so a full rebind follows.
            mDirtyFlags = 0x8L;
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
        if (BR.vm == variableId) {
            setVm((FeiXingViewModel) variable);
            return true;
        }
        if (BR.adapter == variableId) {
            setAdapter((RAdapter) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVm(@Nullable FeiXingViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setAdapter(@Nullable RAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is observed; any other id returns false, so no rebind is triggered.
        if (localFieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Reads and clears the mask in one locked block, so a change that lands during the
            // bind sets a fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FeiXingViewModel vm = mVm;
        // 0xA means the vm bit or the invalidateAll bit, so the observer moves only when the view
        // model is replaced or everything is invalidated. Example: after setAdapter alone the mask
        // is 0x4, and 0x4 & 0xA is 0, so registration is skipped.
        if ((dirtyFlags & 0xAL) != 0) {
            updateLiveDataRegistration(0, vm == null ? null : vm.getItemListData());
        }
        // 0xC means the adapter bit or the invalidateAll bit; with mask 0x4 this step runs and
        // puts the new adapter on rvList.
        if ((dirtyFlags & 0xCL) != 0) {
            this.rvList.setAdapter(mAdapter);
        }
        // 0xF matches any bit, so the adapter gets the current items on every pass, including a
        // pass caused only by a list change (mask 0x1). A null vm swaps in null.
        if ((dirtyFlags & 0xFL) != 0 && mAdapter != null) {
            mAdapter.swapData(vm == null ? null : vm.getItemListData().getValue());
        }
    }

    /**
     * Replaced by 0x8 when the constructor calls invalidateAll, which runs after this initializer.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.itemListData
        flag 1 (0x2L): vm
        flag 2 (0x4L): adapter
        flag 3 (0x8L): set by invalidateAll
    flag mapping end*/
}
