/*
 * Concrete binding that maps the layout into five view slots: 0 is the root LinearLayout, 1 the
 * empty box, 2 the RecyclerView, 3 the title bar and 4 the refresh layout. Pending work is a
 * bitmask in mDirtyFlags: 0x1 means the content list LiveData changed, 0x2 the status LiveData
 * changed, 0x4 a new view model was set, and 0x8 everything must refresh. setVm and the LiveData
 * callbacks set bits and ask for a rebind. executeBindings takes and clears the mask under the
 * lock, re-reads the view model's LiveData, re-registers observers in slots 0 and 1, and pushes
 * status and list into the views.
 */
package com.velviria.almanac.fate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.base.adapter.BindingAdapters;
import com.velviria.almanac.fate.R;
import com.velviria.almanac.fate.viewModel.FateLiuNianViewModel;

import almanac.bindings.main.BindingIds;

public class FateActivityLiuNianBindingImpl extends FateActivityLiuNianBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the views that carry ids without binding expressions are given fixed slots here;
        // mapBindings fills slots 0 to 2 from the layout's binding tags.
        sViewsWithIds.put(R.id.titleBar, 3);
        sViewsWithIds.put(R.id.vSmartRefresh, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    // Number of observed LiveData fields
    private static final int BINDING_ONEWAY_COUNT = 2;
    // Total number of views in the layout
    private static final int TOTAL_BINDING_COUNT = 5;
    /**
     * Starts with every bit set, but the constructor's invalidateAll call replaces this with the
     * full-refresh bit straight away.
     */
    private long mDirtyFlags = -1;
    public FateActivityLiuNianBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, TOTAL_BINDING_COUNT, sIncludes, sViewsWithIds));
    }
    private FateActivityLiuNianBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, BINDING_ONEWAY_COUNT
            , (com.velviria.almanac.widget.AppThemeTitleBar) bindings[3]
            , (com.velviria.almanac.fate.widget.EmptyAndLoadView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[4]
            );
        // The tags used for mapping are cleared so the views carry no binding markers after setup.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.vEmptyBox.setTag(null);
        this.vRvContent.setTag(null);
        setRootTag(root);
        // Forces a first pass so the views reflect the view model, or its absence, as soon as the
        // binding is built.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is included in both masks used by executeBindings (0xd = 0x8|0x4|0x1 and 0xe
                // = 0x8|0x4|0x2), so a full refresh re-reads both the list and the status.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether a field change, a new view model or a full refresh, counts as
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the vm variable is accepted; any other id returns false so the caller knows this
        // layout has no such variable.
        if (BindingIds.vm == variableId) {
            setVm((com.velviria.almanac.fate.viewModel.FateLiuNianViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable FateLiuNianViewModel Vm) {
        // The field is assigned before bit 0x4 is set, so the next executeBindings reads the new
        // view model and re-registers both LiveData slots against it.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for the content list and
        // 1 for the status.
        switch (localFieldId) {
            case 0 :
                return onChangeVmMContentList((androidx.lifecycle.MutableLiveData<java.util.List<java.lang.Object>>) object, fieldId);
            case 1 :
                return onChangeVmStatus((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmMContentList(androidx.lifecycle.MutableLiveData<java.util.List<java.lang.Object>> VmMContentList, int fieldId) {
        // LiveData changes arrive with BindingIds.all; returning true makes the base class
        // schedule a rebind.
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmStatus(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmStatus, int fieldId) {
        if (fieldId == BindingIds.all) {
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
            // The mask is copied and reset under the lock, so a change that arrives while bindings
            // run sets fresh bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.velviria.almanac.fate.viewModel.FateLiuNianViewModel vm = mVm;
        int androidxDatabindingViewDataBindingSafeUnboxVmStatus = 0;
        java.util.List<java.lang.Object> vmMContentListGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmStatus = null;
        androidx.lifecycle.MutableLiveData<java.util.List<java.lang.Object>> vmMContentList = null;
        java.lang.Integer vmStatusGet = null;

        if ((dirtyFlags & 0xfL) != 0) {

                // Example: a status-only change leaves dirtyFlags at 0x2, and 0x2 & 0xd is 0, so
                // the list is not re-read; 0x2 & 0xe is 0x2, so the status branch runs.
                if ((dirtyFlags & 0xdL) != 0) {

                    if (vm != null) {
                        // read vm.mContentList
                        vmMContentList = vm.getMContentList();
                    }
                    // Passing null when there is no view model leaves slot 0 observing no
                    // LiveData, so an old view model's list no longer triggers rebinds.
                    updateLiveDataRegistration(0, vmMContentList);

                    if (vmMContentList != null) {
                        // read vm.mContentList.get()
                        vmMContentListGet = vmMContentList.getValue();
                    }
                }
                if ((dirtyFlags & 0xeL) != 0) {

                    if (vm != null) {
                        // read vm.status
                        vmStatus = vm.getStatus();
                    }
                    updateLiveDataRegistration(1, vmStatus);

                    if (vmStatus != null) {
                        // read vm.status.get()
                        vmStatusGet = vmStatus.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.status.get())
                    androidxDatabindingViewDataBindingSafeUnboxVmStatus = androidx.databinding.ViewDataBinding.safeUnbox(vmStatusGet);
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Uses the same 0xe mask as the read above, so the status is only pushed when it was
            // recomputed.
            com.velviria.almanac.fate.widget.EmptyAndLoadView.applyStatus(this.vEmptyBox, androidxDatabindingViewDataBindingSafeUnboxVmStatus);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The list may be null when there is no view model or the LiveData holds no value yet;
            // it goes to setListData unchanged.
            BindingAdapters.setListData(this.vRvContent, vmMContentListGet);
        }
    }
}
