/*
 * Shows a course's catalog in rvList. The vm and adapter setters store their value, set every
 * dirty bit and request a rebind. The vm's catalog LiveData is watched in slot 0, and its changes
 * do the same through onFieldChange. executeBindings reads the current catalog and passes it with
 * the adapter to BindingAdapters.bindRecyclerList.
 */
package com.velviria.almanac.feature.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.velviria.almanac.feature.FeatureBindingAdapters;
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import com.velviria.almanac.feature.course.vm.CourseDetailsVm;

import java.util.Collections;
import java.util.List;

import oms.mmc.fast.BR;

/**
 * Binds a course's catalog (cover, then its classes) onto course_fragment_details.
 */
public class CourseFragmentDetailsBindingImpl extends CourseFragmentDetailsBinding {

    public CourseFragmentDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root in 0 and rvList in 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private CourseFragmentDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (RecyclerView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        this.rvList.setTag(null);
        setRootTag(root);
        // Forces a first run of executeBindings even if no variable is ever set.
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
        if (BR.vm == variableId) {
            setVm((CourseDetailsVm) variable);
            return true;
        }
        if (BR.adapter == variableId) {
            setAdapter((BaseMultiTypeAdapter) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVm(@Nullable CourseDetailsVm vm) {
        this.mVm = vm;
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
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        // Returning true makes the library request a rebind, so a new catalog value reaches the
        // list.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        List<?> catalog = null;
        if (mVm != null) {
            // Registration comes before the read so later catalog values trigger onFieldChange;
            // getCourseCatalog is called once to register and once to read.
            updateLiveDataRegistration(0, mVm.getCourseCatalog());
            catalog = mVm.getCourseCatalog().getValue();
        }
        // With no vm the catalog is null; the adapter is passed on as set.
        com.velviria.almanac.expansion.BindingAdapters.bindRecyclerList(this.rvList, mAdapter, catalog, null);
    }

    private long mDirtyFlags = -1L;
}
