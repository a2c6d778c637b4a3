/*
 * Concrete binding for the horizontal image block. Each setter stores a value, sets a dirty bit
 * and requests a rebind, and executeBindings later writes all current values to the views in one
 * pass. That pass clears the bits without testing them, so every rebind rewrites the more text,
 * the title, the layout manager check, the adapter and the ad list, whichever value changed.
 */
package com.velviria.almanac.perpetualcalendar.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;

import oms.mmc.fast.BR;
import oms.mmc.repository.dto.model.AdBlockModel;

/**
 * Pushes data and adapter onto the views of calendar_block_horizontal_image; any change rebinds the whole layout.
 */
public class CalendarBlockHorizontalImageBindingImpl extends CalendarBlockHorizontalImageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public CalendarBlockHorizontalImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 4 views into the array: index 0 is the root, 1 the title, 2 the
        // list and 3 the more text, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private CalendarBlockHorizontalImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (RecyclerView) bindings[2], (TextView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        // Clears the plain tags, the root's included through bindings[0] just above. setRootTag
        // then attaches this binding to the root.
        this.tvTitle.setTag(null);
        this.rvBlock.setTag(null);
        this.tvMore.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass fills every view even if no setter is ever
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns the flags rather than OR-ing them in, and 0x8 stands for "all".
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays non-zero until executeBindings runs; the field's initial value of all ones
            // also counts as pending.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The ids are constants of the imported BR. An id matching neither branch returns false
        // and changes nothing, and a value of the wrong type throws ClassCastException. moreText
        // has no branch here, so it is set only through setMoreText.
        boolean variableSet = true;
        if (BR.data == variableId) {
            setData((AdBlockModel) variable);
        }
        else if (BR.adapter == variableId) {
            setAdapter((BaseMultiTypeAdapter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setData(@Nullable AdBlockModel Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding before the rebind is scheduled.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public void setMoreText(@Nullable String MoreText) {
        this.mMoreText = MoreText;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }

    @Override
    public void setAdapter(@Nullable BaseMultiTypeAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched (the local field count is 0), so only the setters
        // trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared before the fields are read, so a setter that runs during this pass sets a
            // new bit and gets its own rebind.
            mDirtyFlags = 0;
        }
        AdBlockModel data = mData;
        BaseMultiTypeAdapter adapter = mAdapter;
        TextViewBindingAdapter.setText(this.tvMore, mMoreText);
        // For example, null or "" gives GONE; "More" gives VISIBLE with that text.
        this.tvMore.setVisibility(mMoreText == null || mMoreText.isEmpty() ? View.GONE : View.VISIBLE);
        // When data is null, the title keeps whatever text and visibility it already had.
        if (data != null) {
            TextViewBindingAdapter.setText(this.tvTitle, data.getTitle());
            this.tvTitle.setVisibility(data.showTitle() ? View.VISIBLE : View.GONE);
        }
        // A manager set elsewhere is kept; only a missing one is replaced, by a horizontal,
        // non-reversed LinearLayoutManager.
        if (this.rvBlock.getLayoutManager() == null) {
            this.rvBlock.setLayoutManager(new LinearLayoutManager(this.rvBlock.getContext(), RecyclerView.HORIZONTAL, false));
        }
        // The reference check keeps the same adapter from being set on the list again at every
        // rebind.
        if (this.rvBlock.getAdapter() != adapter) {
            this.rvBlock.setAdapter(adapter);
        }
        if (adapter != null) {
            // Passes the ad list on every rebind, or null when data is null.
            adapter.resetNotify(data == null ? null : data.getAdList());
        }
    }

    /**
     * All ones until the constructor's invalidateAll replaces the value with 0x8.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): adapter
        flag 2 (0x4L): moreText
        flag 3 (0x8L): set by invalidateAll
    flag mapping end*/
}
