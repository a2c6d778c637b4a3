/*
 * Fills rvContent with the view model's item list through BindingAdapters.setItems and the adapter
 * variable. Setting vm or adapter, or a change in the observed item list, marks every flag dirty;
 * the setters then request a rebind, and onFieldChange returns true to the base class.
 * executeBindings registers the view model's item list as observed field 0 and reads its current
 * value on each pass, so swapping the view model moves the observation to the new list.
 */
package com.velviria.almanac.almanac.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.velviria.almanac.expansion.BindingAdapters;

import oms.mmc.fast.BR;

/**
 * Binds almanac_fragment_tab_huangli_details: the tab's items (the view model's list, observed) in the adapter.
 */
public class AlmanacFragmentTabHuangliDetailsBindingImpl extends AlmanacFragmentTabHuangliDetailsBinding {

    public AlmanacFragmentTabHuangliDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot and no id table: the root is the only view and is cast to RecyclerView as
        // rvContent.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private AlmanacFragmentTabHuangliDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the single observed slot that holds the item list.
        super(bindingComponent, root, 1, (androidx.recyclerview.widget.RecyclerView) bindings[0]);
        ((View) bindings[0]).setTag(null);
        for (int i = 1; i < bindings.length; i++) ((View) bindings[i]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // -1 sets every bit, since this class does not tell its variables apart.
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
        if (BR.vm == variableId) {
            setVm((com.velviria.almanac.almanac.vm.HuangLiDetailsVm) variable);
            return true;
        }
        if (BR.adapter == variableId) {
            setAdapter((com.drakeet.multitype.MultiTypeAdapter) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVm(@Nullable com.velviria.almanac.almanac.vm.HuangLiDetailsVm v) {
        this.mVm = v;
        changed();
    }
    @Override
    public void setAdapter(@Nullable com.drakeet.multitype.MultiTypeAdapter v) {
        this.mAdapter = v;
        changed();
    }
    /**
     * Any change in the observed list marks everything dirty, and returning true asks the base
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
        java.util.List<?> items = null;
        if (mVm != null) {
            // Registering on each pass replaces whatever slot 0 held before. Once a lifecycle
            // owner is set on the binding, later values of the list come back through
            // onFieldChange.
            updateLiveDataRegistration(0, mVm.getItemListData());
            // items stays null when vm is null or the list has no value yet.
            items = mVm.getItemListData().getValue();
        }
        // Called on every pass, also when the adapter or the items are null.
        BindingAdapters.setItems(this.rvContent, mAdapter, items, null);
    }

    private void changed() {
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        super.requestRebind();
    }

    /**
     * All bits are set here, and invalidateAll in the constructor sets all bits again.
     */
    private long mDirtyFlags = -1L;
}
