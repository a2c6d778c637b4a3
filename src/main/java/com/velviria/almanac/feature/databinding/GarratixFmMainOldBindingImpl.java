/*
 * Fills the old-page list with the view model's list of GarraTixDetailX and the loading view with
 * its pull state. Either setter, or a change in the old-data or pull-state LiveData, marks the
 * page dirty and schedules a rebind. executeBindings reads both LiveData values and registers
 * their observers again. It passes the list and the adapter to FeatureBindingAdapters.listData and
 * the state to loadState. Unlike the new page, the list goes over as it is, not through a field of
 * a wrapper object, and 2 is the last argument.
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
import com.velviria.almanac.feature.garratix.bean.GarraTixDetailX;
import java.util.List;
import com.velviria.almanac.feature.garratix.adapter.GarraTixMainOldAdapter;
import com.velviria.almanac.feature.garratix.vm.GarraTixMainViewModel;

/**
 * Binds the variables of garratix_fm_main_old onto its views: the lot gods of every group; every change of a variable or of an observed
 * LiveData rebinds it.
 */
public class GarratixFmMainOldBindingImpl extends GarratixFmMainOldBinding {

    public GarratixFmMainOldBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0, rvOld at 1 and vLoadView at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private GarratixFmMainOldBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields, for the old-data LiveData (id 0) and the pull-state LiveData (id 1).
        super(bindingComponent, root, 2, (RecyclerView) bindings[1], (BaseLoadView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        this.rvOld.setTag(null);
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
        // The vm id goes to setVm; any other id yields false.
        if (BR.vm == variableId) {
            setVm((GarraTixMainViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setOldAdapter(@Nullable GarraTixMainOldAdapter oldAdapter) {
        this.mOldAdapter = oldAdapter;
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
            // A change in either LiveData dirties the whole page; returning true asks for a
            // rebind.
            mDirtyFlags = -1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the reads, so a change in the middle of them schedules another pass.
            mDirtyFlags = 0;
        }
        List<GarraTixDetailX> list = null;
        LoadingViewState state = null;
        if (mVm != null) {
            updateLiveDataRegistration(0, mVm.getGarraTixOldData());
            updateLiveDataRegistration(1, mVm.getPullState());
            list = mVm.getGarraTixOldData().getValue();
            // Both values remain null while mVm is null.
            state = mVm.getPullState().getValue();
        }
        FeatureBindingAdapters.listData(this.rvOld, mOldAdapter, list, 2);
        FeatureBindingAdapters.loadState(this.vLoadView, state);
    }

    private long mDirtyFlags = -1L;
}
