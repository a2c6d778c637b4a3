/*
 * Turns the day view model's content list into the day tab's content RecyclerView. Construction
 * maps the four tagged views, and invalidateAll then sets the one dirty bit and requests a rebind.
 * setVm and any change of the observed LiveData do the same, so every change reruns
 * executeBindings in full. executeBindings clears the flag and reads the list through value(),
 * which also registers it as observed field 0. It then gives both RecyclerViews a
 * LinearLayoutManager if they have none and passes the list to BindingAdapters.setListData.
 */
package com.velviria.almanac.fate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.base.adapter.BindingAdapters;
import com.velviria.almanac.fate.viewModel.BaziDayViewModel;
import oms.mmc.fast.BR;

/** Pushes the variables onto the views of fate_fragment_day_tab; any change rebinds the whole layout. */
public class FateFragmentDayTabBindingImpl extends FateFragmentDayTabBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public FateFragmentDayTabBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects four views by their binding tags. Index 0 is not passed on; indexes
        // 1 to 3 become rvFilter, tvToday and rvContent, in the order the private constructor
        // casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FateFragmentDayTabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (RecyclerView) bindings[1], (TextView) bindings[2], (RecyclerView) bindings[3]);
        // Clears the binding tags on all four views, then tags the root with this binding so the
        // binding can be found from the view again.
        for (int i = 0; i < 4; i++) ((View) bindings[i]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag in use; hasPendingBindings counts any nonzero value as pending.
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
        // Only the vm id is accepted; for any other id this returns false and nothing changes.
        if (BR.vm == variableId) {
            setVm((BaziDayViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setVm(@Nullable BaziDayViewModel vm) {
        this.mVm = vm;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
        // Returning true marks any change of the observed list as relevant, so it always schedules
        // a full rebind.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // With no view model the list stays null and no LiveData is registered. Otherwise
        // getDayContentList is observed as field 0, which must stay below the count of 1 passed to
        // super.
        java.util.List<?> list = mVm == null ? null : value(0, mVm.getDayContentList());
        // Each layout manager is made only when missing, so later bindings keep the existing ones.
        // rvFilter scrolls horizontally and rvContent vertically.
        if (this.rvFilter.getLayoutManager() == null) this.rvFilter.setLayoutManager(new LinearLayoutManager(this.rvFilter.getContext(), LinearLayoutManager.HORIZONTAL, false));
        if (this.rvContent.getLayoutManager() == null) this.rvContent.setLayoutManager(new LinearLayoutManager(this.rvContent.getContext()));
        BindingAdapters.setListData(this.rvContent, list);
    }

    private <T> T value(int field, androidx.lifecycle.LiveData<T> live) {
        // Registers live under this field id before its current value is read. A null live yields
        // null. Data binding observes LiveData only once a lifecycle owner is set on the binding.
        updateLiveDataRegistration(field, live);
        return live == null ? null : live.getValue();
    }

    /**
     * Starts with every bit set, so the binding counts as pending from the moment it exists, until
     * the constructor's invalidateAll narrows the value to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
