/*
 * Fills a books block from its ItemData and BookAdapter. Neither variable is observable, so only
 * setData, setAdapter or invalidateAll schedule a pass, and each of them sets the single dirty
 * bit. executeBindings writes the title and subtitle, makes sure the list has a four-column grid
 * and the current adapter, and then hands the data's list to the adapter.
 */
package com.velviria.almanac.feature.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.velviria.almanac.expansion.BindingAdapters;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.feature.course.binder.BookAdapter;
import com.velviria.almanac.feature.course.binder.BooksBlockBinder;

import oms.mmc.fast.BR;

/** Fills course_binder_block_books from its variables. */
public class CourseBinderBlockBooksBindingImpl extends CourseBinderBlockBooksBinding {

    public CourseBinderBlockBooksBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private CourseBinderBlockBooksBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: this layout observes no LiveData or observable object.
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (RecyclerView) bindings[3]);
        // Four views: the root and the three passed to the superclass; their tags are cleared
        // after matching.
        for (int i = 0; i < 4; i++) ((View) bindings[i]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        if (BR.data == variableId) {
            setData((BooksBlockBinder.ItemData) variable);
            return true;
        }
        if (BR.adapter == variableId) {
            setAdapter((BookAdapter) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setData(@Nullable BooksBlockBinder.ItemData data) {
        // Each setter raises the flag; the order of setData and setAdapter does not matter,
        // because the pass reads both.
        this.mData = data;
        invalidateAll();
    }

    @Override
    public void setAdapter(@Nullable BookAdapter adapter) {
        this.mAdapter = adapter;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        BooksBlockBinder.ItemData data = mData;
        // With null data the two texts are not touched and keep what they showed before.
        if (data != null) {
            tvTitle.setText(data.getTitle());
            tvMore.setText(data.getSubTitle());
        }
        // A layout manager is created only if the list has none, with 4 columns; a manager set
        // from outside is kept.
        if (rvBooks.getLayoutManager() == null) rvBooks.setLayoutManager(new GridLayoutManager(rvBooks.getContext(), 4));
        // The reference comparison avoids setting the same adapter again, which would make the
        // list rebuild its views.
        if (rvBooks.getAdapter() != mAdapter) rvBooks.setAdapter(mAdapter);
        // Needs both the adapter and the data; if either is missing, the adapter's current items
        // stay as they are.
        if (mAdapter != null && data != null) mAdapter.resetNotify(data.getList(), false);
    }

    private <T> T value(int field, LiveData<T> live) {
        updateLiveDataRegistration(field, live);
        return live == null ? null : live.getValue();
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
