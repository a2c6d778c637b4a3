/*
 * Concrete binding for the details-tab layout. It collects the title bar, the tab layout and the
 * pager from the inflated tree and clears their tags. With no variables and no observed fields,
 * setVariable refuses every id, and executeBindings does nothing except reset the dirty mask.
 */
package com.velviria.almanac.almanac.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.velviria.almanac.expansion.BindingAdapters;

import oms.mmc.fast.BR;

/**
 * Binds almanac_activity_details_tab: the title bar, the term tabs and their pager (set up by the page).
 */
public class AlmanacActivityDetailsTabBindingImpl extends AlmanacActivityDetailsTabBinding {

    public AlmanacActivityDetailsTabBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills four slots; with neither an include table nor an id table given, the
        // slots come from the views' binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private AlmanacActivityDetailsTabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 3 are cast in the order titleBar, tabLayout, viewPager2, so this order must
        // match the numbering in the layout.
        super(bindingComponent, root, 0, (com.velviria.almanac.widget.AppThemeTitleBar) bindings[1], (com.google.android.material.tabs.TabLayout) bindings[2], (androidx.viewpager2.widget.ViewPager2) bindings[3]);
        ((View) bindings[0]).setTag(null);
        // Clears the tag on each mapped view after slot 0, so no view keeps a tag from the mapping
        // step.
        for (int i = 1; i < bindings.length; i++) ((View) bindings[i]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // -1 sets every bit; any nonzero value counts as a pending binding.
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
        // The layout declares no variables, so every id is refused.
        return false;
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
        // Nothing is bound here; clearing the mask is the only thing that makes hasPendingBindings
        // return false again.
        synchronized (this) {
            mDirtyFlags = 0;
        }

    }

    private void changed() {
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        super.requestRebind();
    }

    private long mDirtyFlags = -1L;
}
