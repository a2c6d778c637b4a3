/*
 * Implements the month score binding over a twenty-three-slot array: slot 0 is the root and slots
 * 1 to 22 become the parent's view fields. setVariable and setBean keep the MonthData bean and set
 * a single dirty bit, which invalidateAll pairs with a rebind request. executeBindings clears the
 * bit and writes no score, text or progress, so the views show whatever other code puts there.
 */
package com.velviria.almanac.fate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.base.bean.MonthData;
import com.velviria.almanac.fate.widget.DanceNumberView;
import com.velviria.almanac.fate.widget.FateLockBoxView;
import com.velviria.almanac.fate.widget.SemiCircleProgressView;
import com.velviria.almanac.fate.widget.VerticalProgressView;
import oms.mmc.fast.BR;

/** Pushes the variables onto the views of fate_holder_month_chart; any change rebinds the whole layout. */
public class FateHolderMonthChartBindingImpl extends FateHolderMonthChartBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public FateHolderMonthChartBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 23 slots: the root plus 22 views. sViewsWithIds is null because no view is
        // found by id alone.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    private FateHolderMonthChartBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // From slot 7 the slot types repeat in threes: TextView, VerticalProgressView,
        // DanceNumberView. So slot 8 is pbGanQing and slot 21 is tvJianKangScore. Slot 6 must be
        // the SemiCircleProgressView and slot 22 the FateLockBoxView, or construction fails with
        // ClassCastException.
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (SemiCircleProgressView) bindings[6], (TextView) bindings[7], (VerticalProgressView) bindings[8], (DanceNumberView) bindings[9], (TextView) bindings[10], (VerticalProgressView) bindings[11], (DanceNumberView) bindings[12], (TextView) bindings[13], (VerticalProgressView) bindings[14], (DanceNumberView) bindings[15], (TextView) bindings[16], (VerticalProgressView) bindings[17], (DanceNumberView) bindings[18], (TextView) bindings[19], (VerticalProgressView) bindings[20], (DanceNumberView) bindings[21], (FateLockBoxView) bindings[22]);
        // Clears the tag of every mapped view, the root too.
        for (int i = 0; i < 23; i++) ((View) bindings[i]).setTag(null);
        setRootTag(root);
        // Leaves one rebind pending from construction.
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
            // Returns true while the bit from invalidateAll is still set.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // BR.bean is the only variable. A value of another type throws ClassCastException; null is
        // stored as is.
        if (BR.bean == variableId) {
            setBean((MonthData) variable);
        } else {
            // Any other id changes nothing and returns false.
            return false;
        }
        return true;
    }

    @Override
    public void setBean(@Nullable MonthData bean) {
        this.mBean = bean;
        // Dirties the whole layout on every call, even for an equal bean.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, because the local field count is 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears the bit under the lock; mBean is not read.
            mDirtyFlags = 0;
        }
        // the holder writes the scores and texts
    }

    /**
     * Holds all ones from the initializer, 1 after the constructor, and 0 once bound.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
