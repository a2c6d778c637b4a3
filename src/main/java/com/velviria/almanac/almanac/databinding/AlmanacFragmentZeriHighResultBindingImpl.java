/*
 * Connects the zeri high result layout to ZeRiHighResultVm. Its items LiveData in local field 0
 * fills rvViews through the adapter. Its pull-state LiveData in field 1, together with an
 * emptiness flag derived from the items, sets statusView. Setters and LiveData changes all set one
 * dirty bit and request a rebind, after which executeBindings redoes both steps.
 */
package com.velviria.almanac.almanac.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import com.galravan.widget.multiple.MultipleStatusView;
import com.velviria.almanac.almanac.zeri.vm.ZeRiHighResultVm;
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import oms.mmc.fast.BR;

/** Binds almanac_fragment_zeri_high_result: the view model's items in the list, its search state on the status view. Local fields 0 items, 1 pullState. */
public class AlmanacFragmentZeriHighResultBindingImpl extends AlmanacFragmentZeriHighResultBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot indices match the constructor's casts. Slot 0 is the root, so mapBindings gets 4
        // slots.
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.btnFilters, 1);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.statusView, 2);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.rvViews, 3);
    }

    public AlmanacFragmentZeriHighResultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private AlmanacFragmentZeriHighResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 2 local fields: items and pull state.
        super(bindingComponent, root, 2, (TextView) bindings[1], (MultipleStatusView) bindings[2], (RecyclerView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit covers every input, because executeBindings handles all of them together.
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
        // Both variables can be set by id. Any other id returns false, meaning it was not handled
        // here.
        if (BR.adapter == variableId) {
            setAdapter((BaseMultiTypeAdapter) variable);
        }         else if (BR.vm == variableId) {
            setVm((ZeRiHighResultVm) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setAdapter(@Nullable BaseMultiTypeAdapter adapter) {
        this.mAdapter = adapter;
        invalidateAll();
    }

    @Override
    public void setVm(@Nullable ZeRiHighResultVm vm) {
        this.mVm = vm;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any observed change in either slot marks everything dirty. Returning true asks the base
        // class to rebind.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared before the reads, so a change during the pass triggers a later
            // pass.
            mDirtyFlags = 0;
        }
        ZeRiHighResultVm vm = mVm;
        // Without a vm nothing is bound, and earlier registrations and view contents stay as they
        // were.
        if (vm == null) return;
        // Read once and reused for both the list and the emptiness test, so both see the same
        // value.
        java.util.List<Object> items = value(0, vm.getItemsObserver());
        ZeriBindings.list(this.rvViews, mAdapter, items);
        // The empty flag is true when the items LiveData holds null or an empty list. For example,
        // no items yet gives true and three items give false. The pull state passed alongside may
        // itself be null.
        ZeriBindings.state(this.statusView, value(1, vm.getPullState()), items == null || items.isEmpty());
    }

    private <T> T value(int field, LiveData<T> live) {
        // Moves the registration to the given LiveData, or drops it for null, before reading the
        // current value.
        updateLiveDataRegistration(field, live);
        return live == null ? null : live.getValue();
    }

    /**
     * The initial all-ones value is replaced by the constructor's invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
