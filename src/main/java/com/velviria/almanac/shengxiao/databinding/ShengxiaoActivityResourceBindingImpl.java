/*
 * Fills the resource page's two lists from its view model. Each pass reads the top list and the
 * item list from two LiveData slots and gives each to its list through show. All three setters
 * share rebind, which sets every dirty bit and requests a pass, and an observed LiveData change
 * does the same through onFieldChange. The set bits are not checked, so each pass rewrites both
 * lists.
 */
package com.velviria.almanac.shengxiao.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.almanac.shengxiao.vm.ShengXiaoResourceVm;
import com.velviria.almanac.widget.AppThemeTitleBar;
import java.util.List;
import oms.mmc.fast.BR;
import oms.mmc.fast.multitype.RAdapter;

/**
 * Binds the variables of shengxiao_activity_resource: the banner and animals' grid go to the top list, the
 * chosen animal's fortune to the content list; every change of a variable or of an observed LiveData rebinds.
 */
public class ShengxiaoActivityResourceBindingImpl extends ShengxiaoActivityResourceBinding {

    public ShengxiaoActivityResourceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root and three views, found by their binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private ShengxiaoActivityResourceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields, one for each observed LiveData.
        super(bindingComponent, root, 2, (AppThemeTitleBar) bindings[1], (RecyclerView) bindings[2], (RecyclerView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        this.actionBar.setTag(null);
        this.rvTop.setTag(null);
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
        // Only the vm and adapter ids are matched, and anything else returns false. The top
        // adapter is set by calling setTopAdapter directly.
        if (BR.vm == variableId) {
            setVm((ShengXiaoResourceVm) variable);
            return true;
        }
        if (BR.adapter == variableId) {
            setAdapter((RAdapter) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVm(@Nullable ShengXiaoResourceVm vm) {
        this.mVm = vm;
        rebind();
    }

    @Override
    public void setTopAdapter(@Nullable RAdapter topAdapter) {
        this.mTopAdapter = topAdapter;
        rebind();
    }

    @Override
    public void setAdapter(@Nullable RAdapter adapter) {
        this.mAdapter = adapter;
        rebind();
    }

    /**
     * Shared by all three setters: it sets every bit, then requests a pass.
     */
    private void rebind() {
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
        // Returning true lets the base class schedule the rebind.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before reading, so a change during the pass gets a pass of its own.
            mDirtyFlags = 0;
        }
        ShengXiaoResourceVm vm = mVm;
        // Slot 0 follows the top list and slot 1 the content items. A null vm leaves both
        // registrations as they were.
        List<?> top = vm == null ? null : value(0, vm.getShengXiaoListData());
        List<?> items = vm == null ? null : value(1, vm.getItemsData());
        show(this.rvTop, mTopAdapter, top);
        show(this.rvContent, mAdapter, items);
    }

    private static void show(RecyclerView list, RAdapter adapter, List<?> items) {
        // An existing layout manager is kept. Otherwise the list gets a vertical
        // LinearLayoutManager.
        if (list.getLayoutManager() == null) list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        // The adapter is set only when it changed, so passes do not reattach the same one.
        if (list.getAdapter() != adapter) list.setAdapter(adapter);
        // Null items leave the adapter's data as it was. For example, before a LiveData has a
        // value, getValue returns null and nothing is swapped.
        if (adapter != null && items != null) adapter.swapData(items);
    }

    private <T> T value(int field, LiveData<T> live) {
        // Replaces the registration at this slot. A null LiveData clears it.
        updateLiveDataRegistration(field, live);
        return live == null ? null : live.getValue();
    }

    private long mDirtyFlags = -1L;
}
