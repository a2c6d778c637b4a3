/*
 * Fills a courses block from its ItemData and adapter. The setters and invalidateAll raise the
 * single dirty bit and schedule a pass; no LiveData is observed. executeBindings sets the title
 * and subtitle when data is present. It gives the list a vertical LinearLayoutManager if it has
 * none, and leaves installing the adapter and its items to BindingAdapters.setItems.
 */
package com.velviria.almanac.feature.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.velviria.almanac.expansion.BindingAdapters;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import com.velviria.almanac.feature.course.binder.CoursesBlockBinder;

import oms.mmc.fast.BR;

/** Fills course_binder_block_courses from its variables. */
public class CourseBinderBlockCoursesBindingImpl extends CourseBinderBlockCoursesBinding {

    public CourseBinderBlockCoursesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four tagged views: the root, the two texts and the list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private CourseBinderBlockCoursesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: only the two setters change what this binding shows.
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (RecyclerView) bindings[3]);
        for (int i = 0; i < 4; i++) ((View) bindings[i]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough, because every pass redraws the whole block.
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
            setData((CoursesBlockBinder.ItemData) variable);
            return true;
        }
        if (BR.adapter == variableId) {
            setAdapter((BaseMultiTypeAdapter) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setData(@Nullable CoursesBlockBinder.ItemData data) {
        this.mData = data;
        invalidateAll();
    }

    @Override
    public void setAdapter(@Nullable BaseMultiTypeAdapter adapter) {
        this.mAdapter = adapter;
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
        CoursesBlockBinder.ItemData data = mData;
        // Without data the texts keep what they showed last.
        if (data != null) {
            tvTitle.setText(data.getTitle());
            tvMore.setText(data.getSubTitle());
        }
        // A LinearLayoutManager built from only a context lays items out vertically; it is created
        // once, and a manager set earlier is kept.
        if (rvCourses.getLayoutManager() == null) rvCourses.setLayoutManager(new LinearLayoutManager(rvCourses.getContext()));
        // The list handed over is the data's nested getData().getList(); with no data, setItems
        // receives null.
        BindingAdapters.setItems(rvCourses, mAdapter, data == null ? null : data.getData().getList(), null);
    }

    private <T> T value(int field, LiveData<T> live) {
        updateLiveDataRegistration(field, live);
        return live == null ? null : live.getValue();
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
