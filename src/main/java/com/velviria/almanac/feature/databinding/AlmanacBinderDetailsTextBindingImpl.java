/*
 * Writes one term onto its two views: the title in the colour given by setTextColor, and the
 * content, hidden when empty. setData and setTextColor each store their value, mark everything
 * dirty and request a rebind, after which executeBindings rewrites both views from the current
 * values.
 */
package com.velviria.almanac.feature.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.velviria.almanac.feature.FeatureBindingAdapters;
import android.widget.TextView;
import app.almanac.item.AlmanacTextItem;

import java.util.Collections;
import java.util.List;

import oms.mmc.fast.BR;

/**
 * Binds one explained term (name in the block's colour, then its meaning) onto almanac_binder_details_text.
 */
public class AlmanacBinderDetailsTextBindingImpl extends AlmanacBinderDetailsTextBinding {

    public AlmanacBinderDetailsTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three tagged views: the root at index 0, then the title and the content.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private AlmanacBinderDetailsTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        this.tvTitle.setTag(null);
        this.tvContent.setTag(null);
        setRootTag(root);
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
            return mDirtyFlags != 0;
        }
    }

    /**
     * Only the data id is matched here and every other id returns false; the colour reaches the
     * binding through setTextColor.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.data == variableId) {
            setData((AlmanacTextItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setTextColor(int textColor) {
        this.mTextColor = textColor;
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        super.requestRebind();
    }

    @Override
    public void setData(@Nullable AlmanacTextItem data) {
        this.mData = data;
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        super.requestRebind();
    }

    /**
     * Nothing is observed, so no change arrives here, and false asks for no rebind.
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
        // The colour is applied on every pass before the text, so a newly set item keeps the
        // colour given earlier.
        this.tvTitle.setTextColor(mTextColor);
        this.tvTitle.setText(mData == null ? null : mData.getTitle());
        String content = mData == null ? null : mData.getContent();
        this.tvContent.setText(content);
        // Content that is null or "" hides the line (GONE); any other text shows it.
        this.tvContent.setVisibility(content == null || content.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * All 64 bits set means every binding is pending; executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;
}
