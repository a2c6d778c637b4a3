/*
 * Turns the tab's two variables into the RecyclerView's state. executeBindings reads the view
 * model's items LiveData, gives the list a linear layout manager if it has none, installs the
 * adapter and swaps the items into it. Every setter and every LiveData change marks all flags
 * dirty and asks for a rebind, so each rebind redoes all the steps. The steps check before
 * replacing the layout manager or the adapter, so repeating them is harmless.
 */
package com.velviria.almanac.shengxiao.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.almanac.shengxiao.vm.XingZuoTabVm;
import java.util.List;
import oms.mmc.fast.BR;
import oms.mmc.fast.multitype.RAdapter;

/**
 * Binds the variables of shengxiao_xingzuo_tab onto its views: the view model's items go to the list through the
 * adapter; every change of a variable or of the observed items rebinds.
 */
public class ShengxiaoXingzuoTabBindingImpl extends ShengxiaoXingzuoTabBinding {

    public ShengxiaoXingzuoTabBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    /**
     * mapBindings was asked for one slot, the root itself, so bindings[0] is the RecyclerView.
     * Clearing its tag and then calling setRootTag leaves the root tagged with this binding, and
     * invalidateAll schedules the first bind.
     */
    private ShengxiaoXingzuoTabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (RecyclerView) bindings[0]);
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
            setVm((XingZuoTabVm) variable);
            return true;
        }
        if (BR.adapter == variableId) {
            setAdapter((RAdapter) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVm(@Nullable XingZuoTabVm vm) {
        this.mVm = vm;
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        super.requestRebind();
    }

    @Override
    public void setAdapter(@Nullable RAdapter adapter) {
        this.mAdapter = adapter;
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        super.requestRebind();
    }

    /**
     * Returning true is what makes the base schedule a rebind after an observed items change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // Flags are cleared before the variables are read, so a variable set during binding marks
        // the binding dirty again and is not lost.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        XingZuoTabVm vm = mVm;
        // Registering the items as local field 0, the only one declared, routes later values
        // through onFieldChange; with no view model, value is not called and items is null.
        List<?> items = vm == null ? null : value(0, vm.getItemsData());
        if (this.rvContent.getLayoutManager() == null) this.rvContent.setLayoutManager(new LinearLayoutManager(this.rvContent.getContext()));
        // The adapter is set only when it differs, so a rebind caused by new items does not reset
        // the list's views.
        if (this.rvContent.getAdapter() != mAdapter) this.rvContent.setAdapter(mAdapter);
        // A null items value leaves the adapter's current list as it was.
        if (mAdapter != null && items != null) mAdapter.swapData(items);
    }

    private <T> T value(int field, LiveData<T> live) {
        updateLiveDataRegistration(field, live);
        return live == null ? null : live.getValue();
    }

    private long mDirtyFlags = -1L;
}
