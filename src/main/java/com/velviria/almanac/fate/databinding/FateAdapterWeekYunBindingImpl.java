/*
 * Binds the week row layout: on each rebind it writes the bean's best and worst time, each with
 * its analysis, into tvBest and tvWorst. The title, box layout and lock box are left to other
 * code. Both setters store their variable and request a rebind; the binding watches no
 * observables.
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
import com.velviria.almanac.base.bean.FigureX;
import com.velviria.almanac.base.bean.MostTime;
import com.velviria.almanac.fate.widget.FateLockBoxView;
import oms.mmc.fast.BR;

/** Pushes the variables onto the views of fate_adapter_week_yun; any change rebinds the whole layout. */
public class FateAdapterWeekYunBindingImpl extends FateAdapterWeekYunBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public FateAdapterWeekYunBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0 and the five views in layout order at 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FateAdapterWeekYunBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means the bean's own changes are not observed; the row redraws
        // only when a setter runs.
        super(bindingComponent, root, 0, (TextView) bindings[1], (LinearLayout) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (FateLockBoxView) bindings[5]);
        for (int i = 0; i < 6; i++) ((View) bindings[i]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        if (BR.figure == variableId) {
            setFigure((FigureX) variable);
        } else if (BR.bean == variableId) {
            setBean((MostTime) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setFigure(@Nullable FigureX figure) {
        this.mFigure = figure;
        invalidateAll();
    }

    @Override
    public void setBean(@Nullable MostTime bean) {
        this.mBean = bean;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields exist, so there is never a field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        com.velviria.almanac.base.bean.MostTime bean = mBean;
        // Null parts become empty strings and two spaces separate time and analysis; a bean with
        // best time "9:00" and no analysis gives "9:00  ". A null bean passes null, which TextView
        // shows as empty text.
        this.tvBest.setText(bean == null ? null : (bean.getBestTime() == null ? "" : bean.getBestTime()) + "  " + (bean.getBestAnalysis() == null ? "" : bean.getBestAnalysis()));
        // Same rule for the worst time and its analysis.
        this.tvWorst.setText(bean == null ? null : (bean.getWorstTime() == null ? "" : bean.getWorstTime()) + "  " + (bean.getWorstAnalysis() == null ? "" : bean.getWorstAnalysis()));
    }

    /**
     * All bits set at construction, so the row counts as pending until bound.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
