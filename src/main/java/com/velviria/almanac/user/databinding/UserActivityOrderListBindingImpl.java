/*
 * Binds the order list page from its view model and adapter, rebinding the whole layout each time.
 * Setting either variable, or an emission from the view model's pullState or orderList LiveData,
 * sets one dirty bit and schedules a pass. executeBindings reads both values and attaches a linear
 * layout manager and the adapter when they are missing. It resets the adapter with the orders and
 * passes the page state and an emptiness flag to UserStates.bind.
 */
package com.velviria.almanac.user.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.loadingstate.LoadingViewState;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import com.velviria.almanac.user.vm.OrderListVm;
import com.velviria.almanac.widget.AppThemeTitleBar;
import com.velviria.almanac.widget.BaseLoadView;

import java.util.List;

import oms.mmc.fast.BR;

/** Pushes the orders and the page state of the view model onto user_activity_order_list. Local fields: 0 pullState, 1 orderList. */
public class UserActivityOrderListBindingImpl extends UserActivityOrderListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public UserActivityOrderListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five views are mapped; entries 1 to 4 go to the base class as title bar, refresh layout,
        // list and status view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private UserActivityOrderListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of LiveData slots used by value(): slot 0 for pullState and slot 1
        // for orderList.
        super(bindingComponent, root, 2, (AppThemeTitleBar) bindings[1], (SmartRefreshLayout) bindings[2],
                (RecyclerView) bindings[3], (BaseLoadView) bindings[4]);
        // Clears the tags mapBindings used to find the views before setRootTag stores this binding
        // on the root.
        for (int i = 0; i < 5; i++) ((View) bindings[i]).setTag(null);
        setRootTag(root);
        // Queues the first pass, so the page gets bound even if no variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit covers all expressions, so every change rebinds the title bar's list,
            // adapter and status together.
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
        // Ids other than vm and adapter return false, which tells callers the variable was not
        // taken.
        if (BR.vm == variableId) {
            setVm((OrderListVm) variable);
        } else if (BR.adapter == variableId) {
            setAdapter((BaseMultiTypeAdapter) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setVm(@Nullable OrderListVm vm) {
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
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Reset before reading, so an emission that arrives mid-pass sets the bit again and
            // triggers another pass.
            mDirtyFlags = 0;
        }
        OrderListVm vm = mVm;
        // With no view model, neither value is read and state and orders both stay null.
        LoadingViewState state = vm == null ? null : value(0, vm.getPullState());
        List<?> orders = vm == null ? null : value(1, vm.getOrderList());
        BaseMultiTypeAdapter adapter = mAdapter;
        // Only sets a vertical linear manager when none is present, keeping any manager installed
        // elsewhere.
        if (this.rvOrders.getLayoutManager() == null) this.rvOrders.setLayoutManager(new LinearLayoutManager(this.rvOrders.getContext()));
        // Identity check avoids attaching the same adapter again; a null adapter detaches the
        // list.
        if (this.rvOrders.getAdapter() != adapter) this.rvOrders.setAdapter(adapter);
        // A null order list leaves the adapter's items untouched, while an empty list resets it to
        // no items.
        if (adapter != null && orders != null) adapter.resetNotify(orders);
        // Example: a null list or zero orders gives true for the empty flag, and five orders give
        // false.
        UserStates.bind(this.vLoadView, this.refreshLayout, state, orders == null || orders.isEmpty());
    }

    private <T> T value(int field, LiveData<T> live) {
        // Registers the slot's observer before reading, so later emissions reach onFieldChange; a
        // null LiveData gives null.
        updateLiveDataRegistration(field, live);
        return live == null ? null : live.getValue();
    }

    /**
     * Starts all ones, but the constructor's invalidateAll sets it to 0x1, so a pass is pending
     * until executeBindings first runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
