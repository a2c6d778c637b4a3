/*
 * Fills the course details layout from a CourseDetailsVm: the course data supplies the bar title,
 * and the pull state goes to the status view. Both LiveData are observed under local fields 0 and
 * 1. Any change in them, a new model or invalidateAll sets every dirty bit and schedules a pass.
 * executeBindings clears the bits, rereads both values and sets both views every time.
 */
package com.velviria.almanac.feature.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.velviria.almanac.feature.FeatureBindingAdapters;
import androidx.viewpager2.widget.ViewPager2;
import com.galravan.widget.multiple.MultipleStatusView;
import com.google.android.material.tabs.TabLayout;
import com.velviria.almanac.feature.course.vm.CourseDetailsVm;
import com.velviria.almanac.widget.AppThemeTitleBar;

import java.util.Collections;
import java.util.List;

import oms.mmc.fast.BR;

/**
 * Binds a video course page (its title and loading state) onto course_activity_course_details.
 */
public class CourseActivityCourseDetailsBindingImpl extends CourseActivityCourseDetailsBinding {

    public CourseActivityCourseDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five tagged views are collected; index 0 is the root, and indices 1 to 4 are passed to
        // the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    private CourseActivityCourseDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2, (AppThemeTitleBar) bindings[1], (MultipleStatusView) bindings[2], (TabLayout) bindings[3], (ViewPager2) bindings[4]);
        ((View) bindings[0]).setTag(null);
        // Tags are cleared once mapBindings has matched the views.
        this.titleBar.setTag(null);
        this.stateView.setTag(null);
        this.tabLayout.setTag(null);
        this.viewPager.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // -1 sets all 64 bits; hasPendingBindings counts any nonzero value as pending.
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
        if (BR.vm == variableId) {
            setVm((CourseDetailsVm) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVm(@Nullable CourseDetailsVm vm) {
        this.mVm = vm;
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        // Same effect as invalidateAll: every bit is set, then a pass is scheduled.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A change in either LiveData marks the whole layout dirty; returning true makes the
        // library schedule the pass.
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        com.velviria.almanac.feature.course.bean.CourseDetailsData course = null;
        app.loadingstate.LoadingViewState state = null;
        // With no model nothing is registered here, and both the title and the state fall back to
        // null.
        if (mVm != null) {
            // Registration comes before reading, so a value posted after this point still triggers
            // another pass.
            updateLiveDataRegistration(0, mVm.getCourseData());
            updateLiveDataRegistration(1, mVm.getPullState());
            course = mVm.getCourseData().getValue();
            state = mVm.getPullState().getValue();
        }
        // A missing course clears the title rather than keeping the old one.
        this.titleBar.setBarTitle(course == null ? null : course.getTitle());
        com.velviria.almanac.expansion.BindingAdapters.bindPullState(this.stateView, state, null, null);
    }

    private long mDirtyFlags = -1L;
}
