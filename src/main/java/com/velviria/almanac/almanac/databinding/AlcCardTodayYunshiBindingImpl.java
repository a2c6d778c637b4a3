/*
 * Collects 35 views from the card layout: the root at index 0 and 34 named views. The constructor
 * hands the named views to the base class, clears their tags, links the root to this binding and
 * marks it dirty. setVariable accepts only the bean id. A rebind just resets the dirty flag and
 * writes nothing into any view.
 */
package com.velviria.almanac.almanac.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.velviria.almanac.almanac.view.ArrowBubbleTextView;
import com.velviria.almanac.fate.widget.DanceNumberView;
import com.velviria.almanac.fate.widget.SemiCircleProgressView;
import com.velviria.almanac.fate.widget.VerticalProgressView;
import com.velviria.almanac.base.bean.YunshiToday;
import oms.mmc.fast.BR;

/** Holds the card's bean; the holder writes every view of the card itself. */
public class AlcCardTodayYunshiBindingImpl extends AlcCardTodayYunshiBinding {

    /**
     * With no included layouts and no id map, mapBindings finds the views only through the binding
     * tags the layout carries.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public AlcCardTodayYunshiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 35 is the size of the bindings array: the root plus the 34 views the base class names.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }

    private AlcCardTodayYunshiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 0 is the root, which is not a field. Indices 1 to 34 must follow the base
        // constructor's parameter order, or a view would be cast to the wrong type.
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (RelativeLayout) bindings[3], (ConstraintLayout) bindings[4], (TextView) bindings[5], (SemiCircleProgressView) bindings[6], (TextView) bindings[7], (VerticalProgressView) bindings[8], (DanceNumberView) bindings[9], (TextView) bindings[10], (VerticalProgressView) bindings[11], (DanceNumberView) bindings[12], (TextView) bindings[13], (VerticalProgressView) bindings[14], (DanceNumberView) bindings[15], (TextView) bindings[16], (VerticalProgressView) bindings[17], (DanceNumberView) bindings[18], (TextView) bindings[19], (VerticalProgressView) bindings[20], (DanceNumberView) bindings[21], (ArrowBubbleTextView) bindings[22], (LinearLayout) bindings[23], (TextView) bindings[24], (TextView) bindings[25], (LinearLayout) bindings[26], (TextView) bindings[27], (TextView) bindings[28], (LinearLayout) bindings[29], (TextView) bindings[30], (TextView) bindings[31], (LinearLayout) bindings[32], (TextView) bindings[33], (TextView) bindings[34]);
        ((View) bindings[0]).setTag(null);
        // The binding tags have done their job once the views are found, so they are cleared and
        // the views' tags are left free.
        this.tvTitle.setTag(null);
        this.tvMore.setTag(null);
        this.rlMask.setTag(null);
        this.clContent.setTag(null);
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
        this.tvDesc.setTag(null);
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
        // Tags the root with this binding, so DataBindingUtil.getBinding(root) can find it later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the single dirty bit, the one for bean.
            mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings to run before the next frame instead of running
        // it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that invalidateAll and executeBindings use to write the flag.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false, which tells the caller that this layout has no such
        // variable.
        if (BR.bean == variableId) {
            setBean((YunshiToday) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setBean(@Nullable YunshiToday bean) {
        // Storing a bean, even the same one again, always marks the whole binding dirty.
        this.mBean = bean;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding watches no observable fields, since its local field count is 0, so a change
        // never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Once the flag is reset, hasPendingBindings returns false until the next invalidateAll.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * This all-ones starting value lasts only until the constructor's invalidateAll sets the flag
     * to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
