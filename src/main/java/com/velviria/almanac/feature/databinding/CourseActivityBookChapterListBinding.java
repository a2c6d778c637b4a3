/*
 * Holds the chapter list page's views and two bindable variables: the chapter view model and the
 * multi-type adapter. The views arrive as constructor arguments in a fixed order, so the subclass
 * finds them and passes them in. inflate and bind tie this type to
 * course_activity_book_chapter_list.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.galravan.widget.multiple.MultipleStatusView;
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import com.velviria.almanac.feature.course.vm.CourseBookChapterVm;
import com.velviria.almanac.widget.AppThemeTitleBar;

/**
 * Data binding for course_activity_book_chapter_list. The concrete subclass binds the views; this type holds the variables.
 */
public abstract class CourseActivityBookChapterListBinding extends ViewDataBinding {
    @NonNull
    public final AppThemeTitleBar titleBar;

    @NonNull
    public final MultipleStatusView stateView;

    @NonNull
    public final RecyclerView rvList;

    @NonNull
    public final ConstraintLayout clLast;

    @NonNull
    public final TextView tvBookName;

    @NonNull
    public final TextView tvChapter;

    /**
     * Null until the subclass's setVm stores one; getVm returns it as it stands.
     */
    @Bindable
    protected CourseBookChapterVm mVm;

    /**
     * The adapter that the subclass hands, with the view model's items, to bindRecyclerList.
     */
    @Bindable
    protected BaseMultiTypeAdapter mAdapter;

    /**
     * The six views are stored as passed and in this order, which must match the subclass's casts.
     */
    protected CourseActivityBookChapterListBinding(Object _bindingComponent, View _root, int _localFieldCount, AppThemeTitleBar titleBar, MultipleStatusView stateView, RecyclerView rvList, ConstraintLayout clLast, TextView tvBookName, TextView tvChapter) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = titleBar;
        this.stateView = stateView;
        this.rvList = rvList;
        this.clLast = clLast;
        this.tvBookName = tvBookName;
        this.tvChapter = tvChapter;
    }

    public abstract void setVm(@Nullable CourseBookChapterVm vm);

    @Nullable
    public CourseBookChapterVm getVm() {
        return mVm;
    }

    public abstract void setAdapter(@Nullable BaseMultiTypeAdapter adapter);

    @Nullable
    public BaseMultiTypeAdapter getAdapter() {
        return mAdapter;
    }

    @NonNull
    public static CourseActivityBookChapterListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the view is added to root; the one-argument overload passes null
        // and false for a detached view.
        return ViewDataBinding.<CourseActivityBookChapterListBinding>inflateInternal(inflater, R.layout.course_activity_book_chapter_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CourseActivityBookChapterListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CourseActivityBookChapterListBinding bind(@NonNull View view) {
        // Wraps a view already inflated from course_activity_book_chapter_list.
        return (CourseActivityBookChapterListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.course_activity_book_chapter_list);
    }
}
