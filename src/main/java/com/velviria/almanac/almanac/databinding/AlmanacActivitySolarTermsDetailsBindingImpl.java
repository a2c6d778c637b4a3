/*
 * Keeps the solar-term details screen in step with a TermsDetailsVm, an RAdapter and an item
 * decoration. Each setter stores its value, sets one bit in mDirtyFlags and asks for a rebind.
 * executeBindings later reads and clears the bits and updates only the views whose inputs changed.
 * The view model's item-list and pull-state LiveData are local fields 0 and 1, and their changes
 * set bits 0x1 and 0x2. Bit 0x20, set by invalidateAll, turns on every branch.
 */
package com.velviria.almanac.almanac.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import oms.mmc.fast.BR;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.base.enum_.LoadingState;
import app.loadingstate.LoadingViewState;
import com.velviria.almanac.almanac.vm.TermsDetailsVm;
import com.velviria.almanac.widget.AppThemeTitleBar;
import com.velviria.almanac.widget.BaseLoadView;
import oms.mmc.fast.multitype.RAdapter;

/**
 * Binds almanac_activity_solar_terms_details: the solar-term page: its backdrop, the previous and next terms, the list (bound to the adapter, the item decoration and the view model's items) and the load state (the view model's pullState).
 */
public class AlmanacActivitySolarTermsDetailsBindingImpl extends AlmanacActivitySolarTermsDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 of the bindings array is the root, so these six ids fill slots 1 to 6, in the order
     * the constructor casts them.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.ivPictureBg, 1);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.titleBar, 2);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.tvPrev, 3);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.tvNext, 4);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.rvList, 5);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.stateView, 6);
    }

    public AlmanacActivitySolarTermsDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private AlmanacActivitySolarTermsDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are reserved for the view model's item-list and pull-state LiveData.
        super(bindingComponent, root, 2, (ImageView) bindings[1], (AppThemeTitleBar) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (RecyclerView) bindings[5], (BaseLoadView) bindings[6]);
        ((View) bindings[0]).setTag(null);
        // The root's inflation tag is cleared first; setRootTag then stores this binding on the
        // root view so it can be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x20 is tested by every branch of executeBindings, so a full rebind needs no other
            // bit.
            mDirtyFlags = 0x20L;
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
            setVm((TermsDetailsVm) variable);
            return true;
        }
        if (BR.adapter == variableId) {
            setAdapter((RAdapter) variable);
            return true;
        }
        if (BR.itemDecoration == variableId) {
            setItemDecoration((RecyclerView.ItemDecoration) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVm(@Nullable TermsDetailsVm value) {
        this.mVm = value;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setAdapter(@Nullable RAdapter value) {
        this.mAdapter = value;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    @Override
    public void setItemDecoration(@Nullable RecyclerView.ItemDecoration value) {
        this.mItemDecoration = value;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.itemDecoration);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 (item list) sets 0x1 and field 1 (pull state) sets 0x2; returning true makes the
        // base class ask for a rebind.
        if (localFieldId < 2) {
            synchronized(this) {
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and clearing under the lock means a change made during binding sets fresh
            // bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TermsDetailsVm vm = mVm;
        // 0x24 means a new view model or a full rebind; with a null view model both registrations
        // are cleared.
        if ((dirtyFlags & 0x24L) != 0) {
            updateLiveDataRegistration(0, vm == null ? null : vm.getItemListData());
            updateLiveDataRegistration(1, vm == null ? null : vm.getPullState());
        }
        if ((dirtyFlags & 0x28L) != 0) {
            this.rvList.setAdapter(mAdapter);
        }
        // 0x30 means a new decoration or a full rebind; the decoration is added only while the
        // list has none, so repeated passes don't stack it.
        if ((dirtyFlags & 0x30L) != 0 && mItemDecoration != null && this.rvList.getItemDecorationCount() == 0) {
            this.rvList.addItemDecoration(mItemDecoration);
        }
        if ((dirtyFlags & 0x2DL) != 0 && mAdapter != null) {
            // 0x2D is bits 0x1, 0x4, 0x8 and 0x20, so item changes, a new view model or adapter,
            // or a full rebind all refill the adapter.
            mAdapter.swapData(vm == null ? null : vm.getItemListData().getValue());
        }
        // 0x26 is bits 0x2, 0x4 and 0x20. A null state, as with no view model, shows the loader;
        // ERROR shows the state's message; any other state shows the content.
        if ((dirtyFlags & 0x26L) != 0) {
            LoadingViewState state = vm == null ? null : vm.getPullState().getValue();
            if (state == null || state.getLoadingState() == LoadingState.LOADING) {
                this.stateView.showLoading(null);
            } else if (state.getLoadingState() == LoadingState.ERROR) {
                this.stateView.showError(state.getMessage(), null, null, null);
            } else {
                this.stateView.showContent();
            }
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
