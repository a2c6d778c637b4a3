/*
 * Binds a layout's list view and loading-state view to a VipDetailVM and a BaseMultiTypeAdapter.
 * Setters and LiveData observers only set bits in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits under the object lock and reads the view
 * model's two LiveData values. It re-registers observers for them and pushes the values to
 * listView and stateView through BindingAdapters. The list path and the state path use separate
 * bit masks, so a change to one does not redraw the other.
 */
package com.velviria.almanac.feature.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import com.velviria.almanac.expansion.BindingAdapters;
import com.velviria.almanac.feature.R;

import app.loadingstate.LoadingViewState;

import app.route.BindingVariables;

/**
 * Bit layout of mDirtyFlags: 0x1 item list LiveData, 0x2 pull-state LiveData, 0x4 vm, 0x8 adapter,
 * 0x10 full invalidate.
 */
public class VipFmVipDetailBindingImpl extends VipFmVipDetailBinding {

    /**
     * There are no included layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Only the title bar is looked up by id; the root, the state view and the list fill slots
        // 0 to 2.
        sViewsWithIds = new SparseIntArray();
        // Slot 3 must match the bindings[3] cast to AppThemeTitleBar in the private constructor;
        // the array size 4 given to mapBindings covers slots 0 to 3.
        sViewsWithIds.put(R.id.actionBar, 3);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout layoutRoot;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView listView;

    public VipFmVipDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private VipFmVipDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable local fields, matching the LiveData slots 0 and 1 used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (com.velviria.almanac.widget.AppThemeTitleBar) bindings[3]
            , (com.galravan.widget.multiple.MultipleStatusView) bindings[1]
            );
        this.layoutRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The mapped views have their layout tags cleared; setRootTag then ties the root view to
        // this binding.
        this.layoutRoot.setTag(null);
        this.listView = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        this.listView.setTag(null);
        this.stateView.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills both views; this replaces the
        // all-ones field initializer with 0x10.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed, because 0x10 alone is enough: both masks in
                // executeBindings include it.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one set only by a LiveData change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids this layout does not declare, so callers can tell the variable was
        // ignored.
        boolean variableSet = true;
        if (BindingVariables.vm == variableId) {
            setVm((com.velviria.almanac.feature.vip.vm.VipDetailVM) variable);
        }
        else if (BindingVariables.adapter == variableId) {
            setAdapter((BaseMultiTypeAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.velviria.almanac.feature.vip.vm.VipDetailVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x4 is in both masks, so a new view model refreshes the list and the state view and
            // re-registers both LiveData observers.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.vm);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable BaseMultiTypeAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // 0x8 is only in the list mask 0x1d. For example, setAdapter alone gives 0x8 & 0x1d =
            // 0x8, so the list is rebound, while 0x8 & 0x16 = 0, so stateView is left alone.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingVariables.adapter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for the item list, 1 for
        // the pull state; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVmItemListData((androidx.lifecycle.MutableLiveData<java.util.List<java.lang.Object>>) object, fieldId);
            case 1 :
                return onChangeVmPullState((androidx.lifecycle.MutableLiveData<LoadingViewState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmItemListData(androidx.lifecycle.MutableLiveData<java.util.List<java.lang.Object>> VmItemListData, int fieldId) {
        // Only a whole-value change (_all) marks the list dirty; returning true lets the base
        // class schedule the rebind.
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPullState(androidx.lifecycle.MutableLiveData<LoadingViewState> VmPullState, int fieldId) {
        // Same rule as the item list, but it sets 0x2 so only the state view path runs.
        if (fieldId == BindingVariables._all) {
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
        // Because the flags are taken and zeroed under the lock, a change arriving during this
        // pass sets fresh bits and is handled by the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read once into locals, so both paths in this pass use the same view
        // model and adapter.
        com.velviria.almanac.feature.vip.vm.VipDetailVM vm = mVm;
        com.velviria.almanac.base.adapter.BaseMultiTypeAdapter adapter = mAdapter;
        java.util.List<java.lang.Object> vmItemListDataGetValue = null;
        androidx.lifecycle.LiveData<java.util.List<java.lang.Object>> vmItemListData = null;
        LoadingViewState vmPullStateGetValue = null;
        androidx.lifecycle.LiveData<LoadingViewState> vmPullState = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x1d means invalidate, adapter, vm or item list.
            if ((dirtyFlags & 0x1dL) != 0) {

                    // read vm != null
                    boolean vmJavaLangObjectNull = false;
                    // read vm
                    com.velviria.almanac.feature.vip.vm.VipDetailVM vm1 = vm;


                    vmJavaLangObjectNull = (vm1) != (null);
                    if (vmJavaLangObjectNull) {


                        vmItemListData = vm1.getItemListData();
                    }


                    // This is called even when vmItemListData is null, which drops the observer
                    // left from an earlier view model; otherwise slot 0 now observes the current
                    // LiveData.
                    updateLiveDataRegistration(0, vmItemListData);


                    if (vmItemListData != null) {
                        // read vm.itemListData.getValue()
                        vmItemListDataGetValue = vmItemListData.getValue();
                    }
            }
            // 0x16 means invalidate, vm or pull state; the adapter bit is not part of it.
            if ((dirtyFlags & 0x16L) != 0) {



                    // read vm != null
                    boolean vmJavaLangObjectNull = false;
                    // read vm
                    com.velviria.almanac.feature.vip.vm.VipDetailVM vm1 = vm;


                    vmJavaLangObjectNull = (vm1) != (null);
                    if (vmJavaLangObjectNull) {


                        vmPullState = vm1.getPullState();
                    }


                    // The slot 1 observer is replaced the same way, with null when there is no
                    // view model.
                    updateLiveDataRegistration(1, vmPullState);


                    if (vmPullState != null) {
                        // read vm.pullState.getValue()
                        vmPullStateGetValue = vmPullState.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1dL) != 0) {

            // With a null vm or a null value, a null list is still passed on together with the
            // adapter.
            BindingAdapters.bindRecyclerList(this.listView, adapter, vmItemListDataGetValue, null);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            // The state view receives a null state when the view model or its value is null.
            BindingAdapters.bindPullState(this.stateView, vmPullStateGetValue, null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
