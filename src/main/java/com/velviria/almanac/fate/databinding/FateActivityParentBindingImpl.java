/*
 * Binds the parent fate screen's layout to a FateParentViewModel by pushing its status and
 * contentList LiveData into an EmptyAndLoadView and a RecyclerView. Calling setVm or a LiveData
 * change ORs a bit into mDirtyFlags and asks for a rebind. executeBindings later takes the flags,
 * clears them, and refreshes only the views whose inputs are marked. Each LiveData is re-read and
 * re-registered when its own bit, the vm bit or the invalidate-all bit is set, so replacing the
 * view model also swaps the observers. Every read or write of the flags holds the binding's lock.
 */
package com.velviria.almanac.fate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velviria.almanac.fate.R;

import bindings.BR;

public class FateActivityParentBindingImpl extends FateActivityParentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only titleBar and vSmartRefresh get fixed slots here (3 and 4), since they are found by
        // id; mapBindings fills slots 0 to 2 with the root and the views the layout binds.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 3);
        sViewsWithIds.put(R.id.vSmartRefresh, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FateActivityParentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 root LinearLayout, 1 vEmptyBox, 2 vRvContent, 3 titleBar, 4 vSmartRefresh,
        // matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FateActivityParentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed fields, the status and contentList LiveData, whose ids 0 and
        // 1 are the ones used by updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (com.velviria.almanac.widget.AppThemeTitleBar) bindings[3]
            , (com.velviria.almanac.fate.widget.EmptyAndLoadView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding markers that mapBindings read from these views' tags.
        this.mboundView0.setTag(null);
        this.vEmptyBox.setTag(null);
        this.vRvContent.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass fills both views, even before setVm is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because bit 0x8 alone matches every mask in
                // executeBindings (0xf, 0xd, 0xe).
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one left by an invalidateAll that has not
            // run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the vm variable is accepted; any other id returns false and changes nothing.
        if (BR.vm == variableId) {
            setVm((com.velviria.almanac.fate.viewModel.FateParentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.velviria.almanac.fate.viewModel.FateParentViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x4 is in both 0xd and 0xe, so the next pass re-reads both LiveData from the new
            // model, or drops them when it is null.
            mDirtyFlags |= 0x4L;
        }
        // Notifies listeners of this binding's vm property; the views update later, when the
        // requested rebind runs.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateLiveDataRegistration; true means the change
        // needs a rebind, and unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmStatus((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeVmContentList((androidx.lifecycle.MutableLiveData<java.util.List<java.lang.Object>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmStatus(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmStatus, int fieldId) {
        // Only a whole-value change (BR.all) is acted on; bit 0x1 then limits the next pass to the
        // status path, because 0x1 & 0xe is 0.
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmContentList(androidx.lifecycle.MutableLiveData<java.util.List<java.lang.Object>> VmContentList, int fieldId) {
        // Bit 0x2 likewise refreshes only the list path, since 0x2 & 0xd is 0.
        if (fieldId == BR.all) {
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
        // Taking and clearing the flags in one locked step means a change that arrives while views
        // are being updated sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int adaptersapplyStatusArgsStatusIntegerBox0UnboxIntegerVmStatusGetValue = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> VmStatus = null;
        androidx.lifecycle.MutableLiveData<java.util.List<java.lang.Object>> VmContentList = null;
        com.velviria.almanac.fate.viewModel.FateParentViewModel Vm = mVm;
        java.util.List<java.lang.Object> vmContentListGetValue = null;
        java.lang.Integer adaptersapplyStatusArgsStatusIntegerBox0 = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is status (0x1) | vm (0x4) | all (0x8).
            if ((dirtyFlags & 0xdL) != 0) {

                    if (Vm != null) {
                        // read vm.status
                        VmStatus = Vm.getStatus();
                    }
                    // Also called with null, which removes the observer left from a previous view
                    // model.
                    updateLiveDataRegistration(0, VmStatus);


                    // With no vm or no value the Integer stays null, and safeUnbox turns it into
                    // 0, so applyStatus always gets an int.
                    if (VmStatus != null) {
                        // read vm.status.getValue()
                        adaptersapplyStatusArgsStatusIntegerBox0 = VmStatus.getValue();
                    }


                    // read safeUnbox(vm.status.getValue())
                    adaptersapplyStatusArgsStatusIntegerBox0UnboxIntegerVmStatusGetValue = androidx.databinding.ViewDataBinding.safeUnbox(adaptersapplyStatusArgsStatusIntegerBox0);
            }
            // 0xe is contentList (0x2) | vm (0x4) | all (0x8).
            if ((dirtyFlags & 0xel) != 0) {

                    if (Vm != null) {
                        // read vm.contentList
                        VmContentList = Vm.getContentList();
                    }
                    updateLiveDataRegistration(1, VmContentList);


                    // A missing vm or list leaves vmContentListGetValue null, and setListData then
                    // receives null.
                    if (VmContentList != null) {
                        // read vm.contentList.getValue()
                        vmContentListGetValue = VmContentList.getValue();
                    }
            }
        }
        // View updates run after all reads and use the same masks; for example, a status-only
        // change (0x1) leaves the RecyclerView untouched.
        if ((dirtyFlags & 0xdL) != 0) {

            com.velviria.almanac.fate.widget.EmptyAndLoadView.applyStatus(this.vEmptyBox, adaptersapplyStatusArgsStatusIntegerBox0UnboxIntegerVmStatusGetValue);
        }
        if ((dirtyFlags & 0xel) != 0) {

            com.velviria.almanac.base.adapter.BindingAdapters.setListData(this.vRvContent, vmContentListGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.status
        flag 1 (0x2L): vm.contentList
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
