/*
 * Binds one AdContentModel to a recommended-reading row under an article. Any call to setData,
 * setVariable with the data id, or invalidateAll sets all dirty flags and asks the runtime for a
 * rebind. The rebind runs executeBindings, which reads mData once, sends its image to
 * BindingAdapters.loadImage for ivIcon and writes its title to tvTitle. With no model, both get
 * null. The other three views are untagged but not bound.
 */
package com.velviria.newsmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import binding.BindingIds;
import com.velviria.almanac.expansion.BindingAdapters;
import oms.mmc.repository.dto.model.AdContentModel;

/** Binds an AdContentModel to a row of the recommended readings under an article: its picture and title. */
public class NewsItemRecommendBindingImpl extends NewsItemRecommendBinding {

    public NewsItemRecommendBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 is the number of tagged views in news_item_recommend, root included at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, null));
    }

    private NewsItemRecommendBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must match the parameter order of NewsItemRecommendBinding's constructor
        // (icon, content, count, likes, title), so index 2 goes last as tvTitle. The 0 is the
        // count of watched observable fields.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (com.velviria.almanac.widget.DrawableTextView) bindings[4]
            , (com.velviria.almanac.widget.DrawableTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        ((View) bindings[0]).setTag(null);
        this.ivIcon.setTag(null);
        this.tvTitle.setTag(null);
        this.tvContent.setTag(null);
        this.tvCount.setTag(null);
        this.tvLikes.setTag(null);
        // After this, the root view leads back to this binding. invalidateAll schedules the first
        // full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // All bits set: every binding counts as changed until executeBindings runs.
            mDirtyFlags = -1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag means a rebind is still owed.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BindingIds.data == variableId) {
            setData((AdContentModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setData(@Nullable AdContentModel data) {
        this.mData = data;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resetting first keeps a setData that comes in mid-bind from being dropped, because
            // it sets the flags again.
            mDirtyFlags = 0;
        }
        AdContentModel data = mData;
        BindingAdapters.loadImage(this.ivIcon, data == null ? null : data.getImg(), null);
        this.tvTitle.setText(data == null ? null : data.getTitle());
    }

    private long mDirtyFlags = -1L;
}
