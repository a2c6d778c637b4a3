/*
 * Fills one TextView from a nullable String variable, with a single long of dirty flags, guarded
 * by the instance lock, recording whether a rebind is pending. Each setter, invalidateAll and
 * onFieldChange set every flag and request a rebind, and executeBindings clears the flags and then
 * writes the text. The constructor maps and untags the views before its closing invalidateAll, so
 * tvText is ready for the first pass.
 */
package com.velviria.almanac.feature.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import oms.mmc.fast.BR;
import com.velviria.almanac.feature.R;
import android.widget.TextView;

/**
 * Binds the variables of garratix_item_decode_vip_intro onto its views: one line of what members get; every change of a variable or of an observed
 * LiveData rebinds it.
 */
public class GarratixItemDecodeVipIntroBindingImpl extends GarratixItemDecodeVipIntroBinding {

    public GarratixItemDecodeVipIntroBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the layout's two tagged views into an array: slot 0 is the root and slot 1 is
        // the text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private GarratixItemDecodeVipIntroBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        this.tvText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // -1L sets all 64 bits, so the whole binding counts as stale, and hasPendingBindings
            // reports true for any non-zero value.
            mDirtyFlags = -1L;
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
            setData((String) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setData(@Nullable String data) {
        this.mData = data;
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared before the view is written, so a setter that runs during the
            // write marks them again and gets another pass instead of being lost.
            mDirtyFlags = 0;
        }
        this.tvText.setText(mData);
    }

    private long mDirtyFlags = -1L;
}
