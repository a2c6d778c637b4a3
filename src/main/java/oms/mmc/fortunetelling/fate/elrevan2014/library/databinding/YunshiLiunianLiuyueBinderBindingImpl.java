/*
 * Concrete binding of the block. Each setter stores its value and calls invalidateAll, which sets
 * the dirty flag and requests a rebind. executeBindings then clears the flag and pushes the title,
 * the adapter and the entry list to the views.
 */
package oms.mmc.fortunetelling.fate.elrevan2014.library.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;

import oms.mmc.fortunetelling.fate.elrevan2014.library.R;
import oms.mmc.repository.dto.model.AdBlockModel;

/** Binds yunshi_liunian_liuyue_binder: the block's title, and its entries handed to the adapter. */
public class YunshiLiunianLiuyueBinderBindingImpl extends YunshiLiunianLiuyueBinderBinding {
    /**
     * Starts true so the first rebind after construction runs. It is read and written only under
     * this object's lock.
     */
    private boolean dirty = true;

    public YunshiLiunianLiuyueBinderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0, root.findViewById(R.id.tvTitle), root.findViewById(R.id.rvList));
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setData(@Nullable AdBlockModel data) {
        mData = data;
        invalidateAll();
    }

    @Override
    public void setAdapter(@Nullable BaseMultiTypeAdapter adapter) {
        mAdapter = adapter;
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared before the views are written. A setter call that arrives during
            // the bind marks the binding dirty again instead of being lost.
            dirty = false;
        }
        tvTitle.setText(mData != null ? mData.getTitle() : null);
        // Setting the same adapter again would make RecyclerView drop and recreate its item views,
        // so the adapter is replaced only when it differs.
        if (rvList.getAdapter() != mAdapter) {
            rvList.setAdapter(mAdapter);
        }
        if (mAdapter != null) {
            // The entries are pushed on every rebind, even when the adapter did not change. A null
            // model passes a null list.
            mAdapter.resetNotify(mData != null ? mData.getAdList() : null);
        }
    }
}
