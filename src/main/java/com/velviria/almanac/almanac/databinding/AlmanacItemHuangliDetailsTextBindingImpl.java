/*
 * Writes a HuangLiDetails entry and a colour into the title and content views. Each setter stores
 * its value, sets every dirty bit and asks the library for a rebind. executeBindings then clears
 * the flags and rewrites all of the view properties at once, so there is no per-field tracking.
 * The constructor maps the views, clears their tags and invalidates, so a first bind is scheduled
 * as soon as the binding exists.
 */
package com.velviria.almanac.almanac.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.velviria.almanac.expansion.BindingAdapters;

import oms.mmc.fast.BR;

/**
 * Binds almanac_item_huangli_details_text: one explained term, its name in the list's colour, then its meaning.
 */
public class AlmanacItemHuangliDetailsTextBindingImpl extends AlmanacItemHuangliDetailsTextBinding {

    public AlmanacItemHuangliDetailsTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0 and the two text views at 1 and 2. No id table is passed, so
        // only the views the layout marks for binding are collected.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private AlmanacItemHuangliDetailsTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        // Slots from 1 up are the views after the root, so every mapped view ends with a null tag.
        for (int i = 1; i < bindings.length; i++) ((View) bindings[i]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // -1 sets all 64 bits, so hasPendingBindings reports true until executeBindings runs.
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
        // Only the data variable is dispatched by id. The colour is set through setTextColor
        // alone, and any other id returns false with nothing stored.
        if (BR.data == variableId) {
            setData((com.velviria.almanac.almanac.bean.HuangLiDetails) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setData(@Nullable com.velviria.almanac.almanac.bean.HuangLiDetails v) {
        this.mData = v;
        changed();
    }
    @Override
    public void setTextColor(int v) {
        this.mTextColor = v;
        changed();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // The local field count is 0, so no observable fields are registered; any call here
            // simply marks everything dirty.
            mDirtyFlags = -1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared before the views are touched. A setter called while binding
            // sets them again and requests another pass.
            mDirtyFlags = 0;
        }
        this.tvTitle.setTextColor(mTextColor);
        String title = mData == null ? null : mData.getTitle();
        String content = mData == null ? null : mData.getContent();
        // A null entry counts as not inline, and its title and content are both null.
        boolean inline = mData != null && mData.getInline();
        // An inline term (a pillar, an element) shows its name and value on one row.
        this.tvTitle.setText(inline ? title + content : title);
        this.tvContent.setText(content);
        // Example: a non-inline entry whose content is "" hides the content row, while non-empty
        // content shows it. An inline entry always hides it, because the title view already
        // carries the content.
        this.tvContent.setVisibility(inline || content == null || content.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Shared by both setters: the flags go to all ones and a rebind is scheduled, so changing
     * either value redraws every view.
     */
    private void changed() {
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        super.requestRebind();
    }

    private long mDirtyFlags = -1L;
}
