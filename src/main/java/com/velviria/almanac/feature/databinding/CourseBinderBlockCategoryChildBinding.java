/*
 * Declares the views of one category cell (an icon and a name) and the BookCategory it shows. The
 * subclass fills both views from that category, or clears them when it is null. Instances come
 * from the inflate methods and get their category through setData.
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
import com.velviria.almanac.feature.course.bean.BookCategory;

/** Data binding for course_binder_block_category_child: a book category: its icon and its name. */
public abstract class CourseBinderBlockCategoryChildBinding extends ViewDataBinding {
    @NonNull public final ImageView ivIcon;
    @NonNull public final TextView tvName;

    /**
     * Source of the name text and the icon URL; null empties both.
     */
    @Bindable protected BookCategory mData;

    protected CourseBinderBlockCategoryChildBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivIcon, TextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIcon = ivIcon;
        this.tvName = tvName;
    }

    /**
     * Implementations store the category and schedule a pass that redraws both views.
     */
    public abstract void setData(@Nullable BookCategory data);

    @Nullable
    public BookCategory getData() {
        return mData;
    }

    @NonNull
    public static CourseBinderBlockCategoryChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<CourseBinderBlockCategoryChildBinding>inflateInternal(inflater, R.layout.course_binder_block_category_child, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CourseBinderBlockCategoryChildBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
