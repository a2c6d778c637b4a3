/*
 * Holds three text views for a book's name, author and introduction, plus the catalog variable
 * they show. It offers two ways to get a binding: inflate a new view tree, or attach to one that
 * is already inflated. The subclass turns setData into a redraw of the three texts.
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
import com.velviria.almanac.feature.course.bean.Catalog;

/**
 * Data binding for course_binder_book_chapter_author. The concrete subclass binds the views; this type holds the variables.
 */
public abstract class CourseBinderBookChapterAuthorBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvAuthor;

    @NonNull
    public final TextView tvIntro;

    /**
     * Set only through the subclass's setData; getData returns whatever was last set, including
     * null.
     */
    @Bindable
    protected Catalog mData;

    protected CourseBinderBookChapterAuthorBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvName, TextView tvAuthor, TextView tvIntro) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvName = tvName;
        this.tvAuthor = tvAuthor;
        this.tvIntro = tvIntro;
    }

    public abstract void setData(@Nullable Catalog data);

    @Nullable
    public Catalog getData() {
        return mData;
    }

    /**
     * With attachToRoot false the parent, if given, only supplies layout parameters.
     */
    @NonNull
    public static CourseBinderBookChapterAuthorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<CourseBinderBookChapterAuthorBinding>inflateInternal(inflater, R.layout.course_binder_book_chapter_author, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * No parent is passed, so the root gets no layout parameters until it is added to a container.
     */
    @NonNull
    public static CourseBinderBookChapterAuthorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaches a binding to a view already inflated from course_binder_book_chapter_author, using
     * the default component; the cast relies on the layout id belonging to this type.
     */
    public static CourseBinderBookChapterAuthorBinding bind(@NonNull View view) {
        return (CourseBinderBookChapterAuthorBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.course_binder_book_chapter_author);
    }
}
