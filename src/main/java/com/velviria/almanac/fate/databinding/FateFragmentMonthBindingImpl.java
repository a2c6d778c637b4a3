/*
 * Binds FateMonthViewModel's content list into the month layout's RecyclerView. setVm,
 * invalidateAll and any change of the observed LiveData all set the one dirty bit and request a
 * rebind, so each change reruns executeBindings in full. executeBindings clears the bit and reads
 * getContentList through value(), registering it as observed field 0. It then gives the
 * RecyclerView a vertical LinearLayoutManager if it has none and passes the list to
 * BindingAdapters.setListData.
 */
package com.velviria.almanac.fate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import oms.mmc.fast.BR;

/** Pushes the variables onto the views of fate_fragment_month; any change rebinds the whole layout. */
public class FateFragmentMonthBindingImpl extends FateFragmentMonthBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public FateFragmentMonthBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two binding slots: index 0, which the private constructor clears but does not keep, and
        // index 1, which becomes vRvContent.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FateFragmentMonthBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (RecyclerView) bindings[1]);
        // Clears the binding tags on both views, then tags the root with this binding so it can be
        // looked up from the view.
        for (int i = 0; i < 2; i++) ((View) bindings[i]).setTag(null);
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
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the vm id is handled; any other id returns false and leaves the binding unchanged.
        if (BR.vm == variableId) {
            setVm((com.velviria.almanac.fate.viewModel.FateMonthViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setVm(@Nullable com.velviria.almanac.fate.viewModel.FateMonthViewModel vm) {
        this.mVm = vm;
        // The new view model is bound by the next pass; a null view model binds a null list.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
        // Any update of the observed list counts as relevant, so it schedules a full rebind.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // getContentList is observed as field 0, within the count of 1 given to super. With no
        // view model nothing is registered and the list is null.
        java.util.List<?> list = mVm == null ? null : value(0, mVm.getContentList());
        // The layout manager is created only on the first pass that finds none, so later passes
        // keep it.
        if (this.vRvContent.getLayoutManager() == null) this.vRvContent.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(this.vRvContent.getContext()));
        // The unchecked cast to List<Object> is what @SuppressWarnings on the method covers.
        com.velviria.almanac.base.adapter.BindingAdapters.setListData(this.vRvContent, (java.util.List<Object>) list);
    }

    private <T> T value(int field, androidx.lifecycle.LiveData<T> live) {
        // Registers the LiveData under this field id before reading its current value; a null
        // LiveData gives null.
        updateLiveDataRegistration(field, live);
        return live == null ? null : live.getValue();
    }

    /**
     * All bits are set until the constructor's invalidateAll narrows the value to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
