/*
 * Redraws all three texts whenever the catalog changes. setData stores the catalog, sets every
 * dirty bit and requests a rebind. executeBindings clears the bits and copies the name, author and
 * introduction. The flag word is touched only under the binding's lock, and a null catalog sets
 * all three texts to null.
 */
package com.velviria.almanac.feature.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.velviria.almanac.feature.FeatureBindingAdapters;
import android.widget.TextView;
import com.velviria.almanac.feature.course.bean.Catalog;

import java.util.Collections;
import java.util.List;

import oms.mmc.fast.BR;

/**
 * Binds a classic book's head (name, author, introduction) onto course_binder_book_chapter_author.
 */
public class CourseBinderBookChapterAuthorBindingImpl extends CourseBinderBookChapterAuthorBinding {

    public CourseBinderBookChapterAuthorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root and the three text views read at indexes 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private CourseBinderBookChapterAuthorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        // Each view's lookup tag is cleared once that view has been found.
        this.tvName.setTag(null);
        this.tvAuthor.setTag(null);
        this.tvIntro.setTag(null);
        setRootTag(root);
        // mDirtyFlags is already -1 at this point, because field initializers run right after
        // super returns.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // -1 sets every bit; hasPendingBindings treats any nonzero value as pending.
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
        // Ids other than data return false; a value that is not a Catalog fails the cast.
        if (BR.data == variableId) {
            setData((Catalog) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setData(@Nullable Catalog data) {
        this.mData = data;
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        // Has the same effect as invalidateAll, done inline.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding is built with zero local fields, so it observes nothing; false means no
        // rebind is requested.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared first, so a setData during the bind marks the binding again and is picked up
            // by the next pass.
            mDirtyFlags = 0;
        }
        // Each text checks mData for null on its own; for example, a null catalog gives null in
        // all three views.
        this.tvName.setText(mData == null ? null : mData.getName());
        this.tvAuthor.setText(mData == null ? null : mData.getAuthor());
        this.tvIntro.setText(mData == null ? null : mData.getIntro());
    }

    /**
     * Starts as all bits set, so a new binding is pending until its first executeBindings.
     */
    private long mDirtyFlags = -1L;
}
