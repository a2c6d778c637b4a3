/*
 * Shows one BookCategory in a cell: its name in tvName and its image URL loaded into ivIcon.
 * setData and invalidateAll set the only dirty bit and schedule a pass. executeBindings clears the
 * bit and writes both views every time, so a reused cell shows the last category set.
 */
package com.velviria.almanac.feature.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.velviria.almanac.expansion.BindingAdapters;
import android.widget.ImageView;
import android.widget.TextView;
import com.velviria.almanac.feature.course.bean.BookCategory;

import oms.mmc.fast.BR;

/** Fills course_binder_block_category_child from its variables. */
public class CourseBinderBlockCategoryChildBindingImpl extends CourseBinderBlockCategoryChildBinding {

    public CourseBinderBlockCategoryChildBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three tagged views: the root, the icon and the name.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private CourseBinderBlockCategoryChildBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields; the category is a plain object whose changes are not observed, so a
        // changed category needs setData or invalidateAll again.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2]);
        for (int i = 0; i < 3; i++) ((View) bindings[i]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
            setData((BookCategory) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setData(@Nullable BookCategory data) {
        this.mData = data;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        BookCategory category = mData;
        // A null category sets null text, which clears the name instead of leaving a stale one.
        tvName.setText(category == null ? null : category.getName());
        // Called even when there is no category, with a null URL in that case.
        BindingAdapters.loadImage(ivIcon, category == null ? null : category.getImg_url(), null);
    }

    private <T> T value(int field, LiveData<T> live) {
        updateLiveDataRegistration(field, live);
        return live == null ? null : live.getValue();
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
