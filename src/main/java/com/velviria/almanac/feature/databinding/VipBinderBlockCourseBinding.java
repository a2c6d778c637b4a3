/*
 * Gives typed access to the title view of the course block layout and holds three variables: a
 * subtitle string, a BaseMultiTypeAdapter and an AdBlockModel. A caller inflates the layout or
 * binds an existing root, then fills the variables through the abstract setters. Each getter
 * returns the last value stored in its protected field, and null until that field is set.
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

/**
 * Data binding for vip_binder_block_course (the course block). The concrete subclass binds the views; this type holds the variables.
 */
public abstract class VipBinderBlockCourseBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvTitle;

    /**
     * Stored only here; the subclass setters fill this field and the one below it, and getSubTitle
     * reads it back unchanged.
     */
    @Bindable
    protected java.lang.String mSubTitle;

    @Bindable
    protected com.velviria.almanac.base.adapter.BaseMultiTypeAdapter mAdapter;

    @Bindable
    protected oms.mmc.repository.dto.model.AdBlockModel mData;

    /**
     * _localFieldCount is the number of observable fields the base class tracks; tvTitle is the
     * single view handed up from the inflated tree.
     */
    protected VipBinderBlockCourseBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
    }

    public abstract void setSubTitle(@Nullable java.lang.String subTitle);

    @Nullable
    public java.lang.String getSubTitle() {
        return mSubTitle;
    }

    public abstract void setAdapter(@Nullable com.velviria.almanac.base.adapter.BaseMultiTypeAdapter adapter);

    @Nullable
    public com.velviria.almanac.base.adapter.BaseMultiTypeAdapter getAdapter() {
        return mAdapter;
    }

    public abstract void setData(@Nullable oms.mmc.repository.dto.model.AdBlockModel data);

    @Nullable
    public oms.mmc.repository.dto.model.AdBlockModel getData() {
        return mData;
    }

    @NonNull
    public static VipBinderBlockCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // inflateInternal inflates vip_binder_block_course through the data binding library with
        // the default component and returns the binding that matches that layout id.
        return ViewDataBinding.<VipBinderBlockCourseBinding>inflateInternal(inflater, R.layout.vip_binder_block_course, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VipBinderBlockCourseBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and attachToRoot false, so the caller places the returned root view
        // itself.
        return inflate(inflater, null, false);
    }

    public static VipBinderBlockCourseBinding bind(@NonNull View view) {
        // The view should be the root of a vip_binder_block_course layout; the layout id decides
        // which binding is built, and the result is cast to this type.
        return (VipBinderBlockCourseBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.vip_binder_block_course);
    }
}
