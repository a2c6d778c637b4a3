/*
 * Binds a SettingHourData and an RAdapter to the block's single RecyclerView. setData marks bit
 * 0x1 and setAdapter bit 0x2, invalidateAll replaces the flags with 0x4, and each of them requests
 * a rebind. In executeBindings the adapter is put on the RecyclerView only when the adapter bit or
 * the full-refresh bit is set. The data's list goes to the adapter through swapData on any set
 * bit, but only while an adapter is held, so data reaches the list only once an adapter has been
 * set.
 */
package com.velviria.almanac.perpetualcalendar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.almanac.base.bean.SettingHourData;
import com.velviria.almanac.perpetualcalendar.BindingVariableIds;
import oms.mmc.fast.multitype.RAdapter;

/**
 * Pushes the SettingHourData onto the block's views; a setter marks its dirty bit and the next pass rewrites
 * those views.
 */
public class CalendarBlockSettingHourBindingImpl extends CalendarBlockSettingHourBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * The only bound view, index 1 of the mapBindings array.
     */
    @NonNull
    private final RecyclerView mboundView1;

    public CalendarBlockSettingHourBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root and the RecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CalendarBlockSettingHourBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        this.mboundView1 = (RecyclerView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // The first pass installs whatever adapter is held and feeds it the current data.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 stands for a full refresh that covers both variables.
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
        // The data and adapter ids are handled; any other id returns false and changes nothing.
        if (BindingVariableIds.data == variableId) {
            setData((SettingHourData) variable);
        }
        else if (BindingVariableIds.adapter == variableId) {
            setAdapter((RAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable SettingHourData Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariableIds.data);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable RAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // A bit separate from data's, so a data-only change does not reset the RecyclerView's
            // adapter.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariableIds.adapter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SettingHourData data = mData;
        RAdapter adapter = mAdapter;
        // 0x6 is the adapter bit 0x2 plus the full-refresh bit 0x4; setData alone gives 0x1 and
        // skips this, so the RecyclerView keeps its current adapter.
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView1.setAdapter(adapter);
        }
        // the hours go to the adapter whenever either variable changes
        if ((dirtyFlags & 0x7L) != 0 && adapter != null) {
            // Trace: setAdapter and then setData before one pass give flags 0x3, so the adapter is
            // set on the view and receives data.getList(), or null when no data is held. An
            // adapter set after the data still gets mData on its own pass through bit 0x2.
            adapter.swapData(data != null ? data.getList() : null);
        }
    }
    /**
     * Starts with all bits set; the constructor's invalidateAll reduces it to 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): adapter
        flag 2 (0x4L): set by invalidateAll
    flag mapping end*/
}
