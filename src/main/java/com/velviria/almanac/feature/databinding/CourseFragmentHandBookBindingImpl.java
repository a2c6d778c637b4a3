/*
 * Fills the handbook's content list from CourseHandBookVm. The vm's item list LiveData is watched
 * in slot 0. When it changes, or when vm or adapter is set, every dirty bit is set and a rebind is
 * requested. executeBindings then reads the current item list and passes it with the adapter to
 * FeatureBindingAdapters.items; tabLayout is not written here.
 */
package com.velviria.almanac.feature.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import oms.mmc.fast.BR;
import com.google.android.material.tabs.TabLayout;
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import com.velviria.almanac.feature.FeatureBindingAdapters;
import com.velviria.almanac.feature.course.vm.CourseHandBookVm;
import java.util.List;

/**
 * Binds the variables of course_fragment_hand_book onto its views; every change of a variable or of an observed
 * LiveData rebinds the page.
 */
public class CourseFragmentHandBookBindingImpl extends CourseFragmentHandBookBinding {

    public CourseFragmentHandBookBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: root 0, tabLayout 1 and rvContent 2, matching the casts in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private CourseFragmentHandBookBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (TabLayout) bindings[1], (RecyclerView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        this.tabLayout.setTag(null);
        this.rvContent.setTag(null);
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
        if (BR.vm == variableId) {
            setVm((CourseHandBookVm) variable);
            return true;
        }
        if (BR.adapter == variableId) {
            setAdapter((BaseMultiTypeAdapter) variable);
            return true;
        }
        // Ids other than vm and adapter are not variables of this layout; false leaves the binding
        // unchanged.
        return false;
    }

    @Override
    public void setVm(@Nullable CourseHandBookVm vm) {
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
        // Slot 0 is the only watched field, so any call means the item list changed; true has the
        // library request a rebind.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        List<Object> items = null;
        if (mVm != null) {
            // Registers before reading so the item list stays watched; without a vm, items stays
            // null and is passed on as null.
            updateLiveDataRegistration(0, mVm.getItemsList());
            items = mVm.getItemsList().getValue();
        }
        FeatureBindingAdapters.items(this.rvContent, mAdapter, items);
    }

    private long mDirtyFlags = -1L;
}
