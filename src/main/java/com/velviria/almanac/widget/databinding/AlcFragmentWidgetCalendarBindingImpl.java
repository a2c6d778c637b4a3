/*
 * Keeps the calendar page's rows and state view in step with the view model. Setting vm or
 * adapter, or a change in either watched LiveData, marks the binding dirty and asks for a rebind.
 * executeBindings then re-registers the LiveData and hands their current values, with the adapter,
 * to WidgetListStates.bind. One dirty bit stands for every input, so any change redoes the whole
 * bind.
 */
package com.velviria.almanac.widget.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.widget.BaseLoadView;

import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import com.velviria.almanac.widget.vm.WidgetViewModel;

import oms.mmc.fast.BR;

/** Pushes the gallery rows and the page state of the view model onto alc_fragment_widget_calendar. Local fields: 0 pullState, 1 itemList. */
public class AlcFragmentWidgetCalendarBindingImpl extends AlcFragmentWidgetCalendarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public AlcFragmentWidgetCalendarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six bound views: index 0 is the root, and 1 to 5 are the views passed to the superclass
        // in field order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private AlcFragmentWidgetCalendarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2, (LinearLayout) bindings[1], (TextView) bindings[2], (ImageView) bindings[3], (RecyclerView) bindings[4], (BaseLoadView) bindings[5]);
        // The loop also clears the root's tag at index 0, so setRootTag has to come after it to
        // mark the root with this binding.
        for (int i = 0; i < 6; i++) ((View) bindings[i]).setTag(null);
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
        if (BR.vm == variableId) {
            setVm((WidgetViewModel) variable);
        } else if (BR.adapter == variableId) {
            setAdapter((BaseMultiTypeAdapter) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setVm(@Nullable WidgetViewModel vm) {
        this.mVm = vm;
        invalidateAll();
    }

    @Override
    public void setAdapter(@Nullable BaseMultiTypeAdapter adapter) {
        this.mAdapter = adapter;
        invalidateAll();
    }

    /**
     * Returning true makes the base class request a rebind; which field changed is ignored because
     * the one flag covers all inputs.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // Flags are cleared before the inputs are read, so a change landing during this pass sets
        // the bit again and causes another pass.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        WidgetViewModel vm = mVm;
        // With no view model nothing is registered and bind receives null for both the state and
        // the list.
        if (vm != null) {
            updateLiveDataRegistration(0, vm.getPullState());
            updateLiveDataRegistration(1, vm.getItemList());
        }
        WidgetListStates.bind(this.rvList, mAdapter, this.stateView,
                vm == null ? null : vm.getPullState().getValue(), vm == null ? null : vm.getItemList().getValue());
    }

    /**
     * Starts all ones; the constructor's invalidateAll narrows it to bit 0, the only bit this
     * class sets.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
