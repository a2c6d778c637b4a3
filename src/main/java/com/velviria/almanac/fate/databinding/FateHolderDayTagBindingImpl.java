/*
 * Binds the day's tag card. setBean stores the YunshiToday and schedules a pass. That pass only
 * clears the dirty flag, so the title, today line and sentence views keep whatever the holder
 * writes into them. A single flag guarded by the binding's monitor carries all pending state.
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
import com.velviria.almanac.base.bean.YunshiToday;
import oms.mmc.fast.BR;

/** Pushes the variables onto the views of fate_holder_day_tag; any change rebinds the whole layout. */
public class FateHolderDayTagBindingImpl extends FateHolderDayTagBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public FateHolderDayTagBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are five slots: the root at 0, then tvTitle, tvToday, llYiYan and tvYiYan at 1 to
        // 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FateHolderDayTagBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (LinearLayout) bindings[3], (TextView) bindings[4]);
        ((View) bindings[0]).setTag(null);
        // Drops the generated binding tags so the views' tags are free for other uses.
        this.tvTitle.setTag(null);
        this.tvToday.setTag(null);
        this.llYiYan.setTag(null);
        this.tvYiYan.setTag(null);
        // Registers this binding on the root so it can be found from that view later.
        setRootTag(root);
        // This must run last, since it schedules a pass over the views the lines above prepared.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 stands for the whole layout, which has no finer flags.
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
        // Only the bean id is accepted. Other ids return false to show the layout does not use
        // them.
        if (BR.bean == variableId) {
            setBean((YunshiToday) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setBean(@Nullable YunshiToday bean) {
        // Stores the reference and schedules a full pass. The pass does not read it, so the views
        // change only when the holder writes them.
        this.mBean = bean;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered, so there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // the holder writes the tag and the sentence itself
    }

    /**
     * All bits stay set until the constructor's invalidateAll replaces them with 0x1, and any
     * nonzero value reads as pending.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
