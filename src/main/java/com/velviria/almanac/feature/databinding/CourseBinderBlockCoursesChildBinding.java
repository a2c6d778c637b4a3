/*
 * Declares the two views and the course variable for a layout that shows a course's cover image
 * and name, and inflates that layout with the app-wide default binding component. The concrete
 * subclass turns a setData call into a redraw of both views. Callers inflate, then set the course;
 * the views change on the next binding pass.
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
import android.widget.ImageView;
import android.widget.TextView;
import com.velviria.almanac.feature.course.bean.MainCourse;

/** Data binding for course_binder_block_courses_child: a course: its cover and its name. */
public abstract class CourseBinderBlockCoursesChildBinding extends ViewDataBinding {
    @NonNull public final ImageView ivCover;
    @NonNull public final TextView tvName;

    /**
     * Written only through the subclass's setData and read back unchanged by getData; null is
     * accepted and reaches each view as null.
     */
    @Bindable protected MainCourse mData;

    protected CourseBinderBlockCoursesChildBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivCover, TextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCover = ivCover;
        this.tvName = tvName;
    }

    public abstract void setData(@Nullable MainCourse data);

    @Nullable
    public MainCourse getData() {
        return mData;
    }

    /**
     * With attachToRoot false the parent, if given, only supplies layout parameters, and the
     * caller must add the returned root itself.
     */
    @NonNull
    public static CourseBinderBlockCoursesChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<CourseBinderBlockCoursesChildBinding>inflateInternal(inflater, R.layout.course_binder_block_courses_child, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * No parent is passed, so the root gets no layout parameters until something adds it to a
     * container.
     */
    @NonNull
    public static CourseBinderBlockCoursesChildBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
