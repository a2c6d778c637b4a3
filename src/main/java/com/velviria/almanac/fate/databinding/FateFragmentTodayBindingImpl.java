/*
 * Binds FateTodayViewModel's list into the today page's RecyclerView, with the root view as the
 * SmartRefreshLayout. setVm also notifies property-change listeners of vm. setVm, invalidateAll
 * and any change of the observed LiveData all set the one dirty bit and request a rebind, so each
 * change reruns executeBindings in full. That pass clears the bit, reads getList as observed field
 * 0, ensures a vertical LinearLayoutManager, and passes the list to BindingAdapters.setListData.
 */
package com.velviria.almanac.fate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import oms.mmc.fast.BR;
import com.velviria.almanac.fate.R;

/** Pushes the variables onto the views of fate_fragment_today; any change rebinds the whole layout. */
public class FateFragmentTodayBindingImpl extends FateFragmentTodayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Null, so no views are looked up by id; both slots come from binding tags.
        sViewsWithIds = null;
    }

    public FateFragmentTodayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: index 0, the root, and index 1, the content RecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FateFragmentTodayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root view, is cast to SmartRefreshLayout, so the layout's root must be one.
        super(bindingComponent, root, 1, (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[0], (androidx.recyclerview.widget.RecyclerView) bindings[1]);
        // Skips null slots, clears the tags on the rest, then tags the root with this binding so
        // it can be found from the view.
        for (int i = 0; i < 2; i++) if (bindings[i] != null) ((View) bindings[i]).setTag(null);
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
        // Only the vm id is handled; any other id returns false.
        if (BR.vm == variableId) {
            setVm((com.velviria.almanac.fate.viewModel.FateTodayViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setVm(@Nullable com.velviria.almanac.fate.viewModel.FateTodayViewModel vm) {
        this.mVm = vm;
        // Listeners registered through addOnPropertyChangedCallback hear of the new vm before the
        // rebind is requested.
        notifyPropertyChanged(BR.vm);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
        // Any update of the observed list schedules a full rebind.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // getList is observed as field 0, within the count of 1 passed to super. With no view
        // model, nothing is registered and the list is null.
        java.util.List<?> list = mVm == null ? null : value(0, mVm.getList());
        // The layout manager is created only when none is set, so it survives later passes.
        if (this.vRvFateTodayContent.getLayoutManager() == null) this.vRvFateTodayContent.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(this.vRvFateTodayContent.getContext()));
        com.velviria.almanac.base.adapter.BindingAdapters.setListData(this.vRvFateTodayContent, (java.util.List<Object>) list);
    }

    private <T> T value(int field, androidx.lifecycle.LiveData<T> live) {
        updateLiveDataRegistration(field, live);
        // Registers the LiveData under this field id before reading its value; a null LiveData
        // yields null.
        return live == null ? null : live.getValue();
    }

    /**
     * All bits are set until the constructor's invalidateAll narrows the value to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
