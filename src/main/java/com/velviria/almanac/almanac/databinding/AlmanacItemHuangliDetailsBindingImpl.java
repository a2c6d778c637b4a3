/*
 * Binds an almanac details block. It shows the title from the data, passes the data's list to
 * BindingAdapters.setItems with the adapter, and shows the description, hiding it when empty. It
 * keeps a single all-or-nothing dirty value: every setter, field change and invalidateAll sets it
 * to -1 and requests a rebind, and executeBindings zeroes it and rewrites all views.
 */
package com.velviria.almanac.almanac.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.velviria.almanac.expansion.BindingAdapters;

import oms.mmc.fast.BR;

/**
 * Binds almanac_item_huangli_details: a tab's title, its explained terms (in the adapter) and the server's explanation.
 */
public class AlmanacItemHuangliDetailsBindingImpl extends AlmanacItemHuangliDetailsBinding {

    public AlmanacItemHuangliDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps with a count of 4: the root and three child views, which the constructor below
        // casts by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private AlmanacItemHuangliDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (androidx.recyclerview.widget.RecyclerView) bindings[2], (android.widget.TextView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        // Clears the tag on each mapped child view after mapping, as the line above does for the
        // root.
        for (int i = 1; i < bindings.length; i++) ((View) bindings[i]).setTag(null);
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.data == variableId) {
            setData((com.velviria.almanac.almanac.bean.HuangLiDetailsData) variable);
            return true;
        }
        if (BR.adapter == variableId) {
            setAdapter((com.drakeet.multitype.MultiTypeAdapter) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setData(@Nullable com.velviria.almanac.almanac.bean.HuangLiDetailsData v) {
        this.mData = v;
        // Sends no property-change notification. changed only marks everything dirty and schedules
        // a rebind.
        changed();
    }
    @Override
    public void setAdapter(@Nullable com.drakeet.multitype.MultiTypeAdapter v) {
        this.mAdapter = v;
        changed();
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
            mDirtyFlags = 0;
        }
        this.tvTitle.setText(mData == null ? null : mData.getTitle());
        // Passes null as the list when the data is null, and null as the last argument in every
        // case.
        BindingAdapters.setItems(this.rvList, mAdapter, mData == null ? null : mData.getList(), null);
        String desc = mData == null ? null : mData.getDesc();
        this.tvDesc.setText(desc);
        // Example: a desc of null or "" hides tvDesc (GONE), and any non-empty text shows it.
        this.tvDesc.setVisibility(desc == null || desc.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Shared by both setters, so a change to either value rebinds every view.
     */
    private void changed() {
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        super.requestRebind();
    }

    /**
     * -1L sets every bit, so hasPendingBindings reports true until the first rebind.
     */
    private long mDirtyFlags = -1L;
}
