/*
 * Fills the title and bottom text from the bean and tracks a pending pass with a single dirty bit.
 * setBean stores the bean and calls invalidateAll, which sets the bit and requests a rebind.
 * executeBindings then clears the bit and writes both texts from whatever bean is stored at that
 * moment.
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
import oms.mmc.fast.BR;

/** Pushes the variables onto the views of fate_holder_month_desc_content; any change rebinds the whole layout. */
public class FateHolderMonthDescContentBindingImpl extends FateHolderMonthDescContentBinding {

    /**
     * No included layouts, so every view comes from this layout itself.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id table, so mapBindings finds the views only by their binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public FateHolderMonthDescContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: index 0 is the root, and 1 to 3 are the title, list and bottom text in that
        // order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FateHolderMonthDescContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (RecyclerView) bindings[2], (TextView) bindings[3]);
        // Clears the tag on every mapped view, root included, once mapBindings has used the tags
        // to find them.
        for (int i = 0; i < 4; i++) ((View) bindings[i]).setTag(null);
        // Stores this binding on the root view so it can be got back from that view.
        setRootTag(root);
        // Runs after the field initializer, so the all-ones starting flags drop to 1 and the first
        // pass is queued.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 1 is used, so every change rebinds everything.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings runs, and true again after any setter.
            return mDirtyFlags != 0;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true only for the bean id; any other id changes nothing and returns false, and a
        // value that is not a MonthDescDec throws ClassCastException at the cast.
        if (BR.bean == variableId) {
            setBean((com.velviria.almanac.fate.bean.MonthDescDec) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setBean(@Nullable com.velviria.almanac.fate.bean.MonthDescDec bean) {
        this.mBean = bean;
        // The bean is stored before invalidating, so the queued pass reads the new value.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The field count is 0, so nothing observable is registered and no field change triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the views are written, so a setter that runs during the write marks
            // the binding dirty again instead of being lost.
            mDirtyFlags = 0;
        }
        // With a null bean, for example before setBean is called, both texts are set to null.
        this.vTvTitle.setText(mBean == null ? null : mBean.getTitle());
        this.vTvBottom.setText(mBean == null ? null : mBean.getBottomDesc());
    }

    /**
     * Starts with every bit set, so any nonzero check reads as pending; the constructor's
     * invalidateAll then sets it to 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
