/*
 * Declares the binding for a course's details page: one RecyclerView plus two variables, the
 * CourseDetailsVm that supplies the catalog and the adapter that renders it. The getters read the
 * stored values without rebinding. inflate creates a new binding from course_fragment_details, and
 * bind wraps a view already inflated from it.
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
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import com.velviria.almanac.feature.course.vm.CourseDetailsVm;

/**
 * Data binding for course_fragment_details. The concrete subclass binds the views; this type holds the variables.
 */
public abstract class CourseFragmentDetailsBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvList;

    @Bindable
    protected CourseDetailsVm mVm;

    @Bindable
    protected BaseMultiTypeAdapter mAdapter;

    /**
     * CourseFragmentDetailsBindingImpl passes 1 here, the one slot it uses to watch the catalog
     * LiveData.
     */
    protected CourseFragmentDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvList = rvList;
    }

    public abstract void setVm(@Nullable CourseDetailsVm vm);

    @Nullable
    public CourseDetailsVm getVm() {
        return mVm;
    }

    public abstract void setAdapter(@Nullable BaseMultiTypeAdapter adapter);

    @Nullable
    public BaseMultiTypeAdapter getAdapter() {
        return mAdapter;
    }

    @NonNull
    public static CourseFragmentDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Both inflate paths use the default DataBindingComponent.
        return ViewDataBinding.<CourseFragmentDetailsBinding>inflateInternal(inflater, R.layout.course_fragment_details, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CourseFragmentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CourseFragmentDetailsBinding bind(@NonNull View view) {
        // The view must come from course_fragment_details, or the cast to this type does not hold.
        return (CourseFragmentDetailsBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.course_fragment_details);
    }
}
