/*
 * Keeps one flag word for the chapter variable. setData stores the chapter, sets every bit and
 * requests a rebind. executeBindings clears the bits and writes the chapter's name, or null when
 * there is no chapter. ivMark is only untagged here and never written. The flag word is read and
 * written under the binding's lock.
 */
package com.velviria.almanac.feature.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.velviria.almanac.feature.FeatureBindingAdapters;
import android.widget.TextView;
import com.velviria.almanac.feature.course.bean.Chapter;

import java.util.Collections;
import java.util.List;

import oms.mmc.fast.BR;

/**
 * Binds one chapter's name onto course_binder_book_chapter; the binder shows the last-read mark.
 */
public class CourseBinderBookChapterBindingImpl extends CourseBinderBookChapterBinding {

    public CourseBinderBookChapterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root, tvName at index 1 and ivMark at index 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private CourseBinderBookChapterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        // Clears the lookup tags on both views once they have been found.
        this.tvName.setTag(null);
        this.ivMark.setTag(null);
        setRootTag(root);
        // The field initializer has already set mDirtyFlags to -1 by now; this call schedules the
        // first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Every bit set; any nonzero value makes hasPendingBindings return true.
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
        // Other ids return false; a value that is not a Chapter fails the cast.
        if (BR.data == variableId) {
            setData((Chapter) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setData(@Nullable Chapter data) {
        this.mData = data;
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        // Same as invalidateAll, but done inline after the store.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered, so false: a field change never forces a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before mData is read, so a setData racing with the bind marks the binding
            // again instead of being lost.
            mDirtyFlags = 0;
        }
        // For example, a null chapter gives a null name.
        this.tvName.setText(mData == null ? null : mData.getName());
    }

    /**
     * Starts with every bit set, so the binding is pending until its first executeBindings.
     */
    private long mDirtyFlags = -1L;
}
