/*
 * Keeps a compare screen's views in step with an AlmanacCompareVm and two MultiTypeAdapter
 * instances, using a bit mask of dirty flags to decide what to refresh. The three setters and the
 * LiveData observer each set one bit and request a rebind. executeBindings later takes and clears
 * the mask under the lock and updates only the views whose masks overlap it. The VM's compareData
 * list feeds both RecyclerViews and controls the add button, which is shown while the list holds
 * fewer than five items, and the button's click is routed back into the VM's date picker.
 */
package com.velviria.almanac.almanac.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velviria.almanac.almanac.BR;
import com.velviria.almanac.almanac.R;
import com.velviria.almanac.expansion.BindingAdapters;

import bindingcallback.CallbackListener;

import account.VipManager;

public class AlmanacFragmentHuangliCompareBindingImpl extends AlmanacFragmentHuangliCompareBinding implements CallbackListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Registers tvDate and llFirstColumn by id at slots 5 and 6 of the bindings array, where
        // the private constructor reads them back.
        sViewsWithIds.put(R.id.tvDate, 5);
        sViewsWithIds.put(R.id.llFirstColumn, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Click listener for btnCalendarAdd. It is created once in the constructor with source id 1
     * and attached on each full refresh.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback10;

    public AlmanacFragmentHuangliCompareBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a seven-slot array: slot 0 holds the root ConstraintLayout, slots 1 to
        // 4 the bound views, and slots 5 and 6 the views registered by id above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AlmanacFragmentHuangliCompareBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; slot 0 is later used for vm.compareData.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        this.blockVip.setTag(null);
        this.btnCalendarAdd.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvRowCell.setTag(null);
        this.rvRowFirst.setTag(null);
        setRootTag(root);
        // listeners
        mCallback10 = new CallbackListener(this, 1);
        // Schedules the first full bind, so every view is set up once before any setter has run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x10 alone is the full-refresh bit and every
                // update mask in executeBindings includes it.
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
        // Unknown ids return false so the caller can tell that the variable was not accepted. A
        // value of the wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.rowCellAdapter == variableId) {
            setRowCellAdapter((com.drakeet.multitype.MultiTypeAdapter) variable);
        }
        else if (BR.vm == variableId) {
            setVm((com.velviria.almanac.almanac.vm.AlmanacCompareVm) variable);
        }
        else if (BR.rowFirstAdapter == variableId) {
            setRowFirstAdapter((com.drakeet.multitype.MultiTypeAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRowCellAdapter(@Nullable com.drakeet.multitype.MultiTypeAdapter RowCellAdapter) {
        this.mRowCellAdapter = RowCellAdapter;
        synchronized(this) {
            // Bit 0x2 is tested only by the rvRowCell mask 0x17. A new cell adapter therefore
            // leaves the add button and rvRowFirst untouched.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.rowCellAdapter);
        super.requestRebind();
    }
    @Override
    public void setVm(@Nullable com.velviria.almanac.almanac.vm.AlmanacCompareVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x4 is in the masks 0x15, 0x17 and 0x1d, so a new VM re-reads compareData and
            // refreshes both lists and the add button.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setRowFirstAdapter(@Nullable com.drakeet.multitype.MultiTypeAdapter RowFirstAdapter) {
        this.mRowFirstAdapter = RowFirstAdapter;
        synchronized(this) {
            // Bit 0x8 is only in mask 0x1d, so this rebinds rvRowFirst alone.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.rowFirstAdapter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the compareData LiveData registered during executeBindings.
                // Returning true tells the base class to schedule a rebind.
                return onChangeVmCompareData((androidx.lifecycle.MutableLiveData<java.util.List<com.velviria.almanac.almanac.vm.AlmanacCompareVm.CompareItem>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmCompareData(androidx.lifecycle.MutableLiveData<java.util.List<com.velviria.almanac.almanac.vm.AlmanacCompareVm.CompareItem>> VmCompareData, int fieldId) {
        // Only a whole-value change (BR._all) marks bit 0x1. Other field ids are ignored, and no
        // rebind follows them.
        if (fieldId == BR._all) {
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
            // The mask is copied and cleared under the lock, so setters called during this pass
            // mark bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.drakeet.multitype.MultiTypeAdapter rowCellAdapter = mRowCellAdapter;
        com.velviria.almanac.almanac.vm.AlmanacCompareVm vm = mVm;
        com.drakeet.multitype.MultiTypeAdapter rowFirstAdapter = mRowFirstAdapter;
        java.util.List<com.velviria.almanac.almanac.vm.AlmanacCompareVm.CompareItem> vmCompareDataGetValue = null;
        androidx.lifecycle.LiveData<java.util.List<com.velviria.almanac.almanac.vm.AlmanacCompareVm.CompareItem>> vmCompareData = null;
        int vmCompareDataGetValueSize = 0;
        boolean vmCompareDataGetValueSizeLessThan5 = false;
        boolean notParkMode = false;

        // Any dirty bit re-reads vm.compareData and re-registers slot 0, so a replaced VM's
        // LiveData is observed. When the VM is null, null is registered.
        if ((dirtyFlags & 0x1fL) != 0) {

                if (vm != null) {
                    // read vm.compareData
                    vmCompareData = vm.getCompareData();
                }
                updateLiveDataRegistration(0, vmCompareData);

                if (vmCompareData != null) {
                    // read vm.compareData.getValue()
                    vmCompareDataGetValue = vmCompareData.getValue();
                }

                // Example: a list of 4 items gives size 4 and true, so the add button is shown; 5
                // items gives false. A null VM or a null list counts as size 0 and shows the
                // button.
                if ((dirtyFlags & 0x15L) != 0) {

                        // read vm.compareData.getValue().size()
                        vmCompareDataGetValueSize = vmCompareDataGetValue != null ? vmCompareDataGetValue.size() : 0;

                        // read vm.compareData.getValue().size() < 5
                        vmCompareDataGetValueSizeLessThan5 = vmCompareDataGetValueSize < 5;
                }
        }
        // VipManager.isVip() is read only on a full refresh, so a later change in VIP state does
        // not reach blockVip until invalidateAll runs again.
        if ((dirtyFlags & 0x10L) != 0) {
                // read !VipManager.isVip()
                notParkMode = !VipManager.isVip();
        }
        // batch finished

        if ((dirtyFlags & 0x10L) != 0) {

            BindingAdapters.setVisibleOrGone(this.blockVip, notParkMode);
            this.btnCalendarAdd.setOnClickListener(mCallback10);
            // RecyclerView setup runs once per full refresh, before the list contents are bound
            // later in the same pass.
            BindingAdapters.setupRecyclerView(this.rvRowCell, null);
            BindingAdapters.setupRecyclerView(this.rvRowFirst, null);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            BindingAdapters.setVisibleOrGone(this.btnCalendarAdd, vmCompareDataGetValueSizeLessThan5);
        }
        if ((dirtyFlags & 0x17L) != 0) {

            // Both lists receive the same compareData value. rvRowCell rebinds when its adapter,
            // the VM, the data or a full refresh is dirty.
            BindingAdapters.bindRecyclerList(this.rvRowCell, rowCellAdapter, vmCompareDataGetValue, null);
        }
        if ((dirtyFlags & 0x1dL) != 0) {

            // rvRowFirst rebinds on its own adapter bit 0x8 instead of 0x2, and otherwise on the
            // same bits as rvRowCell.
            BindingAdapters.bindRecyclerList(this.rvRowFirst, rowFirstAdapter, vmCompareDataGetValue, null);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // vm
        com.velviria.almanac.almanac.vm.AlmanacCompareVm vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;

        // The VM is read at click time, so a click before setVm, or after it was set to null, does
        // nothing. sourceId is not checked because only the one callback exists.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {

            vm.showDatePickerDialog(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
