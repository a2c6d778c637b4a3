/*
 * Loads one image into the banner view whenever its string variable changes. setData stores the
 * string, sets every dirty bit and requests a rebind. executeBindings clears the bits and hands
 * the string to the shared image loader. The flag word is touched only while holding the binding's
 * lock.
 */
package com.velviria.almanac.feature.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.velviria.almanac.feature.FeatureBindingAdapters;
import android.widget.ImageView;
import java.lang.String;

import java.util.Collections;
import java.util.List;

import oms.mmc.fast.BR;

/**
 * Binds a course's cover onto course_details_binder_banner.
 */
public class CourseDetailsBinderBannerBindingImpl extends CourseDetailsBinderBannerBinding {

    public CourseDetailsBinderBannerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root and ivBanner at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private CourseDetailsBinderBannerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        // Clears the lookup tag now that the view has been found.
        this.ivBanner.setTag(null);
        setRootTag(root);
        // mDirtyFlags is already -1 from its initializer; this call schedules the first load.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Every bit set; hasPendingBindings treats any nonzero value as pending.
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
        // Other ids return false; a value that is not a String fails the cast.
        if (BR.data == variableId) {
            setData((String) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setData(@Nullable String data) {
        this.mData = data;
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        // Same effect as invalidateAll, done inline.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered, so a field change never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Cleared before mData is read, so a setData during the bind marks the binding again.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // The third argument is passed as null here.
        com.velviria.almanac.expansion.BindingAdapters.loadImage(this.ivBanner, mData, null);
    }

    /**
     * Starts with every bit set, so the banner is pending until its first bind.
     */
    private long mDirtyFlags = -1L;
}
