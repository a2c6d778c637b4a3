/*
 * Writes the positive and negative texts from a MonthData bean, joining each list with line
 * breaks. setBean stores the bean and sets one dirty bit. executeBindings clears the bit, reads
 * the bean once into a local and then writes both texts.
 */
package com.velviria.almanac.fate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.base.bean.MonthData;
import com.velviria.almanac.fate.widget.FateLockBoxView;
import oms.mmc.fast.BR;

/** Pushes the variables onto the views of fate_holder_month_yun; any change rebinds the whole layout. */
public class FateHolderMonthYunBindingImpl extends FateHolderMonthYunBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id table, so all six views are found by their binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public FateHolderMonthYunBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root at 0 and the six views at 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FateHolderMonthYunBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order must match the super constructor: slot 1 is the box, slots 2 to 5 are the four
        // texts and slot 6 is the lock box.
        super(bindingComponent, root, 0, (LinearLayout) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (FateLockBoxView) bindings[6]);
        // All seven tags are cleared after mapping.
        for (int i = 0; i < 7; i++) ((View) bindings[i]).setTag(null);
        setRootTag(root);
        // Queues the first pass; with no bean, both texts become null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit covers the whole layout.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the bean id is accepted; a value that is not MonthData throws ClassCastException.
        if (BR.bean == variableId) {
            setBean((MonthData) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setBean(@Nullable MonthData bean) {
        // Stored before invalidating, so the next pass reads it.
        this.mBean = bean;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The bean is not observed, so changes to its lists show only after setBean or
        // invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared first, so a setter that runs during the write queues another pass.
            mDirtyFlags = 0;
        }
        // Read once into a local, so both texts come from the same bean.
        com.velviria.almanac.base.bean.MonthData bean = mBean;
        // Example: positive energy ["calm", "luck"] becomes "calm\nluck"; a null bean or a null
        // list gives null, and an empty list gives empty text.
        this.tvPositive.setText(bean == null || bean.getPositiveEnergy() == null ? null : android.text.TextUtils.join("\n", bean.getPositiveEnergy()));
        // The negative list follows the same rule.
        this.tvNegative.setText(bean == null || bean.getNegativeEnergy() == null ? null : android.text.TextUtils.join("\n", bean.getNegativeEnergy()));
    }

    /**
     * All bits are set at first; any nonzero value means a pass is pending.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
