/*
 * Finds the card's two views by their layout tags and clears those tags. On each bind it writes
 * the card's title and loads the card's image into the icon. setData marks the binding dirty and
 * asks for a rebind, so the views change only on that later pass.
 */
package com.velviria.almanac.fate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import image.ImageLoadKt;
import oms.mmc.fast.BR;
import oms.mmc.repository.dto.model.AdContentModel;

/** Pushes the variables onto the views of bazi_binder_grid_menu; any change rebinds the whole layout. */
public class BaziBinderGridMenuBindingImpl extends BaziBinderGridMenuBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public BaziBinderGridMenuBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root, then ivIcon, then tvName, in the order the private constructor
        // casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private BaziBinderGridMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        this.ivIcon.setTag(null);
        this.tvName.setTag(null);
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
            setData((AdContentModel) variable);
            return true;
        }
        // Any id other than data is not a variable of this layout, so false tells the caller it
        // was not taken.
        return false;
    }

    @Override
    public void setData(@Nullable AdContentModel data) {
        this.mData = data;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so a field change never triggers a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Cleared before mData is read, so a setData during the pass sets the flag again and
        // schedules another bind.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        AdContentModel data = mData;
        this.tvName.setText(data == null ? null : data.getTitle());
        // With no card, both the title and the image source are handed null.
        ImageLoadKt.loadImage(this.ivIcon, data == null ? null : data.getImg());
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
