/*
 * Concrete binding for fate_holder_liunian_bujv that keeps the usual data binding bookkeeping
 * without binding any values. setBean and setVariable store the LiuNianData and request a rebind.
 * executeBindings only clears the dirty bit, so the views keep whatever was written to them
 * directly.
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
import com.velviria.almanac.fate.bean.LiuNianData;
import oms.mmc.fast.BR;

/** Pushes the variables onto the views of fate_holder_liunian_bujv; any change rebinds the whole layout. */
public class FateHolderLiunianBujvBindingImpl extends FateHolderLiunianBujvBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public FateHolderLiunianBujvBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: root, title, remarks and content list, all found through binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FateHolderLiunianBujvBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (RecyclerView) bindings[3]);
        // Removes the binding tags from the root and the three views once they have been mapped.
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
            setBean((LiuNianData) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setBean(@Nullable LiuNianData bean) {
        this.mBean = bean;
        // Still schedules a rebind, which changes no view and only turns hasPendingBindings back
        // to false when it runs.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // the holder writes the title, remarks and entries
    }

    /**
     * All bits stay set until the constructor's invalidateAll replaces them with the single bit.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
