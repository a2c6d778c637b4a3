/*
 * Fills the dream search page from DreamSearchViewModel, a result adapter and a title string. A
 * pass observes the model's result list and pull state. It puts the stored title into the bar,
 * hands the list and adapter to rvSearch through FeatureBindingAdapters.listData and passes the
 * state to the load view. Each setter, and each change in an observed LiveData, sets every dirty
 * bit and schedules the next pass.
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
import com.velviria.almanac.bean.dream.Dream;
import com.velviria.almanac.feature.FeatureBindingAdapters;
import com.velviria.almanac.feature.dream.adapter.DreamSearchAdapter;
import com.velviria.almanac.feature.dream.vm.DreamSearchViewModel;
import com.velviria.almanac.widget.AppThemeTitleBar;
import com.velviria.almanac.widget.BaseLoadView;
import java.util.List;

/**
 * Binds the variables of dream_ui_search onto its views; every change of a variable or of an observed
 * LiveData rebinds the page.
 */
public class DreamUiSearchBindingImpl extends DreamUiSearchBinding {

    public DreamUiSearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 4 is the root plus the three child views cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private DreamUiSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: slot 0 for the result list and slot 1 for the pull state.
        super(bindingComponent, root, 2, (AppThemeTitleBar) bindings[1], (RecyclerView) bindings[2], (BaseLoadView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        this.vTitleBar.setTag(null);
        this.rvSearch.setTag(null);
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
        // Only the vm id is routed; the adapter and the title go through their own setters.
        if (BR.vm == variableId) {
            setVm((DreamSearchViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVm(@Nullable DreamSearchViewModel vm) {
        this.mVm = vm;
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        super.requestRebind();
    }

    @Override
    public void setSearchAdapter(@Nullable DreamSearchAdapter searchAdapter) {
        this.mSearchAdapter = searchAdapter;
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        super.requestRebind();
    }

    @Override
    public void setBarTitle(@Nullable String barTitle) {
        // Stored until the next pass, which writes it into the title bar.
        this.mBarTitle = barTitle;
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
            mDirtyFlags = 0;
        }
        List<Dream> data = null;
        LoadingViewState state = null;
        if (mVm != null) {
            // Slot numbers must stay fixed per LiveData, because a new registration on a slot
            // replaces its previous observer.
            updateLiveDataRegistration(0, mVm.getMSearchDreamData());
            updateLiveDataRegistration(1, mVm.getPullState());
            data = mVm.getMSearchDreamData().getValue();
            state = mVm.getPullState().getValue();
        }
        this.vTitleBar.setBarTitle(mBarTitle);
        // Without a model, data stays null and listData receives a null list with the current
        // adapter.
        FeatureBindingAdapters.listData(this.rvSearch, mSearchAdapter, data, 1);
        FeatureBindingAdapters.loadState(this.vLoadView, state);
    }

    private long mDirtyFlags = -1L;
}
