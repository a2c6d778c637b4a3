/*
 * Binds one block's views to three variables. subTitle goes to one text view, and data supplies
 * the title text and the list that is passed with adapter to the RecyclerView. The first bind also
 * adds a grid decoration to that RecyclerView. No observable fields are watched, so views change
 * only when a setter raises a bit in mDirtyFlags and requests a rebind. executeBindings then
 * claims those bits and updates just the views whose inputs changed.
 */
package com.velviria.almanac.feature.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import decoration.DecorationFactory;

import app.route.BindingVariables;

public class VipBinderBlockCourseBindingImpl extends VipBinderBlockCourseBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no id map, mapBindings finds all four views, slots 0 to 3, by their layout tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView3;

    public VipBinderBlockCourseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private VipBinderBlockCourseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Zero local fields means nothing is observed, which is why onFieldChange always returns
        // false; bindings[1] becomes tvTitle.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.recyclerview.widget.RecyclerView) bindings[3];
        this.mboundView3.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is in every mask executeBindings tests (0x9, 0x8, 0xe and 0xc), so the
                // first pass sets both texts, the decoration and the list.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids return false; a value of the wrong type fails at the cast.
        boolean variableSet = true;
        if (BindingVariables.subTitle == variableId) {
            setSubTitle((java.lang.String) variable);
        }
        else if (BindingVariables.adapter == variableId) {
            setAdapter((com.velviria.almanac.base.adapter.BaseMultiTypeAdapter) variable);
        }
        else if (BindingVariables.data == variableId) {
            setData((oms.mmc.repository.dto.model.AdBlockModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSubTitle(@Nullable java.lang.String SubTitle) {
        this.mSubTitle = SubTitle;
        synchronized(this) {
            // Bit 0x1 matches only mask 0x9, so a new subtitle updates only that text view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.subTitle);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable com.velviria.almanac.base.adapter.BaseMultiTypeAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // Bit 0x2 matches 0xe but not 0xc: the list is re-read from data and rebound, and the
            // title is left as it is.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.adapter);
        super.requestRebind();
    }
    @Override
    public void setData(@Nullable oms.mmc.repository.dto.model.AdBlockModel Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x4 matches both 0xe and 0xc, so new data refreshes both the title and the list.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String mDataTitle = null;
        java.lang.String subTitle = mSubTitle;
        com.velviria.almanac.base.adapter.BaseMultiTypeAdapter adapter = mAdapter;
        java.util.List mDataAdList = null;
        oms.mmc.repository.dto.model.AdBlockModel data = mData;

        if ((dirtyFlags & 0xeL) != 0) {



                // A null data leaves the title and the list null, and those nulls are still passed
                // to the views below.
                if (data != null) {
                    // The title is read only when data or the initial bind changed, while the ad
                    // list is read whenever the outer mask matches, including an adapter-only
                    // change. Example: flags 0x2 give 0x2 & 0xc = 0, so only getAdList runs.
                    if ((dirtyFlags & 0xcL) != 0) {
                        // read data.title
                        mDataTitle = data.getTitle();
                    }
                    // read data.adList
                    mDataAdList = data.getAdList();
                }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, subTitle);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Runs only when bit 0x8 is set, that is on the first pass or after invalidateAll, not
            // after setter calls.
            com.velviria.almanac.expansion.BindingAdapters.addItemDecoration(this.mboundView3, DecorationFactory.INSTANCE.gridDecoration(10.0F, 10.0F));
        }
        if ((dirtyFlags & 0xeL) != 0) {

            com.velviria.almanac.expansion.BindingAdapters.bindRecyclerItems(this.mboundView3, adapter, mDataAdList, null);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, mDataTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): subTitle
        flag 1 (0x2L): adapter
        flag 2 (0x4L): data
        flag 3 (0x8L): initial bind
    flag mapping end*/
}
