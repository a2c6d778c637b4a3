/*
 * Keeps the resource page's list in step with its view model. Setting the view model or the
 * adapter, or a change in the observed page list, marks everything dirty and schedules a rebind.
 * executeBindings then installs a layout manager and the adapter on the list and hands the adapter
 * the current blocks. The dirty flag is all-or-nothing: -1 or 0.
 */
package com.velviria.almanac.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import com.velviria.almanac.main.vm.ResourceViewModel;
import com.velviria.almanac.widget.AppThemeTitleBar;
import androidx.recyclerview.widget.RecyclerView;
import java.util.List;
import oms.mmc.fast.BR;

/** Binds alc_activity_resource_img: the page's blocks from the view model go to the list through the adapter; local field 0 is the blocks. */
public class AlcActivityResourceImgBindingImpl extends AlcActivityResourceImgBinding {

    public AlcActivityResourceImgBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 3 views by tag, and the casts below take them as index 0 a plain
        // view, 1 the title bar and 2 the list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private AlcActivityResourceImgBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (AppThemeTitleBar) bindings[1], (RecyclerView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        this.actionBar.setTag(null);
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
            setVm((ResourceViewModel) variable);
            return true;
        }
        if (BR.adapter == variableId) {
            setAdapter((BaseMultiTypeAdapter) variable);
            return true;
        }
        // Any other id returns false, which tells the caller that this layout has no such
        // variable.
        return false;
    }

    @Override
    public void setVm(@Nullable ResourceViewModel vm) {
        this.mVm = vm;
        invalidateAll();
    }

    @Override
    public void setAdapter(@Nullable BaseMultiTypeAdapter adapter) {
        this.mAdapter = adapter;
        invalidateAll();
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
        ResourceViewModel vm = mVm;
        // value registers local field 0 on the current page list, so its later changes reach
        // onFieldChange; with no view model the list is null and the reset below is skipped.
        List<?> blocks = vm == null ? null : value(0, vm.getPageList());
        BaseMultiTypeAdapter adapter = mAdapter;
        // A layout manager set elsewhere is kept; one is made only when none exists.
        if (rvContent.getLayoutManager() == null) rvContent.setLayoutManager(new LinearLayoutManager(rvContent.getContext()));
        // The adapters are compared by identity so the same adapter isn't set again, which would
        // make the list rebuild its rows.
        if (rvContent.getAdapter() != adapter) rvContent.setAdapter(adapter);
        if (adapter != null && blocks != null) adapter.resetNotify(blocks);
    }

    private <T> T value(int field, LiveData<T> live) {
        updateLiveDataRegistration(field, live);
        return live == null ? null : live.getValue();
    }

    private long mDirtyFlags = -1L;
}
