/*
 * Concrete binding of one entry. setData stores the model and calls invalidateAll, which sets the
 * dirty flag and requests a rebind. executeBindings clears the flag and writes the entry's title
 * into tvTitle, or null when there is no entry.
 */
package oms.mmc.fortunetelling.fate.elrevan2014.library.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import oms.mmc.fortunetelling.fate.elrevan2014.library.R;
import oms.mmc.repository.dto.model.AdContentModel;

/** Binds yunshi_liunian_liuyue_binder_item: the entry's title. */
public class YunshiLiunianLiuyueBinderItemBindingImpl extends YunshiLiunianLiuyueBinderItemBinding {
    /**
     * Starts true so a rebind right after construction binds. It is read and written only under
     * this object's lock.
     */
    private boolean dirty = true;

    public YunshiLiunianLiuyueBinderItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0, root.findViewById(R.id.tvTitle));
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setData(@Nullable AdContentModel data) {
        mData = data;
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
            // The flag is cleared before tvTitle is written, so a setData call during the bind
            // marks the binding dirty again rather than being lost.
            dirty = false;
        }
        tvTitle.setText(mData != null ? mData.getTitle() : null);
    }
}
