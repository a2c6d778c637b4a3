/*
 * Finds the title and list by their ids rather than by tags. On each bind it writes the block's
 * title and refills the adapter with a copy of the block's ad list. Setting either variable marks
 * the whole binding dirty and asks for a rebind, and each pass refreshes the whole list.
 */
package com.velviria.almanac.fate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import oms.mmc.repository.dto.model.AdBlockModel;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.fate.R;
import oms.mmc.fast.BR;

/** The views of bazi_liunian_liuyue_binder found by id; the variables are pushed onto them. */
public class BaziLiunianLiuyueBinderBindingImpl extends BaziLiunianLiuyueBinderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each id to its slot, tvTitle to 1 and rvContent to 2, with slot 0 holding the root;
     * mapBindings fills the array from this map.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.rvContent, 2);
    }

    public BaziLiunianLiuyueBinderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private BaziLiunianLiuyueBinderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (RecyclerView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        // Unlike views found by tag, tvTitle and rvContent were found by id, so only the root's
        // tag is cleared.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // The list gets a fresh vertical layout manager together with each new adapter, and a null
        // adapter leaves the list as it is.
        if (mAdapter != null && rvContent.getAdapter() != mAdapter) {
            rvContent.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(getRoot().getContext()));
            rvContent.setAdapter(mAdapter);
        }
        // A null block blanks the title, and the title view stays shown.
        tvTitle.setText(mData == null ? null : mData.getTitle());
        if (mAdapter != null) {
            // Copying into a new list keeps the adapter from sharing the block's own list, and a
            // missing block or ad list gives an empty list rather than null.
            mAdapter.setItems(mData == null || mData.getAdList() == null ? new java.util.ArrayList<Object>() : new java.util.ArrayList<Object>(mData.getAdList()));
            // Redraws every row, since nothing tells which items changed.
            mAdapter.notifyDataSetChanged();
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
