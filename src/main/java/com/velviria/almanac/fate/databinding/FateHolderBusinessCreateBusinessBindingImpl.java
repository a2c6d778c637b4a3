/*
 * Binds a BusinessData bean to the start-business holder: setBean stores it and sets the single
 * dirty bit, and executeBindings takes the bean's StartBusiness and writes its title plus its
 * start and partner line lists, each joined with newlines. No observables are registered, so
 * rebinds come only from setBean or invalidateAll.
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

/** Pushes the variables onto the views of fate_holder_business_create_business; any change rebinds the whole layout. */
public class FateHolderBusinessCreateBusinessBindingImpl extends FateHolderBusinessCreateBusinessBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public FateHolderBusinessCreateBusinessBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root, then vTvTitle, vTvStart and vTvPartner.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FateHolderBusinessCreateBusinessBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        for (int i = 0; i < 4; i++) ((View) bindings[i]).setTag(null);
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
        if (BR.bean == variableId) {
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

    /**
     * Zero local fields, so no change callbacks are expected; returning false marks any as
     * unhandled.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // A null bean makes start null, which blanks all three TextViews.
        com.velviria.almanac.fate.bean.StartBusiness start = mBean == null ? null : mBean.getStartBusiness();
        this.vTvTitle.setText(start == null ? null : start.getTitle());
        // String.join puts one newline between lines: a list of "a" and "b" shows as two rows, an
        // empty list as empty text, and a null at any step as null.
        this.vTvStart.setText(start == null || start.getStart() == null || start.getStart().getDec() == null ? null : String.join("\n", start.getStart().getDec()));
        this.vTvPartner.setText(start == null || start.getPartner() == null || start.getPartner().getDec() == null ? null : String.join("\n", start.getPartner().getDec()));
    }

    /**
     * Every bit set at first; the constructor's invalidateAll narrows it to 0x1, and each
     * executeBindings resets it to 0.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
