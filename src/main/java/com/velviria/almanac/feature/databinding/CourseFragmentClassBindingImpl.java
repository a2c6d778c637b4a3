/*
 * Fills the page from CourseMainVm: the pull state drives both the status view and the refresh
 * layout, and the item list fills rvList. Two LiveData are watched, pullState in slot 0 and
 * itemListData in slot 1. A change to either, or setting vm or adapter, marks the binding dirty.
 * The next executeBindings then rebinds all three views from current values.
 */
package com.velviria.almanac.feature.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.velviria.almanac.expansion.BindingAdapters;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.loadingstate.LoadingViewState;
import com.galravan.widget.multiple.MultipleStatusView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import com.velviria.almanac.feature.course.vm.CourseMainVm;
import java.util.List;

import oms.mmc.fast.BR;

/** Fills course_fragment_class from its variables (local fields: 0 pullState, 1 itemListData). */
public class CourseFragmentClassBindingImpl extends CourseFragmentClassBinding {

    public CourseFragmentClassBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root, then the six views the base class names, in the order its
        // constructor takes them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, null));
    }

    private CourseFragmentClassBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2, (MultipleStatusView) bindings[1], (SmartRefreshLayout) bindings[2], (RecyclerView) bindings[3], (LinearLayout) bindings[4], (TextView) bindings[5], (TextView) bindings[6]);
        for (int i = 0; i < 7; i++) ((View) bindings[i]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough, because executeBindings tests no bits and rebinds every view.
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
        if (BR.vm == variableId) {
            setVm((CourseMainVm) variable);
            return true;
        }
        if (BR.adapter == variableId) {
            setAdapter((BaseMultiTypeAdapter) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVm(@Nullable CourseMainVm vm) {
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
            mDirtyFlags = 0x1L;
        }
        // Either watched slot changing returns true, which has the library request a rebind.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        CourseMainVm vm = mVm;
        // With no vm, both state and items are null and the three views are bound with null.
        LoadingViewState state = vm == null ? null : value(0, vm.getPullState());
        List<Object> items = vm == null ? null : value(1, vm.getItemListData());
        // A vertical LinearLayoutManager is set only when the list has none, so one set elsewhere
        // is kept.
        if (rvList.getLayoutManager() == null) rvList.setLayoutManager(new LinearLayoutManager(rvList.getContext()));
        BindingAdapters.setItems(rvList, mAdapter, items, null);
        BindingAdapters.setStatus(stateView, state, null, null);
        // The same LoadingViewState goes to the status view and the refresh layout, so both are
        // bound from one state per pass.
        BindingAdapters.setRefreshState(smartRefresh, state);
    }

    private <T> T value(int field, LiveData<T> live) {
        // Registers first so later values of this LiveData reach onFieldChange under this slot
        // number; a null LiveData removes the slot's old observer and null is returned.
        updateLiveDataRegistration(field, live);
        return live == null ? null : live.getValue();
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
