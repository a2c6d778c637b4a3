/*
 * Fills the pairing page from its view model. Each pass reads the pull state and the item list
 * from two LiveData sources, attaches the adapter to the list, swaps the items in and hands the
 * state to the status view. Either setter, any observed LiveData change and invalidateAll each set
 * every dirty bit, and executeBindings does not check which bits were set, so every pass redoes
 * all the work. Slot 0 observes the pull state and slot 1 the items.
 */
package com.velviria.almanac.shengxiao.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.almanac.feature.FeatureBindingAdapters;
import com.velviria.almanac.shengxiao.vm.ShengXiaoPeiDuiVm;
import com.velviria.almanac.widget.AppThemeTitleBar;
import com.velviria.almanac.widget.BaseLoadView;
import app.loadingstate.LoadingViewState;
import java.util.List;
import oms.mmc.fast.BR;
import oms.mmc.fast.multitype.RAdapter;

/**
 * Binds the variables of shengxiao_activity_peidui onto its views: the pairing's items go to the list through the
 * adapter, its pull state to the status view; every change of a variable or of an observed LiveData rebinds.
 */
public class ShengxiaoActivityPeiduiBindingImpl extends ShengxiaoActivityPeiduiBinding {

    public ShengxiaoActivityPeiduiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots: the root at 0 and the eleven views at 1 to 11. No include or id table is
        // passed, so the views are found by their binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, null));
    }

    private ShengxiaoActivityPeiduiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields, one for each LiveData slot that value registers.
        super(bindingComponent, root, 2, (AppThemeTitleBar) bindings[1], (ImageView) bindings[2], (LinearLayout) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (LinearLayout) bindings[6], (TextView) bindings[7], (ImageView) bindings[8], (TextView) bindings[9], (RecyclerView) bindings[10], (BaseLoadView) bindings[11]);
        ((View) bindings[0]).setTag(null);
        this.titleBar.setTag(null);
        this.ivIcon.setTag(null);
        this.llAnimal.setTag(null);
        this.tvAnimal.setTag(null);
        this.tvScore.setTag(null);
        this.llItsAnimal.setTag(null);
        this.tvItsAnimal.setTag(null);
        this.ivItsIcon.setTag(null);
        this.tvPaiHang.setTag(null);
        this.rvYunShi.setTag(null);
        this.statusView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // -1 sets all 64 bits.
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
        // Matches the vm and adapter ids. Any other id returns false.
        if (BR.vm == variableId) {
            setVm((ShengXiaoPeiDuiVm) variable);
            return true;
        }
        if (BR.adapter == variableId) {
            setAdapter((RAdapter) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVm(@Nullable ShengXiaoPeiDuiVm vm) {
        this.mVm = vm;
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        // Only schedules a pass. The views change when the binding library runs it or when pending
        // bindings are executed.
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // A change in either observed LiveData marks everything dirty. Returning true lets the
            // base class schedule the rebind.
            mDirtyFlags = -1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before reading, so a change arriving during the pass sets the flags again
            // and gets a pass of its own.
            mDirtyFlags = 0;
        }
        ShengXiaoPeiDuiVm vm = mVm;
        // With a null vm, value is not called, so both slots keep observing whatever LiveData they
        // last held.
        LoadingViewState state = vm == null ? null : value(0, vm.getPullState());
        List<?> items = vm == null ? null : value(1, vm.getItemsData());
        // Only a list without a layout manager gets a vertical LinearLayoutManager. A manager set
        // elsewhere is kept.
        if (this.rvYunShi.getLayoutManager() == null) this.rvYunShi.setLayoutManager(new LinearLayoutManager(this.rvYunShi.getContext()));
        // The adapter is set only when it differs, so repeated passes do not reattach the same
        // one.
        if (this.rvYunShi.getAdapter() != mAdapter) this.rvYunShi.setAdapter(mAdapter);
        // Null items leave the adapter's previous data in place instead of emptying it.
        if (mAdapter != null && items != null) mAdapter.swapData(items);
        // The status view receives the state even when it is null, for example when there is no
        // vm.
        FeatureBindingAdapters.loadState(this.statusView, state);
    }

    private <T> T value(int field, LiveData<T> live) {
        // Registers this LiveData at the slot, replacing the one held there. A null LiveData
        // unregisters the slot.
        updateLiveDataRegistration(field, live);
        // Returns only the current value. Later values arrive through onFieldChange and a fresh
        // pass.
        return live == null ? null : live.getValue();
    }

    private long mDirtyFlags = -1L;
}
