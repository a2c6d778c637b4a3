/*
 * Puts the option strings into the dialog's list. Setting the adapter or the item list sets the
 * single dirty flag and asks for a rebind. executeBindings then passes both to ZeriBindings.list,
 * which sets the adapter on the RecyclerView only when it changed and then replaces its items.
 * Until both are set, the list gets no items from this binding.
 */
package com.velviria.almanac.almanac.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import oms.mmc.fast.BR;

/** Binds almanac_zeri_dialog_options: the options in the adapter. */
public class AlmanacZeriDialogOptionsBindingImpl extends AlmanacZeriDialogOptionsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 match the casts in the private constructor.
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.tvTitle, 1);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.rvOptions, 2);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.btnConfirm, 3);
    }

    public AlmanacZeriDialogOptionsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus three views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private AlmanacZeriDialogOptionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (RecyclerView) bindings[2], (Button) bindings[3]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One flag for the whole layout; either setter makes the bind redo both steps.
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
        if (BR.adapter == variableId) {
            setAdapter((BaseMultiTypeAdapter) variable);
        }         else if (BR.itemList == variableId) {
            // A raw cast: element types are not checked here, so a list of non-strings fails only
            // where an element is used as a String.
            setItemList((java.util.List) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setAdapter(@Nullable BaseMultiTypeAdapter adapter) {
        this.mAdapter = adapter;
        invalidateAll();
    }

    @Override
    public void setItemList(@Nullable java.util.List<java.lang.String> itemList) {
        this.mItemList = itemList;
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
            // Cleared first, so a setter called during the bind queues another pass.
            mDirtyFlags = 0;
        }
        // A null adapter also clears the list's adapter; a null item list leaves the adapter's
        // items as they were.
        ZeriBindings.list(this.rvOptions, mAdapter, mItemList);
    }

    private <T> T value(int field, LiveData<T> live) {
        updateLiveDataRegistration(field, live);
        return live == null ? null : live.getValue();
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
