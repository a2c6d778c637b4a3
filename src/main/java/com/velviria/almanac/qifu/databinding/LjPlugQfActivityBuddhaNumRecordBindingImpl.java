/*
 * Keeps the ledger screen's total line and list in step with the view model. Setting the view
 * model or the adapter marks the binding dirty and asks for a rebind. executeBindings then reads
 * both LiveData values, registering each one so that its later changes come back through
 * onFieldChange. Every change, whatever its source, re-runs the whole binding through one dirty
 * bit.
 */
package com.velviria.almanac.qifu.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velviria.almanac.qifu.R;
import com.velviria.almanac.qifu.adapter.BuddhaNumRecordAdapter;
import com.velviria.almanac.qifu.viewmodel.BuddhaNumRecordVM;
import com.velviria.almanac.widget.AppThemeTitleBar;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.fast.BR;

/** Pushes the merit total and the merit ledger rows of BuddhaNumRecordVM onto lj_plug_qf_activity_buddha_num_record. Local fields: 0 mFDNum, 1 mItemList. */
public class LjPlugQfActivityBuddhaNumRecordBindingImpl extends LjPlugQfActivityBuddhaNumRecordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final TextView vATvTotal;
    @NonNull
    private final RecyclerView vRvList;

    public LjPlugQfActivityBuddhaNumRecordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five binding slots are mapped, and the private constructor reads the title bar, total
        // text, refresh layout and list from slots 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private LjPlugQfActivityBuddhaNumRecordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields match the two LiveData ids used by value().
        super(bindingComponent, root, 2, (AppThemeTitleBar) bindings[1],
                (SmartRefreshLayout) bindings[3]);
        this.vATvTotal = (TextView) bindings[2];
        this.vRvList = (RecyclerView) bindings[4];
        // Clears the binding tags on all five mapped views, slot 0 included, once their references
        // are held.
        for (int i = 0; i < 5; i++) ((View) bindings[i]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Only the view model can be set by id. Any other id, the adapter's included, returns
        // false, so the adapter must go through setMAdapter.
        if (BR.vm == variableId) {
            setVm((BuddhaNumRecordVM) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setMAdapter(@Nullable BuddhaNumRecordAdapter mAdapter) {
        this.mMAdapter = mAdapter;
        invalidateAll();
    }

    @Override
    public void setVm(@Nullable BuddhaNumRecordVM vm) {
        this.mVm = vm;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A change from either LiveData sets the same single dirty bit, so the next pass redoes
        // all views.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // Flags are cleared before reading, so a change that arrives during this pass sets the bit
        // again and schedules another pass instead of being lost.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        BuddhaNumRecordVM vm = mVm;
        Integer score = vm == null ? null : value(0, vm.getMFDNum());
        List<?> items = vm == null ? null : value(1, vm.getMItemList());
        BuddhaNumRecordAdapter adapter = mMAdapter;
        // With no view model or no score yet, the number falls back to 0. A score of 12 shows the
        // string followed by 12.
        vATvTotal.setText(vATvTotal.getResources().getString(R.string.lj_service_fudezhi) + (score == null ? 0 : score));
        // The layout manager is created only on the first pass and kept afterwards.
        if (vRvList.getLayoutManager() == null) vRvList.setLayoutManager(new LinearLayoutManager(vRvList.getContext()));
        // The adapter is swapped only when the instance differs, so a rebind with the same adapter
        // does not reset the list.
        if (vRvList.getAdapter() != adapter) vRvList.setAdapter(adapter);
        // Hands the adapter a new ArrayList copied from the LiveData list, so later edits to
        // either list do not touch the other.
        if (adapter != null && items != null) adapter.upData(new ArrayList<>(items), true);
    }

    private <T> T value(int field, LiveData<T> live) {
        // Registration comes before the read, so a null LiveData still goes through registration,
        // and the method then returns null.
        updateLiveDataRegistration(field, live);
        return live == null ? null : live.getValue();
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to the single bit this
     * binding uses.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
