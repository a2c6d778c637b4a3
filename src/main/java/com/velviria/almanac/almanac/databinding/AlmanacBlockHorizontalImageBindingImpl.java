/*
 * Shows an ad block's title, an optional caption and an image list that scrolls sideways, filled
 * from the data, adapter and moreText variables. Each setter stores its value and calls
 * invalidateAll, which sets the one dirty bit and requests a rebind. executeBindings then clears
 * the bit and rewrites every view from the current fields. Nothing inside the model is observed,
 * so edits made to it after binding show only when a setter or invalidateAll runs again.
 */
package com.velviria.almanac.almanac.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import oms.mmc.fast.BR;
import oms.mmc.repository.dto.model.AdBlockModel;

/** Pushes the variables onto the views of almanac_block_horizontal_image; any change rebinds the whole layout. */
public class AlmanacBlockHorizontalImageBindingImpl extends AlmanacBlockHorizontalImageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public AlmanacBlockHorizontalImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a four-slot array: slot 0 is the root, and slots 1 to 3 hold the
        // title, list and caption views in the order the private constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private AlmanacBlockHorizontalImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (RecyclerView) bindings[2], (TextView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        // Drops the tags the views were matched by before the first bind is requested.
        this.tvTitle.setTag(null);
        this.rvList.setTag(null);
        this.tvMore.setTag(null);
        setRootTag(root);
        // Marks the layout dirty so the views get their first values even if no setter is ever
        // called.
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
        // Only data and adapter are reachable by id, so moreText can be set through setMoreText
        // alone. A value of the wrong type fails the cast with ClassCastException, and an unknown
        // id returns false.
        if (BR.data == variableId) {
            setData((AdBlockModel) variable);
            return true;
        }
        if (BR.adapter == variableId) {
            setAdapter((BaseMultiTypeAdapter) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setData(@Nullable AdBlockModel data) {
        this.mData = data;
        invalidateAll();
    }

    @Override
    public void setAdapter(@Nullable BaseMultiTypeAdapter adapter) {
        this.mAdapter = adapter;
        invalidateAll();
    }

    @Override
    public void setMoreText(@Nullable String moreText) {
        this.mMoreText = moreText;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means nothing this binding holds can request a rebind by itself.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared before the views are written, so a setter called during this
            // pass marks the layout dirty again and its change is not lost.
            mDirtyFlags = 0;
        }
        AdBlockModel data = mData;
        BaseMultiTypeAdapter adapter = mAdapter;
        String title = data == null ? null : data.getTitle();
        this.tvTitle.setText(title);
        // A null or empty title makes the view GONE, so it takes no space; the caption below
        // follows the same rule.
        this.tvTitle.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
        this.tvMore.setText(mMoreText);
        this.tvMore.setVisibility(mMoreText == null || mMoreText.isEmpty() ? View.GONE : View.VISIBLE);
        // The layout manager is made only when the list has none, horizontal and not reversed; a
        // manager set on rvList from outside is kept.
        if (this.rvList.getLayoutManager() == null) {
            this.rvList.setLayoutManager(new LinearLayoutManager(this.rvList.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
        // Compared by identity, so binding the same adapter again does not reattach it to the
        // list.
        if (this.rvList.getAdapter() != adapter) {
            this.rvList.setAdapter(adapter);
        }
        if (adapter != null) {
            // On every pass the adapter is handed the block's adList, or null when there is no
            // data.
            adapter.resetNotify(data == null ? null : data.getAdList());
        }
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x1, the only bit
     * this class uses.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
