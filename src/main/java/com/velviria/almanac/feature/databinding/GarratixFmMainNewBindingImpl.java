/*
 * Feeds the new-page list from the view model's GarraTix data and the loading view from its pull
 * state. Setting the adapter or the view model, or a change in either LiveData, marks everything
 * dirty and requests a rebind. executeBindings takes the list from getXin on the current data and
 * hands it, with the adapter, to FeatureBindingAdapters.listData. It then passes the pull state to
 * loadState.
 */
package com.velviria.almanac.feature.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import oms.mmc.fast.BR;
import com.velviria.almanac.feature.R;
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.widget.BaseLoadView;
import com.velviria.almanac.feature.FeatureBindingAdapters;
import app.loadingstate.LoadingViewState;
import com.velviria.almanac.feature.garratix.bean.GarraTixData;
import com.velviria.almanac.feature.garratix.adapter.GarraTixMainNewAdapter;
import com.velviria.almanac.feature.garratix.vm.GarraTixMainViewModel;

/**
 * Binds the variables of garratix_fm_main_new onto its views: the new page's groups of lot gods; every change of a variable or of an observed
 * LiveData rebinds it.
 */
public class GarratixFmMainNewBindingImpl extends GarratixFmMainNewBinding {

    public GarratixFmMainNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root, then rvNew and vLoadView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private GarratixFmMainNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field id 0 is the data LiveData and id 1 is the pull-state LiveData.
        super(bindingComponent, root, 2, (RecyclerView) bindings[1], (BaseLoadView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        this.rvNew.setTag(null);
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
        // Handles the vm id by routing it to setVm and returning true; every other id returns
        // false.
        if (BR.vm == variableId) {
            setVm((GarraTixMainViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setNewAdapter(@Nullable GarraTixMainNewAdapter newAdapter) {
        // Storing the adapter marks the whole page dirty, so the next rebind passes the list to
        // it.
        this.mNewAdapter = newAdapter;
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        super.requestRebind();
    }

    @Override
    public void setVm(@Nullable GarraTixMainViewModel vm) {
        this.mVm = vm;
        synchronized (this) {
            mDirtyFlags = -1L;
        }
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
            // Cleared before the reads, so a change that lands during them triggers a further
            // pass.
            mDirtyFlags = 0;
        }
        GarraTixData data = null;
        LoadingViewState state = null;
        if (mVm != null) {
            // Registered again on every pass, which keeps the observer on whatever LiveData the
            // getter returns now.
            updateLiveDataRegistration(0, mVm.getGarraTixData());
            updateLiveDataRegistration(1, mVm.getPullState());
            data = mVm.getGarraTixData().getValue();
            state = mVm.getPullState().getValue();
        }
        // Null data, or a null mVm, sends a null list; otherwise the list is data.getXin().
        FeatureBindingAdapters.listData(this.rvNew, mNewAdapter, data == null ? null : data.getXin(), 1);
        FeatureBindingAdapters.loadState(this.vLoadView, state);
    }

    private long mDirtyFlags = -1L;
}
