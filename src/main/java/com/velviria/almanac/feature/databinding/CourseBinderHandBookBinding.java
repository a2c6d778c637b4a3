/*
 * Declares a title and a list view for a group of books, plus two variables: the group's item data
 * and the adapter that fills the list. Both can be set in any order, because the subclass redraws
 * from the current value of each. The binding is created either by inflating
 * course_binder_hand_book or by attaching to an inflated view.
 */
package com.velviria.almanac.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.almanac.feature.R;
import com.velviria.almanac.feature.course.binder.BookBinder;

/**
 * Data binding for course_binder_hand_book. The concrete subclass binds the views; this type holds the variables.
 */
public abstract class CourseBinderHandBookBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final RecyclerView rvList;

    /**
     * The group; the subclass reads its title and its item list.
     */
    @Bindable
    protected BookBinder.ItemData mData;

    /**
     * The list's adapter, handed to the list adapter method together with the items on each bind;
     * null is allowed.
     */
    @Bindable
    protected BookBinder.HandBookAdapter mAdapter;

    protected CourseBinderHandBookBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTitle, RecyclerView rvList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
        this.rvList = rvList;
    }

    /**
     * Replaces the group and schedules a redraw of the title and the list.
     */
    public abstract void setData(@Nullable BookBinder.ItemData data);

    @Nullable
    public BookBinder.ItemData getData() {
        return mData;
    }

    /**
     * Replaces the adapter and schedules a redraw of the list.
     */
    public abstract void setAdapter(@Nullable BookBinder.HandBookAdapter adapter);

    @Nullable
    public BookBinder.HandBookAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * With attachToRoot false the parent, if given, only supplies layout parameters.
     */
    @NonNull
    public static CourseBinderHandBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<CourseBinderHandBookBinding>inflateInternal(inflater, R.layout.course_binder_hand_book, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * No parent is passed, so the root gets no layout parameters until it is added to a container.
     */
    @NonNull
    public static CourseBinderHandBookBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Uses the default component; the cast relies on the view having been inflated from
     * course_binder_hand_book.
     */
    public static CourseBinderHandBookBinding bind(@NonNull View view) {
        return (CourseBinderHandBookBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.course_binder_hand_book);
    }
}
