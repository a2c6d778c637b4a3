/*
 * Holds the chapter page's title bar, status view and text view, and its one bindable variable,
 * the chapter view model. Unlike the archives bindings, the views arrive as constructor arguments,
 * so the subclass finds them first and passes them in this order. inflate and bind tie the type to
 * course_activity_book_chapter_content.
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
import com.galravan.widget.multiple.MultipleStatusView;
import com.velviria.almanac.feature.course.vm.CourseBookChapterVm;
import com.velviria.almanac.widget.AppThemeTitleBar;

/**
 * Data binding for course_activity_book_chapter_content. The concrete subclass binds the views; this type holds the variables.
 */
public abstract class CourseActivityBookChapterContentBinding extends ViewDataBinding {
    @NonNull
    public final AppThemeTitleBar titleBar;

    @NonNull
    public final MultipleStatusView stateView;

    @NonNull
    public final TextView tvContent;

    /**
     * Null until the subclass's setVm stores a view model; getVm returns it as it stands.
     */
    @Bindable
    protected CourseBookChapterVm mVm;

    /**
     * The views are stored exactly as passed, so they are only as non-null as the caller's lookup
     * makes them.
     */
    protected CourseActivityBookChapterContentBinding(Object _bindingComponent, View _root, int _localFieldCount, AppThemeTitleBar titleBar, MultipleStatusView stateView, TextView tvContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = titleBar;
        this.stateView = stateView;
        this.tvContent = tvContent;
    }

    public abstract void setVm(@Nullable CourseBookChapterVm vm);

    @Nullable
    public CourseBookChapterVm getVm() {
        return mVm;
    }

    @NonNull
    public static CourseActivityBookChapterContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the view is added to root; the one-argument overload gives a
        // detached view.
        return ViewDataBinding.<CourseActivityBookChapterContentBinding>inflateInternal(inflater, R.layout.course_activity_book_chapter_content, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CourseActivityBookChapterContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CourseActivityBookChapterContentBinding bind(@NonNull View view) {
        // Wraps a view already inflated from course_activity_book_chapter_content.
        return (CourseActivityBookChapterContentBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.course_activity_book_chapter_content);
    }
}
