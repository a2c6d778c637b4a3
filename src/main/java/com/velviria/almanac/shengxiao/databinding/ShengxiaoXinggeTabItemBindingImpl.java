/*
 * Sets tvTab to the bindable title: setTabText and invalidateAll mark the single dirty flag -1 and
 * request a pass, and executeBindings resets the flag to 0 before writing the text.
 */
package com.velviria.almanac.shengxiao.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import oms.mmc.fast.BR;

/**
 * Binds the tab's title text of shengxiao_xingge_tab_item.
 */
public class ShengxiaoXinggeTabItemBindingImpl extends ShengxiaoXinggeTabItemBinding {

    public ShengxiaoXinggeTabItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps a single view, the tab's text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private ShengxiaoXinggeTabItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[0]);
        this.tvTab.setTag(null);
        setRootTag(root);
        // Schedules the first pass so that a title set before it runs is shown.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero only between a setter or invalidateAll and the next pass.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false with nothing stored.
        if (BR.tabText == variableId) {
            setTabText((String) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setTabText(@Nullable String tabText) {
        this.mTabText = tabText;
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so returning false never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // A null title shows as empty text.
        this.tvTab.setText(mTabText);
    }

    private long mDirtyFlags = -1L;
}
