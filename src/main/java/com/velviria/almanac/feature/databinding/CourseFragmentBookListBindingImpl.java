/*
 * Picks the books of the category at tabIndex and shows them in a three-column grid. The view
 * model's BookCategoryData LiveData is watched in slot 0, and a change to it makes onFieldChange
 * mark the binding dirty. Each setter stores its value and calls invalidateAll. executeBindings
 * reads the current LiveData value, selects that tab's children and passes them with the adapter
 * to BindingAdapters.setItems.
 */
package com.velviria.almanac.feature.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.velviria.almanac.expansion.BindingAdapters;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import com.velviria.almanac.feature.course.bean.Book;
import com.velviria.almanac.feature.course.bean.BookCategoryData;
import com.velviria.almanac.feature.course.vm.CourseBooksVm;
import java.util.List;

import oms.mmc.fast.BR;

/** Fills course_fragment_book_list from its variables (local fields: 0 bookCategoryData). */
public class CourseFragmentBookListBindingImpl extends CourseFragmentBookListBinding {

    public CourseFragmentBookListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private CourseFragmentBookListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (RecyclerView) bindings[1]);
        // Both mapped views, the root and rvBooks, have the tags the library used to find them
        // cleared.
        for (int i = 0; i < 2; i++) ((View) bindings[i]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value counts as pending, and executeBindings tests no single bit, so
            // this one bit stands for rebinding everything.
            mDirtyFlags = 0x1L;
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
        if (BR.vm == variableId) {
            setVm((CourseBooksVm) variable);
            return true;
        }
        if (BR.adapter == variableId) {
            setAdapter((BaseMultiTypeAdapter) variable);
            return true;
        }
        if (BR.tabIndex == variableId) {
            setTabIndex((Integer) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVm(@Nullable CourseBooksVm vm) {
        this.mVm = vm;
        invalidateAll();
    }

    @Override
    public void setAdapter(@Nullable BaseMultiTypeAdapter adapter) {
        this.mAdapter = adapter;
        invalidateAll();
    }

    @Override
    public void setTabIndex(@Nullable Integer tabIndex) {
        this.mTabIndex = tabIndex;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Returning true makes the library request a rebind after the watched LiveData changes.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        CourseBooksVm vm = mVm;
        BookCategoryData data = vm == null ? null : value(0, vm.getBookCategoryData());
        List<Book> books = null;
        // Every step of the lookup is guarded. With four categories and tabIndex 2, books are
        // category 2's children. With tabIndex 4, -1 or null, or before the LiveData holds a
        // value, books stay null.
        if (data != null && data.getResult() != null && mTabIndex != null && mTabIndex >= 0 && mTabIndex < data.getResult().size()) {
            books = data.getResult().get(mTabIndex).getChildren();
        }
        // The three-column grid is set only when the list has no layout manager, so one set
        // earlier is kept and a rebind does not replace it.
        if (rvBooks.getLayoutManager() == null) rvBooks.setLayoutManager(new GridLayoutManager(rvBooks.getContext(), 3));
        BindingAdapters.setItems(rvBooks, mAdapter, books, null);
    }

    private <T> T value(int field, LiveData<T> live) {
        // Registers before reading so this LiveData is watched in the given slot; a null LiveData
        // drops the slot's earlier registration and null is returned.
        updateLiveDataRegistration(field, live);
        return live == null ? null : live.getValue();
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
