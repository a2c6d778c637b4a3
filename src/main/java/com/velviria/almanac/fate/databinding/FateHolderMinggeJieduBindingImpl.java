/*
 * Implements the chart reading binding over a sixteen-slot bindings array: the root in slot 0 and
 * the fifteen views the parent exposes in slots 1 to 15. setVariable and setBean keep the
 * MingGeData bean and set a single dirty bit, and invalidateAll schedules the rebind.
 * executeBindings clears the bit without writing to any view, so the lists and the circle keep
 * whatever state other code gives them.
 */
package com.velviria.almanac.fate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.fate.bean.MingGeData;
import com.velviria.almanac.fate.widget.CirclePercentageView;
import oms.mmc.fast.BR;

/** Pushes the variables onto the views of fate_holder_mingge_jiedu; any change rebinds the whole layout. */
public class FateHolderMinggeJieduBindingImpl extends FateHolderMinggeJieduBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public FateHolderMinggeJieduBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 16 slots: the root plus fifteen views. No view is found by id alone, so
        // sViewsWithIds stays null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private FateHolderMinggeJieduBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The types follow the layout: slots 9 and 15 are RecyclerViews, slot 14 is the
        // CirclePercentageView, and the rest are TextViews. A mismatch fails with
        // ClassCastException during construction.
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[8], (RecyclerView) bindings[9], (TextView) bindings[10], (TextView) bindings[11], (TextView) bindings[12], (TextView) bindings[13], (CirclePercentageView) bindings[14], (RecyclerView) bindings[15]);
        // Drops the mapping tag from every view, root included.
        for (int i = 0; i < 16; i++) ((View) bindings[i]).setTag(null);
        setRootTag(root);
        // Marks the binding dirty, so the first pending-bindings pass runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction until the next executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // BR.bean is the only id known. A non-MingGeData value throws ClassCastException; null is
        // accepted.
        if (BR.bean == variableId) {
            setBean((MingGeData) variable);
        } else {
            // Any other id leaves the bean unchanged and returns false.
            return false;
        }
        return true;
    }

    @Override
    public void setBean(@Nullable MingGeData bean) {
        this.mBean = bean;
        // Each call dirties the whole layout, whether or not the bean changed.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is zero, so no observable is tracked and every id returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears the pending bit under the lock it shares with invalidateAll and
            // hasPendingBindings.
            mDirtyFlags = 0;
        }
        // the holder writes the texts, the chart and the lists
    }

    /**
     * Starts at all ones, and the constructor's invalidateAll then sets it to 1. It becomes 0 only
     * after executeBindings.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
