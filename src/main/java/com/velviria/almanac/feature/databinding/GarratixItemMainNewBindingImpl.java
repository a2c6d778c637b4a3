/*
 * Feeds a title RecyclerView and a body RecyclerView, each from its own adapter and list, by
 * handing both to FeatureBindingAdapters.listData on every rebind. Each of the four setters stores
 * its value, sets every bit of the shared dirty flags under the instance lock and requests a
 * rebind. executeBindings clears the flags and then makes both calls. Variables can be set only
 * through these typed setters, because setVariable accepts no id.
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
import com.velviria.almanac.feature.FeatureBindingAdapters;
import com.velviria.almanac.feature.garratix.bean.GarraTixDetailX;
import java.util.List;
import com.velviria.almanac.feature.garratix.adapter.GarraTixMainNewTitleAdapter;
import com.velviria.almanac.feature.garratix.adapter.GarraTixMainNewBodyAdapter;

/**
 * Binds the variables of garratix_item_main_new onto its views: a group, its name down the side and its gods; every change of a variable or of an observed
 * LiveData rebinds it.
 */
public class GarratixItemMainNewBindingImpl extends GarratixItemMainNewBinding {

    public GarratixItemMainNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps three tagged views: the root at slot 0, rvTitle at slot 1 and rvBody at slot 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private GarratixItemMainNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[1], (RecyclerView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        this.rvTitle.setTag(null);
        this.rvBody.setTag(null);
        setRootTag(root);
        // Sets all flags, so the first pass runs listData for both sides before any setter is
        // called, passing null for any adapter or list not yet set.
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
        // Returns false for every id, so binding by BR id never reaches the setters in this class.
        return false;
    }

    @Override
    public void setTitleAdapter(@Nullable GarraTixMainNewTitleAdapter titleAdapter) {
        this.mTitleAdapter = titleAdapter;
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        // Changing only one adapter still rebinds both RecyclerViews, because the flags do not
        // record which variable changed.
        super.requestRebind();
    }

    @Override
    public void setBodyAdapter(@Nullable GarraTixMainNewBodyAdapter bodyAdapter) {
        this.mBodyAdapter = bodyAdapter;
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        super.requestRebind();
    }

    @Override
    public void setTitleList(@Nullable List<String> titleList) {
        this.mTitleList = titleList;
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        super.requestRebind();
    }

    @Override
    public void setBodyList(@Nullable List<GarraTixDetailX> bodyList) {
        this.mBodyList = bodyList;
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
        // Returning true tells the base class to rebind, and the field id is ignored because one
        // flag value covers everything.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // The title side gets 1 and the body side gets 2 as the last argument, and listData runs
        // for both sides on each pass whether or not that side changed.
        FeatureBindingAdapters.listData(this.rvTitle, mTitleAdapter, mTitleList, 1);
        FeatureBindingAdapters.listData(this.rvBody, mBodyAdapter, mBodyList, 2);
    }

    private long mDirtyFlags = -1L;
}
