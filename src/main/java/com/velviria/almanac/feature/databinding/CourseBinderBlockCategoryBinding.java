/*
 * Declares a block that holds one list of book categories, with a BookCategoryData variable for
 * its contents and a CategoryChildAdapter to render them. The subclass installs the adapter on
 * rvCategory and hands it the data's result list. Both setData and setAdapter must be called
 * before any categories appear.
 */
package com.velviria.almanac.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.feature.R;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.feature.course.bean.BookCategoryData;
import com.velviria.almanac.feature.course.binder.CategoryChildAdapter;

/** Data binding for course_binder_block_category: the class page's row of book categories. */
public abstract class CourseBinderBlockCategoryBinding extends ViewDataBinding {
    @NonNull public final RecyclerView rvCategory;

    /**
     * Its result list is what the adapter receives; null leaves the adapter's items unchanged.
     */
    @Bindable protected BookCategoryData mData;
    /**
     * Placed on rvCategory at the next pass; the same instance is not set again.
     */
    @Bindable protected CategoryChildAdapter mAdapter;

    protected CourseBinderBlockCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvCategory) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvCategory = rvCategory;
    }

    public abstract void setData(@Nullable BookCategoryData data);

    @Nullable
    public BookCategoryData getData() {
        return mData;
    }

    public abstract void setAdapter(@Nullable CategoryChildAdapter adapter);

    @Nullable
    public CategoryChildAdapter getAdapter() {
        return mAdapter;
    }

    @NonNull
    public static CourseBinderBlockCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<CourseBinderBlockCategoryBinding>inflateInternal(inflater, R.layout.course_binder_block_category, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CourseBinderBlockCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
