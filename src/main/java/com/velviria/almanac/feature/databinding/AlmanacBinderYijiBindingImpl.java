/*
 * Keeps the yi/ji block's views in step with its variables. Each setter stores its value, marks
 * every flag dirty and asks for a rebind. executeBindings then pushes the item's title, its two
 * term lists and its ad onto the views in one pass. mDirtyFlags is the only shared state: -1 means
 * everything is pending and 0 means the views match the variables. Nothing is observed, so only a
 * setter or invalidateAll starts a rebind.
 */
package com.velviria.almanac.feature.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.velviria.almanac.feature.FeatureBindingAdapters;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.almanac.item.AlmanacItem;
import com.drakeet.multitype.MultiTypeAdapter;

import java.util.Collections;
import java.util.List;

import oms.mmc.fast.BR;

/**
 * Binds the yi/ji block (the day's yi and ji terms and the block's ad) onto almanac_binder_yiji.
 */
public class AlmanacBinderYijiBindingImpl extends AlmanacBinderYijiBinding {

    public AlmanacBinderYijiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and collects six views into an array: index 0 is the root
        // layout, 1 and 2 the text views, and 3 to 5 the three lists. The private constructor's
        // casts rely on that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, null));
    }

    private AlmanacBinderYijiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (RecyclerView) bindings[3], (RecyclerView) bindings[4], (RecyclerView) bindings[5]);
        ((View) bindings[0]).setTag(null);
        // Each bound view's tag is cleared once the view is held in a field.
        this.tvTitle.setTag(null);
        this.tvMore.setTag(null);
        this.rvYi.setTag(null);
        this.rvJi.setTag(null);
        this.rvAd.setTag(null);
        setRootTag(root);
        // Starting with every flag dirty means the first pass fills all views, even if no variable
        // is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // -1L sets all 64 bits of the mask, and no code clears single bits, so any pending
            // change rebinds the whole block.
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
        // Only data and pageAdapter can be set by id; the yi and ji adapters can only be given
        // through their own setters. Any other id returns false, which tells the caller this
        // layout has no such variable.
        if (BR.data == variableId) {
            setData((AlmanacItem) variable);
            return true;
        }
        if (BR.pageAdapter == variableId) {
            setPageAdapter((MultiTypeAdapter) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setData(@Nullable AlmanacItem data) {
        this.mData = data;
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        super.requestRebind();
    }

    @Override
    public void setYiAdapter(@Nullable MultiTypeAdapter yiAdapter) {
        this.mYiAdapter = yiAdapter;
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        super.requestRebind();
    }

    @Override
    public void setJiAdapter(@Nullable MultiTypeAdapter jiAdapter) {
        this.mJiAdapter = jiAdapter;
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        super.requestRebind();
    }

    @Override
    public void setPageAdapter(@Nullable MultiTypeAdapter pageAdapter) {
        this.mPageAdapter = pageAdapter;
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No LiveData or observable is registered, so no field change can ask for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // A null item blanks the title and passes null lists to the yi and ji views; what a null
        // list does there is left to FeatureBindingAdapters.items.
        this.tvTitle.setText(mData == null ? null : mData.getTitle());
        FeatureBindingAdapters.items(this.rvYi, mYiAdapter, mData == null ? null : mData.getYidataList());
        FeatureBindingAdapters.items(this.rvJi, mJiAdapter, mData == null ? null : mData.getJidataList());
        // The ad list is never given null: it gets one element when the item carries an ad block,
        // and an empty list otherwise, so a day with no ad gets zero ad items.
        FeatureBindingAdapters.items(this.rvAd, mPageAdapter, mData == null || mData.getAdBlock() == null ? Collections.emptyList() : Collections.singletonList(mData.getAdBlock()));
    }

    private long mDirtyFlags = -1L;
}
