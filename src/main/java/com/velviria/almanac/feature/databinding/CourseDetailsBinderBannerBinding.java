/*
 * Declares the banner image view and a string variable that addresses the image to show, and
 * creates the binding either by inflating course_details_binder_banner or by attaching to a view
 * already inflated from it. The subclass loads the image whenever setData is called.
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
import java.lang.String;

/**
 * Data binding for course_details_binder_banner. The concrete subclass binds the views; this type holds the variables.
 */
public abstract class CourseDetailsBinderBannerBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBanner;

    /**
     * The image address, passed on unchanged to the image loader; null is allowed.
     */
    @Bindable
    protected String mData;

    protected CourseDetailsBinderBannerBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivBanner) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBanner = ivBanner;
    }

    /**
     * Replaces the address and schedules a reload of the banner.
     */
    public abstract void setData(@Nullable String data);

    @Nullable
    public String getData() {
        return mData;
    }

    /**
     * With attachToRoot false the parent, if given, only supplies layout parameters.
     */
    @NonNull
    public static CourseDetailsBinderBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<CourseDetailsBinderBannerBinding>inflateInternal(inflater, R.layout.course_details_binder_banner, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * No parent is passed, so the root gets no layout parameters until it is added to a container.
     */
    @NonNull
    public static CourseDetailsBinderBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Uses the default component; the cast relies on the view having been inflated from
     * course_details_binder_banner.
     */
    public static CourseDetailsBinderBannerBinding bind(@NonNull View view) {
        return (CourseDetailsBinderBannerBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.course_details_binder_banner);
    }
}
