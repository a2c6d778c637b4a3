/*
 * Fills the category block from a BookCategoryData and a CategoryChildAdapter. The two setters and
 * invalidateAll set the only dirty bit and schedule a pass; no LiveData is observed.
 * executeBindings gives the list a four-column grid if it has no layout manager, and installs the
 * adapter when it differs from the current one. It then passes the data's result list to that
 * adapter.
 */
package com.velviria.almanac.feature.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.velviria.almanac.expansion.BindingAdapters;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.feature.course.bean.BookCategoryData;
import com.velviria.almanac.feature.course.binder.CategoryChildAdapter;

import oms.mmc.fast.BR;

/** Fills course_binder_block_category from its variables. */
public class CourseBinderBlockCategoryBindingImpl extends CourseBinderBlockCategoryBinding {

    public CourseBinderBlockCategoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two tagged views: the root at index 0 and the list at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private CourseBinderBlockCategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since nothing here is observed.
        super(bindingComponent, root, 0, (RecyclerView) bindings[1]);
        for (int i = 0; i < 2; i++) ((View) bindings[i]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit covers the whole layout, because every pass redraws all of it.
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
            setData((BookCategoryData) variable);
            return true;
        }
        if (BR.adapter == variableId) {
            setAdapter((CategoryChildAdapter) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setData(@Nullable BookCategoryData data) {
        this.mData = data;
        invalidateAll();
    }

    @Override
    public void setAdapter(@Nullable CategoryChildAdapter adapter) {
        this.mAdapter = adapter;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        BookCategoryData data = mData;
        // The grid is created once, with 4 columns; a manager set elsewhere before the first pass
        // is kept.
        if (rvCategory.getLayoutManager() == null) rvCategory.setLayoutManager(new GridLayoutManager(rvCategory.getContext(), 4));
        // Compared by reference: a null adapter removes the current one, and an unchanged one is
        // left in place so that its views survive.
        if (rvCategory.getAdapter() != mAdapter) rvCategory.setAdapter(mAdapter);
        // Runs after the adapter is installed, so the items go to the adapter that is now on the
        // list.
        if (mAdapter != null && data != null) mAdapter.resetNotify(data.getResult(), false);
    }

    private <T> T value(int field, LiveData<T> live) {
        updateLiveDataRegistration(field, live);
        return live == null ? null : live.getValue();
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
