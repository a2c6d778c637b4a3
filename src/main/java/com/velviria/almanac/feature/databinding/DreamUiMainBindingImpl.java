/*
 * Fills the dream main page from DreamViewModel and the two list adapters. A pass observes the
 * model's dream data and pull state and sets the title from a string resource. It feeds the
 * category and hot lists to their RecyclerViews through FeatureBindingAdapters.listData and passes
 * the state to the load view. Setters and observed changes set every flag bit, so each pass redoes
 * every view update, not only the one that changed.
 */
package com.velviria.almanac.feature.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import oms.mmc.fast.BR;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.loadingstate.LoadingViewState;
import com.velviria.almanac.bean.dream.DreamMainData;
import com.velviria.almanac.feature.FeatureBindingAdapters;
import com.velviria.almanac.feature.R;
import com.velviria.almanac.feature.dream.adapter.DreamHotAdapter;
import com.velviria.almanac.feature.dream.adapter.DreamTypeAdapter;
import com.velviria.almanac.feature.dream.vm.DreamViewModel;
import com.velviria.almanac.widget.AppThemeTitleBar;
import com.velviria.almanac.widget.BaseLoadView;

/**
 * Binds the variables of dream_ui_main onto its views; every change of a variable or of an observed
 * LiveData rebinds the page.
 */
public class DreamUiMainBindingImpl extends DreamUiMainBinding {

    public DreamUiMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 7 is the root plus the six child views cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, null));
    }

    private DreamUiMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: slot 0 for the dream data and slot 1 for the pull state.
        super(bindingComponent, root, 2, (AppThemeTitleBar) bindings[1], (EditText) bindings[2], (TextView) bindings[3], (RecyclerView) bindings[4], (RecyclerView) bindings[5], (BaseLoadView) bindings[6]);
        ((View) bindings[0]).setTag(null);
        this.vTitleBar.setTag(null);
        this.etSearch.setTag(null);
        this.btnSearch.setTag(null);
        this.rvType.setTag(null);
        this.rvHot.setTag(null);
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
        // Only the vm id is routed; the adapters have to be passed through setTypeAdapter and
        // setHotAdapter.
        if (BR.vm == variableId) {
            setVm((DreamViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVm(@Nullable DreamViewModel vm) {
        this.mVm = vm;
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        super.requestRebind();
    }

    @Override
    public void setTypeAdapter(@Nullable DreamTypeAdapter typeAdapter) {
        // Can be set before or after the model, because each pass hands listData whichever adapter
        // and list are current.
        this.mTypeAdapter = typeAdapter;
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        super.requestRebind();
    }

    @Override
    public void setHotAdapter(@Nullable DreamHotAdapter hotAdapter) {
        this.mHotAdapter = hotAdapter;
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
            // Cleared before the values are read, so a change during the pass leaves the binding
            // dirty for another pass.
            mDirtyFlags = 0;
        }
        DreamMainData data = null;
        LoadingViewState state = null;
        if (mVm != null) {
            updateLiveDataRegistration(0, mVm.getDreamData());
            updateLiveDataRegistration(1, mVm.getPullState());
            data = mVm.getDreamData().getValue();
            state = mVm.getPullState().getValue();
        }
        // The title is read from the string resource on every pass rather than taken from a
        // variable.
        this.vTitleBar.setBarTitle(getRoot().getContext().getString(R.string.dream_main_title));
        // With no model or no data, both lists receive null: cate would feed rvType and hot would
        // feed rvHot.
        FeatureBindingAdapters.listData(this.rvType, mTypeAdapter, data == null ? null : data.getCate(), 4);
        FeatureBindingAdapters.listData(this.rvHot, mHotAdapter, data == null ? null : data.getHot(), 2);
        FeatureBindingAdapters.loadState(this.vLoadView, state);
    }

    private long mDirtyFlags = -1L;
}
