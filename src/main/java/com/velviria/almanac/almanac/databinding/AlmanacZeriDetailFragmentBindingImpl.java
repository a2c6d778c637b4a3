/*
 * Puts the detail view model onto the screen: every setter and every LiveData change set one dirty
 * flag and ask for a rebind, and executeBindings then redoes all bindings at once. Its helper
 * value registers each of the three LiveData in its local slot before reading it, so a later
 * change reaches onFieldChange and starts another pass. list hands an adapter to its RecyclerView
 * and copies items into it. With a null view model nothing is bound.
 */
package com.velviria.almanac.almanac.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.almanac.adapter.ZeRiTipAdapter;
import com.velviria.almanac.almanac.bean.ZeriQA;
import com.velviria.almanac.almanac.zeri.vm.ZeRiDetailsVm;
import java.util.ArrayList;
import java.util.List;
import oms.mmc.fast.BR;
import oms.mmc.fast.multitype.RAdapter;

/**
 * Binds almanac_zeri_detail_fragment: the view model's other lucky days, ad blocks and the matter's notes into their lists,
 * the "more" line to its click. Local fields 0 otherLuckDayData, 1 pageListData, 2 zeriQAData.
 */
public class AlmanacZeriDetailFragmentBindingImpl extends AlmanacZeriDetailFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // These slot numbers are the indices the constructor casts; the two must stay in step.
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.almanac_zeri_marry_ask_btn, 1);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.tvNotice, 2);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.rvOtherLuckDay, 3);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.tvMoreLuckDay, 4);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.tvTipsTitle, 5);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.tvTips, 6);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.rvTips, 7);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.tvSeeHuangLi, 8);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.rvPage, 9);
    }

    public AlmanacZeriDetailFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root plus nine views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private AlmanacZeriDetailFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields, one for each LiveData the bind reads.
        super(bindingComponent, root, 3, (Button) bindings[1], (TextView) bindings[2], (RecyclerView) bindings[3], (TextView) bindings[4],
                (TextView) bindings[5], (TextView) bindings[6], (RecyclerView) bindings[7], (TextView) bindings[8], (RecyclerView) bindings[9]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single flag: any change, whether a variable or a LiveData value, rebinds
            // everything.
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
        if (BR.adapter == variableId) {
            setAdapter((RAdapter) variable);
        } else if (BR.pageAdapter == variableId) {
            setPageAdapter((RAdapter) variable);
        } else if (BR.vm == variableId) {
            setVm((ZeRiDetailsVm) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setAdapter(@Nullable RAdapter adapter) {
        this.mAdapter = adapter;
        invalidateAll();
    }

    @Override
    public void setPageAdapter(@Nullable RAdapter pageAdapter) {
        this.mPageAdapter = pageAdapter;
        invalidateAll();
    }

    @Override
    public void setTipAdapter(@Nullable ZeRiTipAdapter tipAdapter) {
        this.mTipAdapter = tipAdapter;
        invalidateAll();
    }

    @Override
    public void setVm(@Nullable ZeRiDetailsVm vm) {
        this.mVm = vm;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any change to any watched LiveData leads to the same full rebind; the field ids are not
        // checked.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Returning true tells the base class to schedule that rebind.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before reading the view model, so a change during the bind queues another
            // pass.
            mDirtyFlags = 0;
        }
        ZeRiDetailsVm vm = mVm;
        // Returns before touching any view, so no list gets an adapter until a vm arrives.
        if (vm == null) return;
        // value re-registers slot 0 on each pass, so moving to a different LiveData drops the
        // observer on the old one.
        list(rvOtherLuckDay, mAdapter, value(0, vm.getOtherLuckDayData()));
        list(rvPage, mPageAdapter, value(1, vm.getPageListData()));
        // The adapter is set only when it differs, because setAdapter on a RecyclerView discards
        // the views it holds.
        if (rvTips.getAdapter() != mTipAdapter) rvTips.setAdapter(mTipAdapter);
        ZeriQA qa = value(2, vm.getZeriQAData());
        // The notes list, or null when no QA data is present, replaces the tip adapter's contents.
        if (mTipAdapter != null) mTipAdapter.resetNotify(qa == null ? null : qa.getNotes(), false);
        // A new listener on each pass, pointing at the current vm's onMoreLuckDayClick.
        tvMoreLuckDay.setOnClickListener(vm::onMoreLuckDayClick);
    }

    private static void list(RecyclerView view, @Nullable RAdapter adapter, @Nullable List<?> items) {
        // Set only on change, so a refill with the same adapter keeps the list's views.
        if (view.getAdapter() != adapter) view.setAdapter(adapter);
        // A null adapter or a null list leaves the adapter's current items as they are.
        if (adapter == null || items == null) return;
        // Copied into a new ArrayList, so later edits to the view model's list reach the adapter
        // only at the next bind.
        adapter.setItems(new ArrayList<Object>(items));
        // A full refresh with no item-level diff, so every row rebinds.
        adapter.notifyDataSetChanged();
    }

    private <T> T value(int field, LiveData<T> live) {
        // Watches this LiveData in the given slot and drops any LiveData watched there before.
        updateLiveDataRegistration(field, live);
        // A null LiveData gives null, which the callers treat as nothing to show.
        return live == null ? null : live.getValue();
    }

    /**
     * Overwritten with 1 by the constructor's invalidateAll before the first bind.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
