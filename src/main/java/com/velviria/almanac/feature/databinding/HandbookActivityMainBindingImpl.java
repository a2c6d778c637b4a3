/*
 * Copies the handbook view model's LiveData values, and the two adapters, onto the main screen's
 * views. Every setter and every observed LiveData change sets all dirty bits to -1L and asks for a
 * rebind. executeBindings then clears the flags and reapplies every view in one pass, with no
 * partial update per field. The view model is the only source of data: when it is null, both lists
 * get null and the load view gets a null state.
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
import com.velviria.almanac.feature.FeatureBindingAdapters;
import com.velviria.almanac.feature.handbook.bean.Handbook;
import com.velviria.almanac.feature.handbook.vm.HandbookMainVm;
import com.velviria.almanac.widget.AppThemeTitleBar;
import com.velviria.almanac.widget.BaseLoadView;
import java.util.List;
import oms.mmc.fast.multitype.RAdapter;

/**
 * Binds the variables of handbook_activity_main onto its views; every change of a variable or of an observed
 * LiveData rebinds the page.
 */
public class HandbookActivityMainBindingImpl extends HandbookActivityMainBinding {

    /**
     * mapBindings walks the inflated tree and returns 5 slots: the root at index 0 and the four
     * tagged views at 1 to 4, in the order the super constructor casts them.
     */
    public HandbookActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    private HandbookActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3, (AppThemeTitleBar) bindings[1], (RecyclerView) bindings[2], (RecyclerView) bindings[3], (BaseLoadView) bindings[4]);
        ((View) bindings[0]).setTag(null);
        // mapBindings needed these tags only to locate the views, so they are cleared once the
        // views are found.
        this.titleBar.setTag(null);
        this.rvCategory.setTag(null);
        this.rvEssay.setTag(null);
        this.vLoadView.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Every flag starts dirty, so the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        requestRebind();
    }

    /**
     * True while any flag is set; since each change sets -1L and executeBindings sets 0, the
     * result is all or nothing.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Routes only the vm and adapter ids. handbookAdapter has no branch here, so it is set only
     * through setHandbookAdapter, and any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.vm == variableId) {
            setVm((HandbookMainVm) variable);
            return true;
        }
        if (BR.adapter == variableId) {
            setAdapter((RAdapter) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVm(@Nullable HandbookMainVm vm) {
        this.mVm = vm;
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        super.requestRebind();
    }

    @Override
    public void setHandbookAdapter(@Nullable RAdapter handbookAdapter) {
        this.mHandbookAdapter = handbookAdapter;
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        super.requestRebind();
    }

    @Override
    public void setAdapter(@Nullable RAdapter adapter) {
        this.mAdapter = adapter;
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        super.requestRebind();
    }

    /**
     * Runs when one of the three registered LiveData slots changes; returning true makes the base
     * class schedule a rebind.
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
        // Flags are cleared before the values are read, so a change that arrives during this pass
        // marks the binding dirty again and is not lost.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        List<Handbook> categories = null;
        Handbook picked = null;
        LoadingViewState state = null;
        if (mVm != null) {
            // Slots 0 to 2 match the localFieldCount of 3, and each registration replaces whatever
            // LiveData held that slot. The LiveData is observed only once a lifecycle owner is set
            // on the binding.
            updateLiveDataRegistration(0, mVm.getItemListData());
            updateLiveDataRegistration(1, mVm.getHandbookData());
            updateLiveDataRegistration(2, mVm.getPullState());
            categories = mVm.getItemListData().getValue();
            picked = mVm.getHandbookData().getValue();
            state = mVm.getPullState().getValue();
        }
        // The title comes from a string resource and is resolved on each pass through the root's
        // context.
        this.titleBar.setBarTitle(getRoot().getContext().getString(R.string.handbook_main_title));
        FeatureBindingAdapters.multiListData(this.rvCategory, mHandbookAdapter, categories, true);
        // The essay list is the picked handbook's manual; when no handbook is picked, the list
        // receives null.
        FeatureBindingAdapters.multiListData(this.rvEssay, mAdapter, picked == null ? null : picked.getManual(), false);
        FeatureBindingAdapters.loadState(this.vLoadView, state);
    }

    /**
     * -1L sets every bit, which is how each path marks the whole binding dirty; 0 means nothing is
     * pending.
     */
    private long mDirtyFlags = -1L;
}
