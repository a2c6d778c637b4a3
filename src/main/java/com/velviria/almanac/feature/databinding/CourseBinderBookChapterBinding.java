/*
 * Declares two text views, a chapter name and a mark, plus the chapter variable, and creates the
 * binding either by inflating course_binder_book_chapter or by attaching to a view already
 * inflated from it. The subclass turns setData into a redraw of the name.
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
import com.velviria.almanac.feature.course.bean.Chapter;

/**
 * Data binding for course_binder_book_chapter. The concrete subclass binds the views; this type holds the variables.
 */
public abstract class CourseBinderBookChapterBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvName;

    /**
     * Declared as a TextView despite its name; no binding expression here writes to it.
     */
    @NonNull
    public final TextView ivMark;

    /**
     * Written only through the subclass's setData; getData returns it unchanged, and null is
     * allowed.
     */
    @Bindable
    protected Chapter mData;

    protected CourseBinderBookChapterBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvName, TextView ivMark) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvName = tvName;
        this.ivMark = ivMark;
    }

    public abstract void setData(@Nullable Chapter data);

    @Nullable
    public Chapter getData() {
        return mData;
    }

    /**
     * With attachToRoot false the parent, if given, only supplies layout parameters.
     */
    @NonNull
    public static CourseBinderBookChapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<CourseBinderBookChapterBinding>inflateInternal(inflater, R.layout.course_binder_book_chapter, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * No parent is passed, so the root gets no layout parameters until it is added to a container.
     */
    @NonNull
    public static CourseBinderBookChapterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Uses the default component; the cast relies on the view having been inflated from
     * course_binder_book_chapter.
     */
    public static CourseBinderBookChapterBinding bind(@NonNull View view) {
        return (CourseBinderBookChapterBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.course_binder_book_chapter);
    }
}
