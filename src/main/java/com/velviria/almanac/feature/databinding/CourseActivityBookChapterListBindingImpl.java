/*
 * Shows a book's chapter list from the chapter view model. executeBindings registers three
 * LiveData (the book, the list items and the pull state) in slots 0 to 2. It then sets the bar
 * title from the book's catalog, the loading state, and the list through bindRecyclerList. A
 * setter call or any change in those LiveData marks everything dirty, so each pass redoes all
 * three steps.
 */
package com.velviria.almanac.feature.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.velviria.almanac.feature.FeatureBindingAdapters;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.galravan.widget.multiple.MultipleStatusView;
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import com.velviria.almanac.feature.course.vm.CourseBookChapterVm;
import com.velviria.almanac.widget.AppThemeTitleBar;

import java.util.Collections;
import java.util.List;

import oms.mmc.fast.BR;

/**
 * Binds a classic book's chapter list (its name, head and chapters, and the loading state) onto course_activity_book_chapter_list.
 */
public class CourseActivityBookChapterListBindingImpl extends CourseActivityBookChapterListBinding {

    public CourseActivityBookChapterListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers seven views: index 0 is the root, then the six views in the order
        // the private constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, null));
    }

    private CourseActivityBookChapterListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields are reserved, one for each LiveData registered in executeBindings.
        super(bindingComponent, root, 3, (AppThemeTitleBar) bindings[1], (MultipleStatusView) bindings[2], (RecyclerView) bindings[3], (ConstraintLayout) bindings[4], (TextView) bindings[5], (TextView) bindings[6]);
        ((View) bindings[0]).setTag(null);
        this.titleBar.setTag(null);
        this.stateView.setTag(null);
        this.rvList.setTag(null);
        this.clLast.setTag(null);
        this.tvBookName.setTag(null);
        this.tvChapter.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only vm and adapter are accepted; any other id returns false.
        if (BR.vm == variableId) {
            setVm((CourseBookChapterVm) variable);
            return true;
        }
        if (BR.adapter == variableId) {
            setAdapter((BaseMultiTypeAdapter) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVm(@Nullable CourseBookChapterVm vm) {
        this.mVm = vm;
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        super.requestRebind();
    }

    @Override
    public void setAdapter(@Nullable BaseMultiTypeAdapter adapter) {
        this.mAdapter = adapter;
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A change in any of the three registered LiveData marks all dirty; returning true
        // schedules the rebind.
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        com.velviria.almanac.feature.course.bean.ChapterList book = null;
        List<?> items = null;
        app.loadingstate.LoadingViewState state = null;
        if (mVm != null) {
            // Registering on every pass keeps each slot on the LiveData object the view model
            // currently returns.
            updateLiveDataRegistration(0, mVm.getBookData());
            updateLiveDataRegistration(1, mVm.getItems());
            updateLiveDataRegistration(2, mVm.getPullState());
            book = mVm.getBookData().getValue();
            items = mVm.getItems().getValue();
            state = mVm.getPullState().getValue();
        }
        // The title needs both a book and its catalog; if either is missing, the bar title is set
        // to null.
        this.titleBar.setBarTitle(book == null || book.getCatalog() == null ? null : book.getCatalog().getName());
        com.velviria.almanac.expansion.BindingAdapters.bindPullState(this.stateView, state, null, null);
        // The adapter and the items go to bindRecyclerList as they are, even when either is null,
        // together with a null last argument.
        com.velviria.almanac.expansion.BindingAdapters.bindRecyclerList(this.rvList, mAdapter, items, null);
    }

    private long mDirtyFlags = -1L;
}
