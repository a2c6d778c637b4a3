/*
 * Turns the state of a GarraTixGodDetailsVm into updates for the god details views. Any setter
 * call or LiveData emission sets mDirtyFlags to -1 and asks for a rebind. executeBindings then
 * clears the flags, registers six LiveData sources under ids 0 to 5, reads their current values
 * and pushes them into the title bar, the gods list, two text views and the load view. No
 * individual dirty bit is ever checked, so every pass rewrites every bound view.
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
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.velviria.almanac.widget.BaseLoadView;
import com.velviria.almanac.feature.FeatureBindingAdapters;
import app.loadingstate.LoadingViewState;
import com.velviria.almanac.feature.garratix.bean.GarraTixDetailX;
import java.util.List;
import com.velviria.almanac.feature.garratix.adapter.GarraTixGodAdapter;
import com.velviria.almanac.feature.garratix.vm.GarraTixGodDetailsVm;

/**
 * Binds the variables of garratix_ui_god_details onto its views: the chosen god, the others, and the lot being drawn; every change of a variable or of an observed
 * LiveData rebinds it.
 */
public class GarratixUiGodDetailsBindingImpl extends GarratixUiGodDetailsBinding {

    /**
     * mapBindings gathers 11 entries, and indices 1 to 10 fill the ten view fields in the order
     * the super constructor takes them.
     */
    public GarratixUiGodDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, null));
    }

    private GarratixUiGodDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the local field count; executeBindings registers LiveData under ids 0 to 5, and any
        // new id must stay below this number.
        super(bindingComponent, root, 6, (AppThemeTitleBar) bindings[1], (RecyclerView) bindings[2], (TextView) bindings[3], (ImageView) bindings[4], (ImageView) bindings[5], (LinearLayout) bindings[6], (TextView) bindings[7], (LinearLayout) bindings[8], (TextView) bindings[9], (BaseLoadView) bindings[10]);
        ((View) bindings[0]).setTag(null);
        this.vTitleBar.setTag(null);
        this.rvGods.setTag(null);
        this.tvGodName.setTag(null);
        this.ivLight.setTag(null);
        this.ivAnimQt.setTag(null);
        this.blockGarraTix.setTag(null);
        this.tvSignNum.setTag(null);
        this.blockShakeTips.setTag(null);
        this.btnShake.setTag(null);
        this.vLoadView.setTag(null);
        // setRootTag ties this binding to root so DataBindingUtil.getBinding can find it later,
        // and invalidateAll then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // -1 sets all 64 bits, marking everything dirty.
            mDirtyFlags = -1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction or any change until executeBindings resets the flags to 0.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.vm is dispatched; any other id, including one meant for the adapter, returns
        // false and leaves the binding unchanged.
        if (BR.vm == variableId) {
            setVm((GarraTixGodDetailsVm) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVm(@Nullable GarraTixGodDetailsVm vm) {
        this.mVm = vm;
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        // requestRebind defers executeBindings to a later frame, so calling setVm and
        // setGodsAdapter back to back costs a single pass.
        super.requestRebind();
    }

    @Override
    public void setGodsAdapter(@Nullable GarraTixGodAdapter godsAdapter) {
        this.mGodsAdapter = godsAdapter;
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        super.requestRebind();
    }

    /**
     * Runs when a registered LiveData emits; returning true makes the base class schedule a
     * rebind. The field ids are ignored because each pass rebinds everything.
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
            // The flags are cleared before any value is read, so an emission that arrives during
            // this pass dirties the binding again instead of being lost.
            mDirtyFlags = 0;
        }
        List<GarraTixDetailX> gods = null;
        GarraTixDetailX god = null;
        String sign = null;
        LoadingViewState state = null;
        if (mVm != null) {
            // Re-registering on every pass moves the observers if the vm swaps its LiveData
            // objects; the observers only fire once a LifecycleOwner has been set on the binding.
            updateLiveDataRegistration(0, mVm.getMOldList());
            updateLiveDataRegistration(1, mVm.getMNewList());
            updateLiveDataRegistration(2, mVm.getMIsOldUser());
            updateLiveDataRegistration(3, mVm.getMCurBean());
            updateLiveDataRegistration(4, mVm.getMSignNum());
            updateLiveDataRegistration(5, mVm.getPullState());
            // Boolean.TRUE.equals treats null as false: when mIsOldUser holds null or false the
            // new list is used, and only an explicit true selects the old list.
            gods = Boolean.TRUE.equals(mVm.getMIsOldUser().getValue()) ? mVm.getMOldList().getValue() : mVm.getMNewList().getValue();
            god = mVm.getMCurBean().getValue();
            sign = mVm.getMSignNum().getValue();
            state = mVm.getPullState().getValue();
        }
        // When there is no current bean, the title falls back to the garratix_main_title string;
        // otherwise it uses the bean's name.
        this.vTitleBar.setBarTitle(god == null ? getRoot().getContext().getString(R.string.garratix_main_title) : god.getName());
        // gods and mGodsAdapter are handed over as they are, null included, for example before
        // setVm or setGodsAdapter has run; 4 is a fixed argument.
        FeatureBindingAdapters.listData(this.rvGods, mGodsAdapter, gods, 4);
        // Shows the bean's description, not its name, and clears the text while there is no
        // current bean.
        this.tvGodName.setText(god == null ? null : god.getDescription());
        this.tvSignNum.setText(sign);
        // state is null when there is no vm or when the pull state LiveData has not been given a
        // value yet.
        FeatureBindingAdapters.loadState(this.vLoadView, state);
    }

    private long mDirtyFlags = -1L;
}
