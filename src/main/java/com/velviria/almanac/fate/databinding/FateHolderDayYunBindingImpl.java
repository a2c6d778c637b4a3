/*
 * Fills the day's guide card. setBean keeps the YunshiToday and schedules a pass. The pass writes
 * five texts: the good and the bad field names, each field's energy list joined into one line, and
 * the general comment. The labels, title, summary and lock box are not written here. One dirty
 * flag stands for the whole layout, so any change rewrites all five texts.
 */
package com.velviria.almanac.fate.databinding;

import almanac.bindings.tenquestion.FateDisplayUtils;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.base.bean.YunshiToday;
import oms.mmc.fast.BR;

/** Pushes the variables onto the views of fate_holder_day_yun; any change rebinds the whole layout. */
public class FateHolderDayYunBindingImpl extends FateHolderDayYunBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public FateHolderDayYunBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are twelve slots: the root at 0 and the eleven views at 1 to 11, cast in the order
        // the superclass constructor lists them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private FateHolderDayYunBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (LinearLayout) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[8], (TextView) bindings[9], (TextView) bindings[10], (TextView) bindings[11]);
        ((View) bindings[0]).setTag(null);
        // Clears each generated binding tag so the views' tags are free.
        this.tvTitle.setTag(null);
        this.vLlBox.setTag(null);
        this.tvHaoYunLabel.setTag(null);
        this.tvHaoYun.setTag(null);
        this.tvHaoYunDesc.setTag(null);
        this.tvMeiYunLabel.setTag(null);
        this.tvMeiYun.setTag(null);
        this.tvMeiYunDesc.setTag(null);
        this.tvXiaoJie.setTag(null);
        this.tvComment.setTag(null);
        this.vLockBox.setTag(null);
        setRootTag(root);
        // Schedules the first pass, which clears the five bound texts while no bean is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One flag covers everything, and 0x1 means a pass is due.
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
        // Accepts only the bean id. A value that is not a YunshiToday throws on the cast.
        if (BR.bean == variableId) {
            setBean((YunshiToday) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setBean(@Nullable YunshiToday bean) {
        // Any set, even of the same object, schedules a full rewrite.
        this.mBean = bean;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observable fields were registered, so no change reaches this method.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the reads, so a setBean made during the pass schedules another pass.
            mDirtyFlags = 0;
        }
        // The field is read once into a local, so all five texts come from the same object within
        // one pass.
        YunshiToday bean = mBean;
        // FateDisplayUtils turns the positive type into its display title, and the negative type
        // goes through the same call on the next line.
        this.tvHaoYun.setText(bean == null ? null : FateDisplayUtils.INSTANCE.getCategoryTitle(bean.getPositiveType()));
        this.tvMeiYun.setText(bean == null ? null : FateDisplayUtils.INSTANCE.getCategoryTitle(bean.getNegativeType()));
        // Joins the list with "、", so ["a", "b", "c"] becomes "a、b、c". A single item shows alone,
        // an empty list gives an empty string, and a null list clears the text.
        this.tvHaoYunDesc.setText(bean == null || bean.getPositiveEnergy() == null ? null : TextUtils.join("、", bean.getPositiveEnergy()));
        this.tvMeiYunDesc.setText(bean == null || bean.getNegativeEnergy() == null ? null : TextUtils.join("、", bean.getNegativeEnergy()));
        // A null comment also clears the view.
        this.tvComment.setText(bean == null ? null : bean.getGeneralComment());
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
