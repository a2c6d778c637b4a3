/*
 * Declares the binding for course_fragment_hand_book: a TabLayout above a content RecyclerView,
 * with the CourseHandBookVm and list adapter as variables. CourseFragmentHandBookBindingImpl binds
 * the vm's item list into rvContent. The static methods either inflate the layout or bind a view
 * already inflated from it.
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import com.velviria.almanac.feature.R;
import com.velviria.almanac.feature.course.vm.CourseHandBookVm;

/**
 * Data binding for course_fragment_hand_book. The concrete subclass binds the views; this type holds the variables.
 */
public abstract class CourseFragmentHandBookBinding extends ViewDataBinding {
    /**
     * executeBindings in CourseFragmentHandBookBindingImpl writes only rvContent; the tabs are
     * reached through this field.
     */
    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final RecyclerView rvContent;

    @Bindable
    protected CourseHandBookVm mVm;

    @Bindable
    protected BaseMultiTypeAdapter mAdapter;

    /**
     * CourseFragmentHandBookBindingImpl passes 1, for the one LiveData it watches, the vm's item
     * list.
     */
    protected CourseFragmentHandBookBinding(Object _bindingComponent, View _root, int _localFieldCount, TabLayout tabLayout, RecyclerView rvContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.rvContent = rvContent;
    }

    public abstract void setVm(@Nullable CourseHandBookVm vm);

    @Nullable
    public CourseHandBookVm getVm() {
        return mVm;
    }

    public abstract void setAdapter(@Nullable BaseMultiTypeAdapter adapter);

    @Nullable
    public BaseMultiTypeAdapter getAdapter() {
        return mAdapter;
    }

    @NonNull
    public static CourseFragmentHandBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the inflated root is added to root; the default
        // DataBindingComponent is used.
        return ViewDataBinding.<CourseFragmentHandBookBinding>inflateInternal(inflater, R.layout.course_fragment_hand_book, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CourseFragmentHandBookBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached from any parent.
        return inflate(inflater, null, false);
    }

    public static CourseFragmentHandBookBinding bind(@NonNull View view) {
        return (CourseFragmentHandBookBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.course_fragment_hand_book);
    }
}
