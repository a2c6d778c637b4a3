/*
 * Declares the views of a block of courses (a title, a second text and a course list), with the
 * block's ItemData and a BaseMultiTypeAdapter as variables. The subclass writes the two texts from
 * the data. It then hands the list, the adapter and the data's nested course list to a shared
 * adapter helper. Both variables are set through setData and setAdapter.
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
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import com.velviria.almanac.feature.course.binder.CoursesBlockBinder;

/** Data binding for course_binder_block_courses: the class page's block of courses. */
public abstract class CourseBinderBlockCoursesBinding extends ViewDataBinding {
    @NonNull public final TextView tvTitle;
    @NonNull public final TextView tvMore;
    @NonNull public final RecyclerView rvCourses;

    /**
     * Gives the two texts and, through getData().getList(), the courses shown in the list.
     */
    @Bindable protected CoursesBlockBinder.ItemData mData;
    /**
     * Passed, together with the course list, to the shared setItems helper at each pass.
     */
    @Bindable protected BaseMultiTypeAdapter mAdapter;

    protected CourseBinderBlockCoursesBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTitle, TextView tvMore, RecyclerView rvCourses) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
        this.tvMore = tvMore;
        this.rvCourses = rvCourses;
    }

    public abstract void setData(@Nullable CoursesBlockBinder.ItemData data);

    @Nullable
    public CoursesBlockBinder.ItemData getData() {
        return mData;
    }

    public abstract void setAdapter(@Nullable BaseMultiTypeAdapter adapter);

    @Nullable
    public BaseMultiTypeAdapter getAdapter() {
        return mAdapter;
    }

    @NonNull
    public static CourseBinderBlockCoursesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<CourseBinderBlockCoursesBinding>inflateInternal(inflater, R.layout.course_binder_block_courses, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CourseBinderBlockCoursesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
