package com.velviria.almanac.almanac.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.almanac.almanac.vm.AlmanacCompareVm;

import java.util.List;

import oms.mmc.fast.BR;
import oms.mmc.fast.multitype.RAdapter;

/**
 * Binds almanac_fragment_huangli_compare: both adapters to their lists, the view model's
 * compareData (observed while the fragment lives) to both, and the add button to the date picker.
 */
public class AlmanacFragmentHuangliCompareBindingImpl extends AlmanacFragmentHuangliCompareBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.rvRowFirst, 1);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.rvRowCell, 2);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.btnAdd, 3);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.blockVip, 4);
    }

    public AlmanacFragmentHuangliCompareBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private AlmanacFragmentHuangliCompareBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (RecyclerView) bindings[1], (RecyclerView) bindings[2], (TextView) bindings[3], (TextView) bindings[4]);
        ((View) bindings[0]).setTag(null);
        this.btnAdd.setOnClickListener(v -> {
            AlmanacCompareVm vm = mVm;
            if (vm != null) vm.showDatePickerDialog(v);
        });
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10L;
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
            setVm((AlmanacCompareVm) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVm(@Nullable AlmanacCompareVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setRowFirstAdapter(@Nullable RAdapter adapter) {
        this.mRowFirstAdapter = adapter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR._all);
        super.requestRebind();
    }

    @Override
    public void setRowCellAdapter(@Nullable RAdapter adapter) {
        this.mRowCellAdapter = adapter;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR._all);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AlmanacCompareVm vm = mVm;
        if ((dirtyFlags & 0x12L) != 0) {
            updateLiveDataRegistration(0, vm == null ? null : vm.getCompareData());
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.rvRowFirst.setAdapter(mRowFirstAdapter);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.rvRowCell.setAdapter(mRowCellAdapter);
        }
        List<?> days = vm == null ? null : vm.getCompareData().getValue();
        if ((dirtyFlags & 0x1FL) != 0) {
            if (mRowFirstAdapter != null) mRowFirstAdapter.swapData(days);
            if (mRowCellAdapter != null) mRowCellAdapter.swapData(days);
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.compareData
        flag 1 (0x2L): vm
        flag 2 (0x4L): rowFirstAdapter
        flag 3 (0x8L): rowCellAdapter
        flag 4 (0x10L): set by invalidateAll
    flag mapping end*/
}
