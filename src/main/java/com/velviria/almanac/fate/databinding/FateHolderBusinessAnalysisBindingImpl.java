/*
 * Binds a BusinessData bean to the analysis holder: setBean stores it and sets the one dirty bit,
 * and executeBindings puts the title of the bean's BaZi ShiYe part in vTvTitle. No observables are
 * registered, so rebinds come only from setBean or invalidateAll.
 */
package com.velviria.almanac.fate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.fate.bean.BusinessData;
import oms.mmc.fast.BR;

/** Pushes the variables onto the views of fate_holder_business_analysis; any change rebinds the whole layout. */
public class FateHolderBusinessAnalysisBindingImpl extends FateHolderBusinessAnalysisBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public FateHolderBusinessAnalysisBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root, then vTvTitle and vRvContentList.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FateHolderBusinessAnalysisBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (RecyclerView) bindings[2]);
        // Clears the binding tags on all three views and tags the root so DataBindingUtil can find
        // this binding from it.
        for (int i = 0; i < 3; i++) ((View) bindings[i]).setTag(null);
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
     * No local fields exist, so there is nothing to react to here.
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
        // A null bean, BaZi or ShiYe leaves the title as null, shown as empty text; only the title
        // is written in this pass.
        this.vTvTitle.setText(mBean == null || mBean.getBaZi() == null || mBean.getBaZi().getShiYe() == null ? null : mBean.getBaZi().getShiYe().getTitle());
    }

    /**
     * All bits set at first; invalidateAll in the constructor reduces it to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
