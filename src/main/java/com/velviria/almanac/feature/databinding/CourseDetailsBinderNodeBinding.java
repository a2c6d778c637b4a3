/*
 * Declares the binding for one chapter row of course_details_binder_node: the title and VIP
 * TextViews and the CourseChapter shown. Static factories either inflate the layout or wrap a view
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

import com.velviria.almanac.feature.R;
import android.widget.TextView;
import com.velviria.almanac.feature.course.bean.CourseChapter;

/**
 * Data binding for course_details_binder_node. The concrete subclass binds the views; this type holds the variables.
 */
public abstract class CourseDetailsBinderNodeBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvVip;

    /**
     * setData in CourseDetailsBinderNodeBindingImpl stores this field and requests a rebind;
     * getData only reads it back and starts no rebind.
     */
    @Bindable
    protected CourseChapter mData;

    protected CourseDetailsBinderNodeBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTitle, TextView tvVip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
        this.tvVip = tvVip;
    }

    public abstract void setData(@Nullable CourseChapter data);

    @Nullable
    public CourseChapter getData() {
        return mData;
    }

    @NonNull
    public static CourseDetailsBinderNodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // inflateInternal inflates the layout with the default DataBindingComponent and returns
        // the binding the library builds for it, typed as this class.
        return ViewDataBinding.<CourseDetailsBinderNodeBinding>inflateInternal(inflater, R.layout.course_details_binder_node, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CourseDetailsBinderNodeBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the caller adds the returned root view itself.
        return inflate(inflater, null, false);
    }

    public static CourseDetailsBinderNodeBinding bind(@NonNull View view) {
        // Meant for a view already inflated from course_details_binder_node; the cast holds
        // because the library builds the binding for that layout id.
        return (CourseDetailsBinderNodeBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.course_details_binder_node);
    }
}
