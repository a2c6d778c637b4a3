/*
 * Declares the binding for one tab of books, with the books RecyclerView and three variables: the
 * CourseBooksVm, the list adapter and the tab index. CourseFragmentBookListBindingImpl combines
 * the three to pick that tab's books. The getters only read the stored values, and the static
 * inflate methods create the binding from course_fragment_book_list.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import com.velviria.almanac.feature.course.bean.Book;
import com.velviria.almanac.feature.course.bean.BookCategoryData;
import com.velviria.almanac.feature.course.vm.CourseBooksVm;
import java.util.List;

/** Data binding for course_fragment_book_list: the books of one category (the tab's). */
public abstract class CourseFragmentBookListBinding extends ViewDataBinding {
    @NonNull public final RecyclerView rvBooks;

    @Bindable protected CourseBooksVm mVm;
    @Bindable protected BaseMultiTypeAdapter mAdapter;
    /**
     * Boxed, so it may be null, in which case no books are picked. It indexes the category list of
     * the view model's BookCategoryData.
     */
    @Bindable protected Integer mTabIndex;

    /**
     * _localFieldCount is how many observed slots the base class keeps;
     * CourseFragmentBookListBindingImpl passes 1.
     */
    protected CourseFragmentBookListBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvBooks) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvBooks = rvBooks;
    }

    public abstract void setVm(@Nullable CourseBooksVm vm);

    @Nullable
    public CourseBooksVm getVm() {
        return mVm;
    }

    public abstract void setAdapter(@Nullable BaseMultiTypeAdapter adapter);

    @Nullable
    public BaseMultiTypeAdapter getAdapter() {
        return mAdapter;
    }

    public abstract void setTabIndex(@Nullable Integer tabIndex);

    @Nullable
    public Integer getTabIndex() {
        return mTabIndex;
    }

    @NonNull
    public static CourseFragmentBookListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates with the default DataBindingComponent; attachToRoot chooses whether the new
        // root is added to root.
        return ViewDataBinding.<CourseFragmentBookListBinding>inflateInternal(inflater, R.layout.course_fragment_book_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CourseFragmentBookListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
