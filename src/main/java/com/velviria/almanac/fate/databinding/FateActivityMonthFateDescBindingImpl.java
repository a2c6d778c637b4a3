/*
 * Concrete binding that maps the layout into three slots: 0 is the root LinearLayout, 1 the
 * RecyclerView and 2 the title bar. It observes one LiveData, the view model's content list, and
 * tracks pending work in mDirtyFlags: 0x1 means the list changed, 0x2 a new view model was set,
 * and 0x4 everything must refresh. setVm and the list callback set bits and request a rebind.
 * executeBindings clears the mask under the lock, re-reads and re-registers the list LiveData, and
 * passes its value to BindingAdapters.setListData.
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
import com.velviria.almanac.fate.viewModel.FateMonthDescViewModel;

import almanac.bindings.main.BindingIds;

public class FateActivityMonthFateDescBindingImpl extends FateActivityMonthFateDescBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the title bar needs a fixed slot here; slots 0 and 1 come from the layout's binding
        // tags.
        sViewsWithIds.put(R.id.titleBar, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    // Number of observed LiveData fields
    private static final int BINDING_ONEWAY_COUNT = 1;
    // Total number of views in the layout
    private static final int TOTAL_BINDING_COUNT = 3;
    /**
     * All bits start set, but the constructor's invalidateAll replaces this with 0x4 right away.
     */
    private long mDirtyFlags = -1;
    public FateActivityMonthFateDescBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, TOTAL_BINDING_COUNT, sIncludes, sViewsWithIds));
    }
    private FateActivityMonthFateDescBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, BINDING_ONEWAY_COUNT
            , (com.velviria.almanac.widget.AppThemeTitleBar) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.vRvContent.setTag(null);
        setRootTag(root);
        // Schedules the first pass so the list reflects the current view model as soon as the
        // binding is built.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside the 0x7 mask that executeBindings tests, so a full refresh
                // re-reads the list.
                mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
        // Only the vm variable is known to this layout; any other id returns false.
        if (BindingIds.vm == variableId) {
            setVm((com.velviria.almanac.fate.viewModel.FateMonthDescViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable FateMonthDescViewModel Vm) {
        // The field is assigned before bit 0x2 is set, so the next pass reads the new view model's
        // list and moves the observer to it.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered LiveData, so any other localFieldId is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeVmMContentList((androidx.lifecycle.MutableLiveData<java.util.List<java.lang.Object>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmMContentList(androidx.lifecycle.MutableLiveData<java.util.List<java.lang.Object>> VmMContentList, int fieldId) {
        // BindingIds.all is the id LiveData changes report; returning true makes the base class
        // schedule a rebind.
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing under the lock means changes that land during this pass
            // set bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.velviria.almanac.fate.viewModel.FateMonthDescViewModel vm = mVm;
        java.util.List<java.lang.Object> vmMContentListGet = null;
        androidx.lifecycle.MutableLiveData<java.util.List<java.lang.Object>> vmMContentList = null;

        // 0x7 covers every flag, so any pending change re-reads the list from whatever view model
        // is current.
        if ((dirtyFlags & 0x7L) != 0) {



                if (vm != null) {
                    // read vm.mContentList
                    vmMContentList = vm.getMContentList();
                }
                // With no view model this registers null, so slot 0 stops observing any earlier
                // list.
                updateLiveDataRegistration(0, vmMContentList);


                if ((dirtyFlags & 0x7L) != 0) {

                    if (vmMContentList != null) {
                        // read vm.mContentList.get()
                        vmMContentListGet = vmMContentList.getValue();
                    }
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: a list change sets 0x1, and 0x1 & 0x7 is nonzero, so the adapter gets the
            // current value, which may be null.
            BindingAdapters.setListData(this.vRvContent, vmMContentListGet);
        }
    }
}
