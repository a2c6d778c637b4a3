/*
 * Keeps the my-save views in step with a MySaveGarraTixVm. Each setter call or LiveData emission
 * sets every dirty bit and schedules a rebind. executeBindings observes the list and pull state
 * under ids 0 and 1, and feeds the list with mAdapter to the RecyclerView and the state to the
 * load view. Once loading has stopped, it also ends any running refresh or load-more on the
 * SmartRefreshLayout.
 */
package com.velviria.almanac.feature.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import oms.mmc.fast.BR;
import com.velviria.almanac.feature.R;
import com.velviria.almanac.widget.AppThemeTitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.widget.BaseLoadView;
import com.velviria.almanac.feature.FeatureBindingAdapters;
import app.loadingstate.LoadingViewState;
import java.util.List;
import com.velviria.almanac.feature.garratix.bean.MyGarraTix;
import com.velviria.almanac.feature.garratix.adapter.MyGarraTixAdapter;
import com.velviria.almanac.feature.garratix.vm.MySaveGarraTixVm;

/**
 * Binds the variables of garratix_ui_my_save onto its views: the lots the user drew; every change of a variable or of an observed
 * LiveData rebinds it.
 */
public class GarratixUiMySaveBindingImpl extends GarratixUiMySaveBinding {

    /**
     * mapBindings gathers 5 entries, and indices 1 to 4 fill the four view fields in constructor
     * order.
     */
    public GarratixUiMySaveBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    private GarratixUiMySaveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 bounds the local field ids; executeBindings uses 0 and 1.
        super(bindingComponent, root, 2, (AppThemeTitleBar) bindings[1], (SmartRefreshLayout) bindings[2], (RecyclerView) bindings[3], (BaseLoadView) bindings[4]);
        ((View) bindings[0]).setTag(null);
        this.vTitleBar.setTag(null);
        this.smartRefresh.setTag(null);
        this.rvList.setTag(null);
        this.stateView.setTag(null);
        // setRootTag ties the binding to root for later lookup through DataBindingUtil, and
        // invalidateAll schedules the first bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // -1 marks every bit dirty.
            mDirtyFlags = -1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true until executeBindings has reset the flags to 0.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Both BR.vm and BR.adapter are routed to their setters; an unknown id returns false.
        if (BR.vm == variableId) {
            setVm((MySaveGarraTixVm) variable);
            return true;
        }
        if (BR.adapter == variableId) {
            setAdapter((MyGarraTixAdapter) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVm(@Nullable MySaveGarraTixVm vm) {
        this.mVm = vm;
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        // The rebind is deferred to a later frame, so setting the vm and the adapter together
        // costs a single pass.
        super.requestRebind();
    }

    @Override
    public void setAdapter(@Nullable MyGarraTixAdapter adapter) {
        this.mAdapter = adapter;
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        super.requestRebind();
    }

    /**
     * Any registered LiveData emitting lands here; returning true makes the base class schedule a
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
        synchronized (this) {
            // Cleared before the values are read, so an emission during this pass dirties the
            // binding again.
            mDirtyFlags = 0;
        }
        List<MyGarraTix> list = null;
        LoadingViewState state = null;
        if (mVm != null) {
            // These observers only fire once a LifecycleOwner has been set on the binding.
            updateLiveDataRegistration(0, mVm.getMGarraTixList());
            updateLiveDataRegistration(1, mVm.getPullState());
            list = mVm.getMGarraTixList().getValue();
            state = mVm.getPullState().getValue();
        }
        // The title is a fixed string resource and is rewritten on every pass.
        this.vTitleBar.setBarTitle(getRoot().getContext().getString(R.string.garratix_my_title));
        // 1 is a fixed argument to listData here, and the list may be null before the vm has any
        // data.
        FeatureBindingAdapters.listData(this.rvList, mAdapter, list, 1);
        FeatureBindingAdapters.loadState(this.stateView, state);
        // For any non-null state other than LOADING, both finish calls run whichever gesture
        // started, so both indicators stop. A LOADING or null state leaves the layout untouched.
        if (state != null && state.getLoadingState() != com.velviria.almanac.base.enum_.LoadingState.LOADING) {
            this.smartRefresh.finishRefresh();
            this.smartRefresh.finishLoadMore();
        }
    }

    private long mDirtyFlags = -1L;
}
