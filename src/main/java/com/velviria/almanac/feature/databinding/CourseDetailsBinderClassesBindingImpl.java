/*
 * Shows a CourseClass as a title in tvTitle and its chapter list in rvList, with the list adapter
 * as a second variable. setData and setAdapter each store the value, set every dirty bit and
 * request a rebind. executeBindings then copies the title and the children onto the views in one
 * pass. No LiveData or observable field is watched, so a change inside the CourseClass shows only
 * after setData or invalidateAll runs again.
 */
package com.velviria.almanac.feature.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.velviria.almanac.feature.FeatureBindingAdapters;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import com.velviria.almanac.feature.course.bean.CourseClass;

import java.util.Collections;
import java.util.List;

import oms.mmc.fast.BR;

/**
 * Binds one class of a course (its title and chapters) onto course_details_binder_classes.
 */
public class CourseDetailsBinderClassesBindingImpl extends CourseDetailsBinderClassesBinding {

    public CourseDetailsBinderClassesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings finds three views: the root in slot 0, the title TextView in 1 and the
        // RecyclerView in 2, which the private constructor casts in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private CourseDetailsBinderClassesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed slots, so onFieldChange is never given a field to react
        // to.
        super(bindingComponent, root, 0, (TextView) bindings[1], (RecyclerView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        this.tvTitle.setTag(null);
        this.rvList.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first frame runs executeBindings even if no variable is
        // ever set; both views are then bound from a null data.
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
            setData((CourseClass) variable);
            return true;
        }
        if (BR.adapter == variableId) {
            setAdapter((BaseMultiTypeAdapter) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setData(@Nullable CourseClass data) {
        this.mData = data;
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        super.requestRebind();
    }

    @Override
    public void setAdapter(@Nullable BaseMultiTypeAdapter adapter) {
        this.mAdapter = adapter;
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        super.requestRebind();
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
        this.tvTitle.setText(mData == null ? null : mData.getTitle());
        // With a null data both the title and the children list are null; the adapter is passed on
        // as set, including null.
        com.velviria.almanac.expansion.BindingAdapters.bindRecyclerList(this.rvList, mAdapter, mData == null ? null : mData.getChildren(), null);
    }

    private long mDirtyFlags = -1L;
}
