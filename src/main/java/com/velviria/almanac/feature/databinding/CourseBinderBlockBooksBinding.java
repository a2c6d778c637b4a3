/*
 * Declares the views of a block of books (a title, a second text and a grid of books) plus two
 * variables: the block's ItemData and the BookAdapter that renders its list. The subclass sets the
 * texts from the data, installs the adapter on the list and pushes the data's list into it.
 * Callers therefore set both variables, through setData and setAdapter.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.feature.course.binder.BookAdapter;
import com.velviria.almanac.feature.course.binder.BooksBlockBinder;

/** Data binding for course_binder_block_books: the class page's block of classic books. */
public abstract class CourseBinderBlockBooksBinding extends ViewDataBinding {
    @NonNull public final TextView tvTitle;
    @NonNull public final TextView tvMore;
    @NonNull public final RecyclerView rvBooks;

    /**
     * Supplies the title, the subtitle and the book list; the list reaches the adapter only when
     * an adapter is also set.
     */
    @Bindable protected BooksBlockBinder.ItemData mData;
    /**
     * Installed on rvBooks by the subclass; null removes whatever adapter the list had.
     */
    @Bindable protected BookAdapter mAdapter;

    protected CourseBinderBlockBooksBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTitle, TextView tvMore, RecyclerView rvBooks) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
        this.tvMore = tvMore;
        this.rvBooks = rvBooks;
    }

    public abstract void setData(@Nullable BooksBlockBinder.ItemData data);

    @Nullable
    public BooksBlockBinder.ItemData getData() {
        return mData;
    }

    public abstract void setAdapter(@Nullable BookAdapter adapter);

    @Nullable
    public BookAdapter getAdapter() {
        return mAdapter;
    }

    @NonNull
    public static CourseBinderBlockBooksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<CourseBinderBlockBooksBinding>inflateInternal(inflater, R.layout.course_binder_block_books, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CourseBinderBlockBooksBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
