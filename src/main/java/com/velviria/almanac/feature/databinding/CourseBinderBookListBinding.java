/*
 * Declares the cover, name and member-badge views, plus the book variable they show, and inflates
 * course_binder_book_list with the default binding component. The subclass redraws all three views
 * whenever setData is called.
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
import com.velviria.almanac.feature.course.bean.Book;

/** Data binding for course_binder_book_list: a book: its cover, its name and whether it is for members. */
public abstract class CourseBinderBookListBinding extends ViewDataBinding {
    @NonNull public final ImageView ivCover;
    @NonNull public final TextView tvName;
    @NonNull public final ImageView ivVip;

    /**
     * Written through the subclass's setData and returned unchanged by getData; null is allowed.
     */
    @Bindable protected Book mData;

    protected CourseBinderBookListBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivCover, TextView tvName, ImageView ivVip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCover = ivCover;
        this.tvName = tvName;
        this.ivVip = ivVip;
    }

    public abstract void setData(@Nullable Book data);

    @Nullable
    public Book getData() {
        return mData;
    }

    /**
     * With attachToRoot false the parent, if given, only supplies layout parameters, and the
     * caller adds the root itself.
     */
    @NonNull
    public static CourseBinderBookListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<CourseBinderBookListBinding>inflateInternal(inflater, R.layout.course_binder_book_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * No parent is passed, so the root gets no layout parameters until it is placed in a
     * container.
     */
    @NonNull
    public static CourseBinderBookListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
