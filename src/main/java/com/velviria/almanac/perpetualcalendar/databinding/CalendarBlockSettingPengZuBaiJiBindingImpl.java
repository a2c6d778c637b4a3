/*
 * Shows one string from a SettingPengZuData, its getPazGanZhi value, in a single text view.
 * setData stores the value, sets bit 0x1 and requests a rebind, while invalidateAll replaces the
 * flags with 0x2. executeBindings copies and clears the flags under the lock, and when either bit
 * is set it writes the view, clearing it when no data is held.
 */
package com.velviria.almanac.perpetualcalendar.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velviria.almanac.base.bean.SettingPengZuData;
import com.velviria.almanac.perpetualcalendar.BindingVariableIds;


/**
 * Pushes the SettingPengZuData onto the block's views; a setter marks its dirty bit and the next pass rewrites
 * those views.
 */
public class CalendarBlockSettingPengZuBaiJiBindingImpl extends CalendarBlockSettingPengZuBaiJiBinding {

    /**
     * Both null: no nested bound layouts and no id-only views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * The single text view, index 1 of the mapBindings array.
     */
    @NonNull
    private final TextView mboundView1;

    public CalendarBlockSettingPengZuBaiJiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root and the one text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CalendarBlockSettingPengZuBaiJiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        // The tag is cleared once the view is taken, so the layout's binding tag does not stay on
        // it.
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Forces a first pass so the view is written before any setData call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, keeping only the full-refresh bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings clears the flags set by a setter or invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the data id is handled; other ids return false.
        if (BindingVariableIds.data == variableId) {
            setData((SettingPengZuData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable SettingPengZuData Data) {
        this.mData = Data;
        synchronized(this) {
            // Under the lock so the bit is not lost while a pass is clearing the flags.
            mDirtyFlags |= 0x1L;
        }
        // Listeners are told now; the text changes when the rebind runs.
        notifyPropertyChanged(BindingVariableIds.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so no field change leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copy and clear in one locked step; a later setter sets a new bit.
            mDirtyFlags = 0;
        }
        SettingPengZuData data = mData;
        String pengZu = null;
        // For example, setData(null) gives flags 0x1, which passes the mask, so the view's text is
        // cleared.
        if ((dirtyFlags & 0x3L) != 0) {
            if (data != null) {
            pengZu = data.getPazGanZhi();
            }
            // setText skips the view when its text already equals pengZu.
            TextViewBindingAdapter.setText(this.mboundView1, pengZu);
        }
    }
    /**
     * All ones at the start; the constructor's invalidateAll sets it to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): set by invalidateAll
    flag mapping end*/
}
