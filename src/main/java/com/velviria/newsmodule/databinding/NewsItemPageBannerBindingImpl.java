/*
 * Binds an AdContentModel to the news_item_page_banner views. setData sets flag 0x1 and
 * invalidateAll sets 0x2. executeBindings, run on a later pass, clears the flags and, when either
 * one was set, loads ivIcon from getImg and sets tvTitle from getTitle. The other four views are
 * only located, not bound.
 */
package com.velviria.newsmodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import binding.BindingIds;

import com.velviria.newsmodule.R;

import oms.mmc.repository.dto.model.AdContentModel;

public class NewsItemPageBannerBindingImpl extends NewsItemPageBannerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These four views have ids but no expressions, so mapBindings finds them by id and puts
        // each in the given slot. Slots 0 to 2 hold the LinearLayout root, ivIcon and tvTitle,
        // found by binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvContent, 3);
        sViewsWithIds.put(R.id.tvCount, 4);
        sViewsWithIds.put(R.id.tvLikes, 5);
        sViewsWithIds.put(R.id.tvCesuan, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public NewsItemPageBannerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the slot count: the root, two bound views and the four id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private NewsItemPageBannerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (com.velviria.almanac.widget.DrawableTextView) bindings[4]
            , (com.velviria.almanac.widget.DrawableTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.ivIcon.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Makes the first pass run even before setData is called, binding nulls.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        if (BindingIds.data == variableId) {
            setData((AdContentModel) variable);
        }
        else {
            // Any variable id other than data is refused with false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable AdContentModel Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The empty switch matches a local field count of 0: nothing here is observed, so no field
        // change can request a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock keeps a setData that arrives mid-pass
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataTitle = null;
        java.lang.String dataImg = null;
        AdContentModel data = mData;

        // 0x3 is the union of both flags, so a new model and an invalidateAll both reread the
        // title and image.
        if ((dirtyFlags & 0x3L) != 0) {
                // A null model leaves both strings null, and loadImage and setText then receive
                // null.
                if (data != null) {
                    dataTitle = data.getTitle();
                    dataImg = data.getImg();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.velviria.almanac.expansion.BindingAdapters.loadImage(this.ivIcon, dataImg, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, dataTitle);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
