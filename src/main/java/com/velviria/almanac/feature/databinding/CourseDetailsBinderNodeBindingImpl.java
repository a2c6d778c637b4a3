/*
 * Shows one chapter row: its title, and the tvVip label only for a chapter marked VIP. setData
 * stores the chapter, sets every dirty bit and requests a rebind. executeBindings then writes both
 * views from the stored chapter. Nothing is observed, so a later change inside a CourseChapter
 * shows only after setData is called again.
 */
package com.velviria.almanac.feature.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.velviria.almanac.feature.FeatureBindingAdapters;
import android.widget.TextView;
import com.velviria.almanac.feature.course.bean.CourseChapter;

import java.util.Collections;
import java.util.List;

import oms.mmc.fast.BR;

/**
 * Binds one chapter of a course (its title, and the members' label on members' chapters) onto course_details_binder_node.
 */
public class CourseDetailsBinderNodeBindingImpl extends CourseDetailsBinderNodeBinding {

    public CourseDetailsBinderNodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root, the title and the VIP label, cast in that order by the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private CourseDetailsBinderNodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        this.tvTitle.setTag(null);
        this.tvVip.setTag(null);
        setRootTag(root);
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
        if (BR.data == variableId) {
            setData((CourseChapter) variable);
            return true;
        }
        // Any other id, including adapter, is not a variable of this layout, so nothing is stored
        // and false is returned.
        return false;
    }

    @Override
    public void setData(@Nullable CourseChapter data) {
        this.mData = data;
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        this.tvTitle.setText(mData == null ? null : mData.getTitle());
        // Example: a chapter with isVip true shows the label; isVip false or a null chapter sets
        // GONE, so the row keeps no space for the label.
        this.tvVip.setVisibility(mData != null && mData.isVip() ? View.VISIBLE : View.GONE);
    }

    private long mDirtyFlags = -1L;
}
