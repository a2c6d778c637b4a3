/*
 * Keeps a list screen's views in step with the vm variable and an adapter. A status view follows
 * vm.getPullState(), and a RecyclerView is filled with vm.getBlockItems() through the adapter.
 * Setters and LiveData callbacks only raise bits in mDirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits under the object lock and refreshes only the
 * views whose inputs changed. The two LiveData objects are observed as local fields 0 and 1, and
 * onFieldChange must use the same indices that executeBindings passes to
 * updateLiveDataRegistration.
 */
package com.velviria.almanac.feature.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.route.BindingVariables;

public class ToolsActivityToolsListBindingImpl extends ToolsActivityToolsListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the title bar is found by id, at binding slot 3; the root, status view and RecyclerView
     * in slots 0 to 2 are found by their layout tags instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.velviria.almanac.feature.R.id.titleBar, 3);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView2;

    public ToolsActivityToolsListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots are the highest index used, 3, plus one; mapBindings fills the array that the
        // private constructor then casts by index.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ToolsActivityToolsListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The count 2 reserves the two LiveData observer slots used by updateLiveDataRegistration;
        // bindings[1] becomes stateView and bindings[3] the title bar.
        super(bindingComponent, root, 2
            , (com.galravan.widget.multiple.MultipleStatusView) bindings[1]
            , (com.velviria.almanac.widget.AppThemeTitleBar) bindings[3]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Tags on the mapped views are cleared, and the root then gets the binding's own tag so
        // the binding can be looked up from the view.
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        this.mboundView2.setTag(null);
        this.stateView.setTag(null);
        setRootTag(root);
        // Forces a first full bind even before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: the initial-bind bit alone is enough, because both
                // masks tested in executeBindings include 0x10, so every view is refreshed.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id this layout does not declare; a value of the wrong type fails at
        // the cast with ClassCastException.
        boolean variableSet = true;
        if (BindingVariables.vm == variableId) {
            setVm((com.velviria.almanac.feature.tools.vm.ToolsListVM) variable);
        }
        else if (BindingVariables.adapter == variableId) {
            setAdapter((com.velviria.almanac.base.adapter.BaseMultiTypeAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.velviria.almanac.feature.tools.vm.ToolsListVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x4 lies in both 0x15 and 0x1e, so a new vm re-reads and re-registers both
            // LiveData fields.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.vm);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable com.velviria.almanac.base.adapter.BaseMultiTypeAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // Bit 0x8 lies only in 0x1e, so swapping the adapter rebinds the list but leaves the
            // status view alone.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingVariables.adapter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids follow the first argument of updateLiveDataRegistration: 0 is pull state
        // and 1 is block items; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVmPullState((androidx.lifecycle.MutableLiveData<app.loadingstate.LoadingViewState>) object, fieldId);
            case 1 :
                return onChangeVmBlockItems((androidx.lifecycle.MutableLiveData<java.util.List<oms.mmc.repository.dto.model.AdBlockModel>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmPullState(androidx.lifecycle.MutableLiveData<app.loadingstate.LoadingViewState> VmPullState, int fieldId) {
        // Only a whole-value change (BindingVariables.all) marks the field dirty; returning true
        // lets the base class schedule the rebind.
        if (fieldId == BindingVariables.all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmBlockItems(androidx.lifecycle.MutableLiveData<java.util.List<oms.mmc.repository.dto.model.AdBlockModel>> VmBlockItems, int fieldId) {
        if (fieldId == BindingVariables.all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change arriving while views are
            // updated sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.velviria.almanac.feature.tools.vm.ToolsListVM vm = mVm;
        androidx.lifecycle.MutableLiveData<app.loadingstate.LoadingViewState> vmPullState = null;
        com.velviria.almanac.base.adapter.BaseMultiTypeAdapter adapter = mAdapter;
        java.util.List<oms.mmc.repository.dto.model.AdBlockModel> vmBlockItems = null;
        app.loadingstate.LoadingViewState vmPullStateGetValue = null;
        androidx.lifecycle.MutableLiveData<java.util.List<oms.mmc.repository.dto.model.AdBlockModel>> vmBlockItems1 = null;

        if ((dirtyFlags & 0x1fL) != 0) {
            // read vm.pullState
            if ((dirtyFlags & 0x15L) != 0) {
                    if (vm != null) {
                        // read vm.pullState
                        vmPullState = vm.getPullState();
                    }
                    // Registering null, as happens when vm is null, drops any observer left on the
                    // previous pull-state LiveData, and the status view then receives null.
                    updateLiveDataRegistration(0, vmPullState);

                    if (vmPullState != null) {
                        // read vm.pullState.getValue()
                        vmPullStateGetValue = vmPullState.getValue();
                    }
            }
            // read vm.blockItems
            if ((dirtyFlags & 0x1eL) != 0) {
                    if (vm != null) {
                        // read vm.blockItems
                        vmBlockItems1 = vm.getBlockItems();
                    }
                    // Example: if only block items changed, flags are 0x2. Then 0x2 & 0x15 is 0,
                    // so pull state is skipped, while 0x2 & 0x1e is not, so the list is re-read
                    // here and rebound below.
                    updateLiveDataRegistration(1, vmBlockItems1);

                    if (vmBlockItems1 != null) {
                        // read vm.blockItems.getValue()
                        vmBlockItems = vmBlockItems1.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0x1eL) != 0) {

            // The adapter and the list are passed even when either is null, as after vm or the
            // adapter is cleared.
            com.velviria.almanac.expansion.BindingAdapters.bindRecyclerItems(this.mboundView2, adapter, vmBlockItems, null);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            com.velviria.almanac.expansion.BindingAdapters.bindPullState(this.stateView, vmPullStateGetValue, null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.pullState
        flag 1 (0x2L): vm.blockItems
        flag 2 (0x4L): vm
        flag 3 (0x8L): adapter
        flag 4 (0x10L): initial bind
    flag mapping end*/
}
