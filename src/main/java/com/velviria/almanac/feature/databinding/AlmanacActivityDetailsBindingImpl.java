/*
 * Writes the almanac details page's state onto its views. Setting vm or adapter, through the typed
 * setters or setVariable, marks every binding dirty and requests a rebind. executeBindings then
 * sets the title, subscribes to the view-model's item list and hands that list, with the adapter,
 * to FeatureBindingAdapters.items for rvContent. Once subscribed, each change of the item list
 * comes back through onFieldChange and triggers another full rebind, so the list on screen follows
 * the view-model without further calls.
 */
package com.velviria.almanac.feature.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.MultiTypeAdapter;
import com.google.android.material.tabs.TabLayout;
import com.velviria.almanac.feature.FeatureBindingAdapters;
import com.velviria.almanac.feature.R;
import com.velviria.almanac.feature.almanac.vm.AlmanacDetailsVm;
import com.velviria.almanac.widget.AppThemeTitleBar;

import java.util.List;

import oms.mmc.fast.BR;

/**
 * Binds the variables of almanac_activity_details onto its views; every change of a variable or of the
 * observed item list rebinds the page.
 */
public class AlmanacActivityDetailsBindingImpl extends AlmanacActivityDetailsBinding {

    public AlmanacActivityDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated layout and collects its four tagged views: the root at
        // index 0, then the title bar, tab strip and content list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private AlmanacActivityDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single watched value, the item list LiveData, registered under local field
        // id 0 in executeBindings.
        super(bindingComponent, root, 1, (AppThemeTitleBar) bindings[1], (TabLayout) bindings[2], (RecyclerView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        this.titleBar.setTag(null);
        this.tabLayout.setTag(null);
        this.rvContent.setTag(null);
        setRootTag(root);
        // Starts with every flag set so the first pass binds all views even before any variable is
        // given.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are read and written under the instance lock, since a setter may run while a
        // rebind is clearing them.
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

    /**
     * Returns false for any id other than vm or adapter, so the caller knows the variable does not
     * belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.vm == variableId) {
            setVm((AlmanacDetailsVm) variable);
            return true;
        }
        if (BR.adapter == variableId) {
            setAdapter((MultiTypeAdapter) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVm(@Nullable AlmanacDetailsVm vm) {
        this.mVm = vm;
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        super.requestRebind();
    }

    @Override
    public void setAdapter(@Nullable MultiTypeAdapter adapter) {
        this.mAdapter = adapter;
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        super.requestRebind();
    }

    /**
     * Any change of the watched item list marks everything dirty; returning true tells the base
     * class to schedule a rebind.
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
            mDirtyFlags = 0;
        }
        // With no view-model the list stays null and the adapter call receives null items.
        List<?> items = null;
        if (mVm != null) {
            // Subscribes to the list under field id 0 before reading its current value, so later
            // changes reach onFieldChange.
            updateLiveDataRegistration(0, mVm.getItemsList());
            items = mVm.getItemsList().getValue();
        }
        this.titleBar.setBarTitle(getRoot().getContext().getString(R.string.almanac_details_title));
        FeatureBindingAdapters.items(this.rvContent, mAdapter, items);
    }

    /**
     * -1L has all 64 bits set, meaning every binding is dirty; 0 means nothing is pending.
     */
    private long mDirtyFlags = -1L;
}
