/*
 * Binds YunshiToday to the daily chart layout, but the only thing it sets from the bean is the
 * total score, as the content description of tvTotal. setBean stores the bean and calls
 * invalidateAll, which sets the single dirty bit and requests a rebind. executeBindings clears the
 * bit and reads the first entry of the score list. No other view is written here.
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
import com.velviria.almanac.base.bean.Score;
import com.velviria.almanac.base.bean.YunshiToday;
import com.velviria.almanac.fate.widget.BubbleDialogView;
import com.velviria.almanac.fate.widget.DanceNumberView;
import com.velviria.almanac.fate.widget.SemiCircleProgressView;
import com.velviria.almanac.fate.widget.VerticalProgressView;
import java.util.List;
import oms.mmc.fast.BR;

/** Pushes the variables onto the views of fate_holder_day_chart; any change rebinds the whole layout. */
public class FateHolderDayChartBindingImpl extends FateHolderDayChartBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public FateHolderDayChartBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirty-four mapped views: the root at slot 0 and the 33 named views at slots 1 to 33,
        // cast in the order the superclass constructor expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }

    private FateHolderDayChartBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (SemiCircleProgressView) bindings[5], (TextView) bindings[6], (VerticalProgressView) bindings[7], (DanceNumberView) bindings[8], (TextView) bindings[9], (VerticalProgressView) bindings[10], (DanceNumberView) bindings[11], (TextView) bindings[12], (VerticalProgressView) bindings[13], (DanceNumberView) bindings[14], (TextView) bindings[15], (VerticalProgressView) bindings[16], (DanceNumberView) bindings[17], (TextView) bindings[18], (VerticalProgressView) bindings[19], (DanceNumberView) bindings[20], (LinearLayout) bindings[21], (TextView) bindings[22], (TextView) bindings[23], (LinearLayout) bindings[24], (TextView) bindings[25], (TextView) bindings[26], (LinearLayout) bindings[27], (TextView) bindings[28], (TextView) bindings[29], (LinearLayout) bindings[30], (TextView) bindings[31], (TextView) bindings[32], (BubbleDialogView) bindings[33]);
        ((View) bindings[0]).setTag(null);
        this.tvTitle.setTag(null);
        this.tvDate.setTag(null);
        this.tvEnter.setTag(null);
        this.tvTotal.setTag(null);
        this.pbTotal.setTag(null);
        this.tvGanQing.setTag(null);
        this.pbGanQing.setTag(null);
        this.tvGanQingScore.setTag(null);
        this.tvShiYe.setTag(null);
        this.pbShiYe.setTag(null);
        this.tvShiYeScore.setTag(null);
        this.tvCaiYun.setTag(null);
        this.pbCaiYun.setTag(null);
        this.tvCaiYunScore.setTag(null);
        this.tvChuXing.setTag(null);
        this.pbChuXing.setTag(null);
        this.tvChuXingScore.setTag(null);
        this.tvJianKang.setTag(null);
        this.pbJianKang.setTag(null);
        this.tvJianKangScore.setTag(null);
        this.llColor.setTag(null);
        this.tvColorLabel.setTag(null);
        this.tvLuckyColor.setTag(null);
        this.llNum.setTag(null);
        this.tvNumLabel.setTag(null);
        this.tvLuckyNum.setTag(null);
        this.llDirection.setTag(null);
        this.tvDirectionLabel.setTag(null);
        this.tvLuckyDirection.setTag(null);
        this.llFood.setTag(null);
        this.tvFoodLabel.setTag(null);
        this.tvLuckyFood.setTag(null);
        this.tvDesc.setTag(null);
        // Stores this binding on the root so it can be looked up from the view later.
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
            // Any nonzero value means executeBindings has not run since the last change.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.bean == variableId) {
            // Returns true only for BR.bean; a value that is neither a YunshiToday nor null fails
            // the cast.
            setBean((YunshiToday) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setBean(@Nullable YunshiToday bean) {
        this.mBean = bean;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so only setBean and invalidateAll cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the bean is read, so a setBean during this pass marks the binding
            // dirty for another one.
            mDirtyFlags = 0;
        }
        // the overall score stands under its title; the other fields' numbers come from the holder
        List<Score> scores = mBean == null ? null : mBean.getScores();
        // Index 0 is taken as the total; a null or empty list gives null instead of an
        // IndexOutOfBoundsException.
        Score total = scores == null || scores.isEmpty() ? null : scores.get(0);
        // A first score of 85 gives the description "85". With no total, the description is
        // cleared to null.
        this.tvTotal.setContentDescription(total == null ? null : String.valueOf(total.getScore()));
    }

    /**
     * Starts with all bits set; the constructor's invalidateAll replaces it with 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
