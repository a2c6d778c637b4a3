/*
 * Turns the main archives view model's LiveData into view state. executeBindings reads the record
 * list and the pull state, feeds the list's adapter and the status view, and registers both
 * LiveData so that a change comes back through onFieldChange. Setting vm or adapter calls
 * invalidateAll. Each pass repeats every step, because the dirty flags are all or nothing.
 */
package com.velviria.almanac.feature.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.loadingstate.LoadingViewState;
import app.route.BindingVariables;
import com.talvavan.pay.model.RecordModel;
import com.velviria.almanac.expansion.BindingAdapters;
import com.velviria.almanac.feature.archives.adapter.ArchivesAdapter;
import com.velviria.almanac.feature.archives.vm.ArchivesMainVm;

import java.util.List;

/**
 * Binds the variables of archives_ui_main onto its views: the record list and the page state. Every change of a variable or of an observed LiveData rebinds the page.
 */
public class ArchivesUiMainBindingImpl extends ArchivesUiMainBinding {

    public ArchivesUiMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two local fields are reserved, slot 0 for the record list and slot 1 for the pull state.
        super(bindingComponent, root, 2);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = -1L;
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
        if (BindingVariables.vm == variableId) {
            setVm((ArchivesMainVm) variable);
            return true;
        }
        if (BindingVariables.adapter == variableId) {
            setAdapter((ArchivesAdapter) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVm(@Nullable ArchivesMainVm vm) {
        this.mVm = vm;
        invalidateAll();
    }

    @Override
    public void setAdapter(@Nullable ArchivesAdapter adapter) {
        this.mAdapter = adapter;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        List<RecordModel> records = null;
        LoadingViewState state = null;
        boolean multiple = false;
        if (mVm != null) {
            // Registering on every pass keeps each slot on whatever LiveData object the view model
            // currently returns.
            updateLiveDataRegistration(0, mVm.getArchivesList());
            updateLiveDataRegistration(1, mVm.getPullState());
            records = mVm.getArchivesList().getValue();
            state = mVm.getPullState().getValue();
        }
        // A layout manager is set only if the list has none, and the adapter only when it differs,
        // so repeated passes leave both in place.
        if (this.rvList.getLayoutManager() == null) this.rvList.setLayoutManager(new LinearLayoutManager(getRoot().getContext()));
        if (this.rvList.getAdapter() != mAdapter) this.rvList.setAdapter(mAdapter);
        // A null record list leaves the adapter's items unchanged rather than clearing them.
        if (mAdapter != null && records != null) mAdapter.resetNotify(records, false);
        // With no view model the state is null, and bindPullState receives null along with the two
        // unused arguments.
        BindingAdapters.bindPullState(this.stateView, state, null, null);
    }

    private long mDirtyFlags = -1L;
}
