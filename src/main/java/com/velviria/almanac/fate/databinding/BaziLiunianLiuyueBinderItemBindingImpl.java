/*
 * Finds the title view by id, holds one AdContentModel variable, and copies its title into that
 * view on every rebind. Setting the variable, directly or through setVariable with BR.data, marks
 * the binding dirty and requests a rebind. executeBindings then clears the flag and writes the
 * title unconditionally. No LiveData or observable field is watched, so edits inside a model that
 * is already set reach the view only after setData or invalidateAll is called again.
 */
package com.velviria.almanac.fate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import oms.mmc.repository.dto.model.AdContentModel;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.fate.R;
import oms.mmc.fast.BR;

/** The views of bazi_liunian_liuyue_binder_item found by id; the variables are pushed onto them. */
public class BaziLiunianLiuyueBinderItemBindingImpl extends BaziLiunianLiuyueBinderItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The view with id tvTitle goes to bindings slot 1. Slot 0 is the root, which gives the
        // array size of 2 passed to mapBindings.
        sViewsWithIds.put(R.id.tvTitle, 1);
    }

    public BaziLiunianLiuyueBinderItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private BaziLiunianLiuyueBinderItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, which matches onFieldChange never reporting a change.
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit stands for the whole layout, and any non-zero value counts as pending.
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
        if (BR.data == variableId) {
            setData((AdContentModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setData(@Nullable AdContentModel data) {
        this.mData = data;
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
        // A null model clears the text, so a binding that held another model shows no stale title.
        tvTitle.setText(mData == null ? null : mData.getTitle());
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll runs after this initializer
     * and replaces it with 0x1 before any rebind.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
