/*
 * Drives the tools list screen from a CesuanListVM, whose block list feeds the adapter and whose
 * pull state feeds the loading view. Setters and LiveData changes mark all flags dirty and request
 * a rebind. executeBindings then sets up the RecyclerView on first use, swaps the adapter only
 * when it has changed, pushes the latest blocks and applies the load state.
 */
package com.velviria.almanac.feature.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import oms.mmc.fast.BR;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.loadingstate.LoadingViewState;
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import com.velviria.almanac.feature.FeatureBindingAdapters;
import com.velviria.almanac.feature.tools.vm.CesuanListVM;
import com.velviria.almanac.widget.AppThemeTitleBar;
import com.velviria.almanac.widget.BaseLoadView;
import java.util.List;
import oms.mmc.repository.dto.model.AdBlockModel;

/**
 * Binds the variables of tools_activity_cesuan_list onto its views; every change of a variable or of an observed
 * LiveData rebinds the page.
 */
public class ToolsActivityCesuanListBindingImpl extends ToolsActivityCesuanListBinding {

    /**
     * Four slots: the root at 0, then titleBar, rvList and stateView at 1 to 3.
     */
    public ToolsActivityCesuanListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private ToolsActivityCesuanListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2, (AppThemeTitleBar) bindings[1], (RecyclerView) bindings[2], (BaseLoadView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        // These tags served only to find the views and are cleared; setRootTag then stores the
        // binding on the root.
        this.titleBar.setTag(null);
        this.rvList.setTag(null);
        this.stateView.setTag(null);
        setRootTag(root);
        // Starting fully dirty means the first pass sets up the list.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        requestRebind();
    }

    /**
     * Nonzero means a rebind is pending; each pass resets the flags to 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Handles the vm and adapter ids; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.vm == variableId) {
            setVm((CesuanListVM) variable);
            return true;
        }
        if (BR.adapter == variableId) {
            setAdapter((BaseMultiTypeAdapter) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVm(@Nullable CesuanListVM vm) {
        this.mVm = vm;
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        super.requestRebind();
    }

    @Override
    public void setAdapter(@Nullable BaseMultiTypeAdapter adapter) {
        this.mAdapter = adapter;
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        super.requestRebind();
    }

    /**
     * Runs when LiveData slot 0 or 1 changes; returning true makes the base class schedule a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // Cleared before the values are read, so a change during this pass leaves the binding
        // dirty.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        List<AdBlockModel> blocks = null;
        LoadingViewState state = null;
        if (mVm != null) {
            // Slots 0 and 1 fit the local field count of 2, and the LiveData is observed only once
            // a lifecycle owner is set on the binding. When mVm is null, both values stay null.
            updateLiveDataRegistration(0, mVm.getBlockItems());
            updateLiveDataRegistration(1, mVm.getPullState());
            blocks = mVm.getBlockItems().getValue();
            state = mVm.getPullState().getValue();
        }
        this.titleBar.setBarTitle(getRoot().getContext().getString(R.string.tools_cesuan_title));
        // A layout manager is created only if none exists, so one set elsewhere is kept and later
        // passes do not replace it.
        if (this.rvList.getLayoutManager() == null) {
            this.rvList.setLayoutManager(new LinearLayoutManager(getRoot().getContext()));
        }
        // Assigning the same adapter again would make RecyclerView drop and rebind its item views,
        // so it is set only when it differs; a null mAdapter detaches the current adapter.
        if (this.rvList.getAdapter() != mAdapter) this.rvList.setAdapter(mAdapter);
        // resetNotify runs only when there are both an adapter and a list; a null list, for
        // example before the first value arrives, leaves the adapter's previous items in place.
        if (mAdapter != null && blocks != null) mAdapter.resetNotify(blocks);
        // A null state is passed through when there is no view model or no value yet.
        FeatureBindingAdapters.loadState(this.stateView, state);
    }

    /**
     * -1L means everything is dirty and 0 means clean; hasPendingBindings tests for a nonzero
     * value.
     */
    private long mDirtyFlags = -1L;
}
