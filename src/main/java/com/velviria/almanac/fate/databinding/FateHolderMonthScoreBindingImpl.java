/*
 * Writes the histogram and the summary texts from three stored variables, all marked by one dirty
 * bit. Each setter stores its value and calls invalidateAll. executeBindings clears the bit and
 * hands the bar and row lists to the histogram together with a true flag. It then writes the
 * summary's title and its joined description.
 */
package com.velviria.almanac.fate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.fate.widget.HistogramView;
import oms.mmc.fast.BR;

/** Pushes the variables onto the views of fate_holder_month_score; any change rebinds the whole layout. */
public class FateHolderMonthScoreBindingImpl extends FateHolderMonthScoreBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public FateHolderMonthScoreBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root, the histogram, the title and the content.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FateHolderMonthScoreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is cast to HistogramView and slots 2 and 3 to TextView, matching the super
        // constructor's order.
        super(bindingComponent, root, 0, (HistogramView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        // Clears the lookup tags on all four views once they are found.
        for (int i = 0; i < 4; i++) ((View) bindings[i]).setTag(null);
        setRootTag(root);
        // Queues the first pass, which runs with null values if no setter was called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit covers all three variables, so changing any one of them rewrites every view.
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
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Unknown ids return false; the list casts are unchecked, so only the List type is checked
        // here and a list with other elements gets through until it is read.
        if (BR.row == variableId) {
            setRow((java.util.List<com.velviria.almanac.fate.widget.HistogramView.LineData>) variable);
        } else if (BR.bean == variableId) {
            setBean((java.util.List<com.velviria.almanac.fate.widget.HistogramView.HistogramData>) variable);
        } else if (BR.data == variableId) {
            setData((com.velviria.almanac.fate.bean.MonthGeneral) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setRow(@Nullable java.util.List<com.velviria.almanac.fate.widget.HistogramView.LineData> row) {
        // Each setter stores first and then invalidates, so the pass sees the newest value.
        this.mRow = row;
        invalidateAll();
    }

    @Override
    public void setBean(@Nullable java.util.List<com.velviria.almanac.fate.widget.HistogramView.HistogramData> bean) {
        this.mBean = bean;
        invalidateAll();
    }

    @Override
    public void setData(@Nullable com.velviria.almanac.fate.bean.MonthGeneral data) {
        this.mData = data;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the writes, so a setter that runs during them queues another pass.
            mDirtyFlags = 0;
        }
        // mBean is the bar list and mRow is the row list; both are passed as they are, null
        // included.
        this.vHistogram.setData(mBean, mRow, true);
        // A null summary gives a null title.
        this.vTvTitle.setText(mData == null ? null : mData.getTitle());
        // Example: a summary whose description is ["rise", "fall"] shows "rise\nfall" on two
        // lines; a null summary or null description gives null, so String.join never receives a
        // null list.
        this.vTvContent.setText(mData == null || mData.getDec() == null ? null : String.join("\n", mData.getDec()));
    }

    /**
     * All bits are set at first; a nonzero value means a pass is pending.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
