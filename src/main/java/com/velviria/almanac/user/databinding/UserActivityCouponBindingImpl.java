/*
 * Binds the coupon page from its view model and adapter, redoing the whole layout on every pass.
 * Setting either variable, or an emission from either LiveData it watches, sets a single dirty bit
 * and schedules a rebind. executeBindings then reads pullState and itemListData and attaches a
 * linear layout manager and the adapter when they are missing. It swaps the coupons into the
 * adapter and passes the page state and an emptiness flag to UserStates.bind.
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
import oms.mmc.fast.multitype.RAdapter;
import com.velviria.almanac.user.vm.CouponVm;
import com.velviria.almanac.widget.AppThemeTitleBar;
import com.velviria.almanac.widget.BaseLoadView;

import java.util.List;

import oms.mmc.fast.BR;

/** Pushes the coupons and the page state of the view model onto user_activity_coupon. Local fields: 0 pullState, 1 itemListData. */
public class UserActivityCouponBindingImpl extends UserActivityCouponBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public UserActivityCouponBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five views are mapped: the constructor hands entries 1 to 4 to the base class and treats
        // entry 0 only as a plain View.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private UserActivityCouponBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of LiveData slots that value() registers, one for pullState and one
        // for itemListData.
        super(bindingComponent, root, 2, (AppThemeTitleBar) bindings[1], (SmartRefreshLayout) bindings[2],
                (RecyclerView) bindings[3], (BaseLoadView) bindings[4]);
        // Clears the tags that mapBindings used to locate the five views, and setRootTag then
        // stores this binding on the root.
        for (int i = 0; i < 5; i++) ((View) bindings[i]).setTag(null);
        setRootTag(root);
        // Schedules the first pass at once, so the list and status view are bound even if no
        // variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit stands for every expression, so any change leads to a full rebind rather
            // than an update of single views.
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
        // Unknown ids return false, which tells generic callers that this layout has no such
        // variable.
        if (BR.vm == variableId) {
            setVm((CouponVm) variable);
        } else if (BR.adapter == variableId) {
            setAdapter((RAdapter) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setVm(@Nullable CouponVm vm) {
        this.mVm = vm;
        invalidateAll();
    }

    @Override
    public void setAdapter(@Nullable RAdapter adapter) {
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
            // Cleared before the values are read, so a LiveData emission that lands during this
            // pass sets the bit again and gets its own pass.
            mDirtyFlags = 0;
        }
        CouponVm vm = mVm;
        // Without a view model, value() is not called and both state and coupons are null.
        LoadingViewState state = vm == null ? null : value(0, vm.getPullState());
        List<?> coupons = vm == null ? null : value(1, vm.getItemListData());
        RAdapter adapter = mAdapter;
        // Installs a vertical linear manager only when the list has none, so a manager set from
        // outside stays.
        if (this.rvCoupons.getLayoutManager() == null) this.rvCoupons.setLayoutManager(new LinearLayoutManager(this.rvCoupons.getContext()));
        // Compared by identity, so the same adapter is not attached again on each pass; a null
        // adapter detaches the list.
        if (this.rvCoupons.getAdapter() != adapter) this.rvCoupons.setAdapter(adapter);
        // A null coupon list leaves the adapter's current items in place, while an empty list is
        // swapped in.
        if (adapter != null && coupons != null) adapter.swapData(coupons);
        // Empty flag example: no list or a list of size 0 gives true, and a list of three coupons
        // gives false.
        UserStates.bind(this.stateView, this.smartRefreshView, state, coupons == null || coupons.isEmpty());
    }

    /**
     * Registers an observer for the slot before reading, so a later emission reaches
     * onFieldChange; a null LiveData yields null.
     */
    private <T> T value(int field, LiveData<T> live) {
        updateLiveDataRegistration(field, live);
        return live == null ? null : live.getValue();
    }

    /**
     * Starts with all bits set, but the constructor's invalidateAll replaces that with 0x1, so
     * hasPendingBindings is true until the first pass finishes.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
