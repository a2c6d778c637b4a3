/*
 * Copies a JieQiBean's name, sub name, date and intro into four text views. The views are located
 * by id and fill slots 1 to 4 after the root. Two dirty bits drive rebinding. setData sets the low
 * bit, notifies data listeners and requests a rebind. invalidateAll, which the constructor calls,
 * sets the other bit. executeBindings reads and clears both bits under the lock and leaves the
 * views alone when neither is set. Otherwise it rewrites all four, so any setData call refreshes
 * every field.
 */
package com.velviria.almanac.almanac.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import oms.mmc.fast.BR;
import android.widget.TextView;
import com.velviria.almanac.health.bean.JieQiBean;

/**
 * Binds almanac_item_solar_terms_details: a solar term's head: its name, its place among the seasons, its date and its introduction.
 */
public class AlmanacItemSolarTermsDetailsBindingImpl extends AlmanacItemSolarTermsDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.tvName, 1);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.tvSubName, 2);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.tvDate, 3);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.tvIntro, 4);
    }

    public AlmanacItemSolarTermsDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four ids in the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private AlmanacItemSolarTermsDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This replaces the flags, but the 0x3 mask in executeBindings still accepts this bit,
            // so every view is rewritten.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other variable id returns false and leaves the binding unchanged.
        if (BR.data == variableId) {
            setData((JieQiBean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setData(@Nullable JieQiBean value) {
        this.mData = value;
        synchronized(this) {
            // Or-ing keeps a pending invalidate bit, so both reasons survive until the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The bean's own changes are not watched; only calls to setData cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing under one lock means a setData arriving meanwhile marks a new
            // bit for the following pass instead of being lost.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x3L) == 0) return;
        // The field is read once, so all four views come from the same bean even if setData runs
        // while this pass is in progress.
        JieQiBean data = mData;
        this.tvName.setText(data == null ? null : data.getName());
        this.tvSubName.setText(data == null ? null : data.getSub_name());
        this.tvDate.setText(data == null ? null : data.getDate());
        this.tvIntro.setText(data == null ? null : data.getIntro());
    }

    /**
     * All ones until the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
