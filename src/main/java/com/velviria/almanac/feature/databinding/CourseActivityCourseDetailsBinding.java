/*
 * Declares the views of the course details screen (a title bar, a status view, a tab strip and a
 * pager) and a nullable CourseDetailsVm that the subclass reads to set the title and loading
 * state. Callers get an instance from either inflate method, or attach one to an already inflated
 * tree with bind. They then hand it a model through setVm.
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
import androidx.viewpager2.widget.ViewPager2;
import com.galravan.widget.multiple.MultipleStatusView;
import com.google.android.material.tabs.TabLayout;
import com.velviria.almanac.feature.course.vm.CourseDetailsVm;
import com.velviria.almanac.widget.AppThemeTitleBar;

/**
 * Data binding for course_activity_course_details. The concrete subclass binds the views; this type holds the variables.
 */
public abstract class CourseActivityCourseDetailsBinding extends ViewDataBinding {
    @NonNull
    public final AppThemeTitleBar titleBar;

    @NonNull
    public final MultipleStatusView stateView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Null until setVm is called; the subclass then shows no title and a null loading state.
     */
    @Bindable
    protected CourseDetailsVm mVm;

    protected CourseActivityCourseDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, AppThemeTitleBar titleBar, MultipleStatusView stateView, TabLayout tabLayout, ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = titleBar;
        this.stateView = stateView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    /**
     * Implementations store the model and mark every binding dirty, so the next pass rereads the
     * title and the state.
     */
    public abstract void setVm(@Nullable CourseDetailsVm vm);

    @Nullable
    public CourseDetailsVm getVm() {
        return mVm;
    }

    @NonNull
    public static CourseActivityCourseDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<CourseActivityCourseDetailsBinding>inflateInternal(inflater, R.layout.course_activity_course_details, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CourseActivityCourseDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Wraps a tree already inflated from course_activity_course_details instead of inflating a new
     * one.
     */
    public static CourseActivityCourseDetailsBinding bind(@NonNull View view) {
        return (CourseActivityCourseDetailsBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.course_activity_course_details);
    }
}
