/*
 * Binds the compass-skin screen: the view model's HD and common skin lists go to their
 * RecyclerViews through the two adapters, and its pull state drives the status view. Each setter,
 * each observed LiveData change and invalidateAll set the single dirty bit, and the setters and
 * invalidateAll also request a rebind. executeBindings then clears the bit, re-registers all three
 * LiveData slots and rebinds all three views on every pass, whatever changed. The dirty mask is
 * the shared state, and it is guarded by synchronizing on the binding itself.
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
 * Binds almanac_activity_compass_skin.
 */
public class AlmanacActivityCompassSkinBindingImpl extends AlmanacActivityCompassSkinBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the array that mapBindings fills, so the private
        // constructor can read rvCommon at index 1 through titleBar at index 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.rvCommon, 1);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.rvHd, 2);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.statusView, 3);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.titleBar, 4);
    }

    public AlmanacActivityCompassSkinBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the slot count: the four id-mapped views plus index 0, whose tag the
        // constructor clears.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private AlmanacActivityCompassSkinBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 3 as the local field count, matching the three LiveData slots that
        // executeBindings registers: 0 is the HD list, 1 the common list, 2 the pull state.
        super(bindingComponent, root, 3, (androidx.recyclerview.widget.RecyclerView) bindings[1], (androidx.recyclerview.widget.RecyclerView) bindings[2], (com.galravan.widget.multiple.MultipleStatusView) bindings[3], (com.velviria.almanac.widget.AppThemeTitleBar) bindings[4]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings binds the views with whatever
        // variables are set by then.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // One bit serves every change, so this plain assignment and the setters' OR give the
            // same mask.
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
        if (BR.vm == variableId) {
            setVm((com.velviria.almanac.almanac.luopan.vm.CompassSkinVm) variable);
            return true;
        }
        if (BR.hdAdapter == variableId) {
            setHdAdapter((oms.mmc.fast.multitype.RAdapter) variable);
            return true;
        }
        if (BR.commonAdapter == variableId) {
            setCommonAdapter((oms.mmc.fast.multitype.RAdapter) variable);
            return true;
        }
        // An unknown id is refused with false, so the caller can tell the variable does not belong
        // to this layout.
        return false;
    }

    @Override
    public void setVm(@Nullable com.velviria.almanac.almanac.luopan.vm.CompassSkinVm vm) {
        // The field is written before the dirty bit is set, so the rebind that requestRebind
        // schedules reads the new view model.
        this.mVm = vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setHdAdapter(@Nullable oms.mmc.fast.multitype.RAdapter hdAdapter) {
        this.mHdAdapter = hdAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.hdAdapter);
        super.requestRebind();
    }

    @Override
    public void setCommonAdapter(@Nullable oms.mmc.fast.multitype.RAdapter commonAdapter) {
        this.mCommonAdapter = commonAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.commonAdapter);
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
            // The mask is cleared up front, so a change that arrives while bindings run sets it
            // again and causes another pass instead of being lost.
            mDirtyFlags = 0;
        }

        com.velviria.almanac.almanac.luopan.vm.CompassSkinVm vm = mVm;
        // Re-registering on every pass moves the observer onto the current view model's LiveData;
        // a null vm unregisters the slot.
        updateLiveDataRegistration(0, vm == null ? null : vm.getHdCompassList());
        updateLiveDataRegistration(1, vm == null ? null : vm.getCommonCompassList());
        updateLiveDataRegistration(2, vm == null ? null : vm.getPullState());
        // With a null vm the lists and the pull state are passed as null, and the final argument
        // is always null; what the views show then is left to BindingAdapters.
        com.velviria.almanac.expansion.BindingAdapters.bindRecyclerList(this.rvHd, mHdAdapter, vm == null ? null : vm.getHdCompassList().getValue(), null);
        com.velviria.almanac.expansion.BindingAdapters.bindRecyclerList(this.rvCommon, mCommonAdapter, vm == null ? null : vm.getCommonCompassList().getValue(), null);
        com.velviria.almanac.expansion.BindingAdapters.bindPullState(this.statusView, vm == null ? null : vm.getPullState().getValue(), null, null);
    }

    /**
     * Starts with all bits set, but the constructor's invalidateAll runs after this initializer
     * and replaces the value with 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): any variable or observed field changed, or invalidateAll
    flag mapping end*/
}
