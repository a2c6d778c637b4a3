/*
 * Fills the folklore main screen from its vm and adapter. The title comes from a string resource,
 * the omen list and the adapter go to FeatureBindingAdapters.listData, and the pull state goes to
 * loadState. Setting either variable, or a change in the list or pull-state LiveData, marks the
 * page dirty and schedules one rebind that rewrites all three views. The LiveData values are read
 * only inside executeBindings, which also registers both observers again on each pass.
 */
package com.velviria.almanac.feature.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import oms.mmc.fast.BR;
import androidx.recyclerview.widget.RecyclerView;
import app.loadingstate.LoadingViewState;
import com.velviria.almanac.bean.folklore.OmenData;
import com.velviria.almanac.feature.FeatureBindingAdapters;
import com.velviria.almanac.feature.folklore.ui.FolkloreMainActivity.FolkloreMainAdapter;
import com.velviria.almanac.feature.folklore.vm.FolkloreMainVm;
import com.velviria.almanac.widget.AppThemeTitleBar;
import com.velviria.almanac.widget.BaseLoadView;
import java.util.List;

/**
 * Binds the variables of folklore_ui_main onto its views; every change of a variable or of an observed
 * LiveData rebinds the page.
 */
public class FolkloreUiMainBindingImpl extends FolkloreUiMainBinding {

    public FolkloreUiMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root, the title bar, the list and the load view, in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private FolkloreUiMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields, for the list LiveData (id 0) and the pull-state LiveData (id 1).
        super(bindingComponent, root, 2, (AppThemeTitleBar) bindings[1], (RecyclerView) bindings[2], (BaseLoadView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        this.vTitleBar.setTag(null);
        this.rvOmen.setTag(null);
        this.vLoadView.setTag(null);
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
        // Each known id goes to its setter and returns true; any other id returns false.
        if (BR.vm == variableId) {
            setVm((FolkloreMainVm) variable);
            return true;
        }
        if (BR.adapter == variableId) {
            setAdapter((FolkloreMainAdapter) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVm(@Nullable FolkloreMainVm vm) {
        this.mVm = vm;
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        super.requestRebind();
    }

    @Override
    public void setAdapter(@Nullable FolkloreMainAdapter adapter) {
        this.mAdapter = adapter;
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        // Setting the adapter alone also rebinds, so the current list is passed together with the
        // new adapter.
        super.requestRebind();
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
            // Cleared first, so any change during the reads leaves the page dirty for another
            // pass.
            mDirtyFlags = 0;
        }
        List<OmenData> data = null;
        LoadingViewState state = null;
        if (mVm != null) {
            updateLiveDataRegistration(0, mVm.getMFolkloreList());
            updateLiveDataRegistration(1, mVm.getPullState());
            // When mVm is null, both values stay null and the list and load view receive null.
            data = mVm.getMFolkloreList().getValue();
            state = mVm.getPullState().getValue();
        }
        // Set on every rebind, using the root view's context.
        this.vTitleBar.setBarTitle(getRoot().getContext().getString(R.string.folklore_main_title));
        FeatureBindingAdapters.listData(this.rvOmen, mAdapter, data, 1);
        FeatureBindingAdapters.loadState(this.vLoadView, state);
    }

    private long mDirtyFlags = -1L;
}
