/*
 * Keeps one flag word for two variables, the group data and the adapter, and redraws everything
 * when either one changes. Each setter stores its value, sets every bit and requests a rebind.
 * executeBindings clears the bits and writes the title, then passes the current adapter and item
 * list to the list adapter method. The flag word is read and written only under the binding's
 * lock.
 */
package com.velviria.almanac.feature.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import oms.mmc.fast.BR;
import com.velviria.almanac.feature.FeatureBindingAdapters;
import com.velviria.almanac.feature.course.binder.BookBinder;

/**
 * Binds the variables of course_binder_hand_book onto its views: the group's title, and its books in four
 * columns.
 */
public class CourseBinderHandBookBindingImpl extends CourseBinderHandBookBinding {

    public CourseBinderHandBookBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root, tvTitle at index 1 and rvList at index 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private CourseBinderHandBookBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (RecyclerView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        // Clears the lookup tags on both views once they have been found.
        this.tvTitle.setTag(null);
        this.rvList.setTag(null);
        setRootTag(root);
        // mDirtyFlags is already -1, set by its initializer as soon as super returned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Every bit set; any nonzero value counts as pending.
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
        // The data and adapter ids each go to their own setter; any other id returns false, and a
        // value of the wrong type fails the cast.
        if (BR.data == variableId) {
            setData((BookBinder.ItemData) variable);
            return true;
        }
        if (BR.adapter == variableId) {
            setAdapter((BookBinder.HandBookAdapter) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setData(@Nullable BookBinder.ItemData data) {
        // Any change marks the whole binding dirty, so the title and the list are both redrawn.
        this.mData = data;
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        super.requestRebind();
    }

    @Override
    public void setAdapter(@Nullable BookBinder.HandBookAdapter adapter) {
        // Stored and then redrawn like setData, so an adapter set after the data still reaches the
        // list.
        this.mAdapter = adapter;
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any reported change marks everything dirty.
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        // true tells the base class that a rebind is needed.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the variables are read, so a setter running during the bind marks the
            // binding again and triggers another pass.
            mDirtyFlags = 0;
        }
        // For example, no group gives a null title.
        this.tvTitle.setText(mData == null ? null : mData.getTitle());
        // Adapter and items always travel together, and the items are null when there is no group;
        // because either setter causes this call again, the final list reflects whichever pair is
        // current.
        FeatureBindingAdapters.listData(this.rvList, mAdapter, mData == null ? null : mData.getList(), 4);
    }

    /**
     * Starts with every bit set, so the binding is pending until its first executeBindings.
     */
    private long mDirtyFlags = -1L;
}
