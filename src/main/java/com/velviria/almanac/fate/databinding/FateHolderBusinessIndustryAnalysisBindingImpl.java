/*
 * Fills the trade-analysis views from the career section of BusinessData. setBean stores the bean
 * and calls invalidateAll, which sets the dirty mark and requests a rebind. executeBindings then
 * clears the mark and writes all five texts in one pass. One dirty bit stands for the whole
 * layout, so no per-field change tracking is done.
 */
package com.velviria.almanac.fate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.fate.bean.BusinessData;
import oms.mmc.fast.BR;

/** Pushes the variables onto the views of fate_holder_business_industry_analysis; any change rebinds the whole layout. */
public class FateHolderBusinessIndustryAnalysisBindingImpl extends FateHolderBusinessIndustryAnalysisBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public FateHolderBusinessIndustryAnalysisBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps six views: the root at slot 0 and the five text views at slots 1 to 5, which the
        // private constructor casts in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FateHolderBusinessIndustryAnalysisBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5]);
        // Clears the tags the views were located by, so none stays on a view after mapping.
        for (int i = 0; i < 6; i++) ((View) bindings[i]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough because every change rebinds every view; hasPendingBindings only
            // tests for a nonzero value.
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
        if (BR.bean == variableId) {
            // A value of another type fails the cast with ClassCastException. An unknown id
            // changes nothing and is reported by returning false.
            setBean((BusinessData) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setBean(@Nullable BusinessData bean) {
        this.mBean = bean;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared before the bean is read, so a setBean that lands during the bind
            // sets it again and gets its own pass.
            mDirtyFlags = 0;
        }
        com.velviria.almanac.fate.bean.BusinessCareer career = mBean == null ? null : mBean.getCareer();
        this.vTvTitle.setText(career == null ? null : career.getTitle());
        this.vTvGoodTitle.setText(career == null || career.getGoodCareer() == null ? null : career.getGoodCareer().getTitle());
        // Each entry of the good-career list goes on its own line, so entries "a" and "b" show as
        // two lines. A null at any level leaves the view empty.
        this.vTvGood.setText(career == null || career.getGoodCareer() == null || career.getGoodCareer().getDec() == null ? null : String.join("\n", career.getGoodCareer().getDec()));
        this.vTvBadTitle.setText(career == null || career.getBadCareer() == null ? null : career.getBadCareer().getTitle());
        this.vTvBad.setText(career == null || career.getBadCareer() == null || career.getBadCareer().getDec() == null ? null : String.join("\n", career.getBadCareer().getDec()));
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
