/*
 * Declares a title text and a list view for a course's class section, plus two variables: the
 * class data and a multi-type adapter for the list. The binding is created either by inflating
 * course_details_binder_classes or by attaching to a view already inflated from it, always with
 * the default binding component. Each variable has a setter for the subclass to implement and a
 * getter that returns the stored value.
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
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import com.velviria.almanac.feature.course.bean.CourseClass;

/**
 * Data binding for course_details_binder_classes. The concrete subclass binds the views; this type holds the variables.
 */
public abstract class CourseDetailsBinderClassesBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final RecyclerView rvList;

    /**
     * Written through the subclass's setData and returned unchanged by getData; null is allowed.
     */
    @Bindable
    protected CourseClass mData;

    /**
     * Written through the subclass's setAdapter; getAdapter returns whatever was last set,
     * including null.
     */
    @Bindable
    protected BaseMultiTypeAdapter mAdapter;

    protected CourseDetailsBinderClassesBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTitle, RecyclerView rvList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
        this.rvList = rvList;
    }

    /**
     * Stores the class data; the subclass decides how the views follow it.
     */
    public abstract void setData(@Nullable CourseClass data);

    @Nullable
    public CourseClass getData() {
        return mData;
    }

    /**
     * Stores the list adapter; the subclass decides how the list view receives it.
     */
    public abstract void setAdapter(@Nullable BaseMultiTypeAdapter adapter);

    @Nullable
    public BaseMultiTypeAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * With attachToRoot false the parent, if given, only supplies layout parameters, and the
     * caller must add the root itself.
     */
    @NonNull
    public static CourseDetailsBinderClassesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<CourseDetailsBinderClassesBinding>inflateInternal(inflater, R.layout.course_details_binder_classes, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * No parent is passed, so the root gets no layout parameters until it is placed in a
     * container.
     */
    @NonNull
    public static CourseDetailsBinderClassesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaches a binding to a view already inflated from course_details_binder_classes; the cast
     * relies on the layout id belonging to this type.
     */
    public static CourseDetailsBinderClassesBinding bind(@NonNull View view) {
        return (CourseDetailsBinderClassesBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.course_details_binder_classes);
    }
}
