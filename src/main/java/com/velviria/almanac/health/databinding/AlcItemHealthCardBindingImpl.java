/*
 * Binds one health card's title from its HealthBaseItem using two dirty bits: 0x1 for a new item
 * and 0x2 for a full rebind. setData sets its bit and requests a rebind. executeBindings clears
 * the bits and writes the title when either bit is set.
 */
package com.velviria.almanac.health.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import oms.mmc.fast.BR;
import android.widget.TextView;
import com.galravan.widget.ExpandableTextView;
import com.velviria.almanac.health.bean.HealthBaseItem;

/**
 * Binds alc_item_health_card: a card of the health page: its title (its folding text, HTML, is set by the page), and the more/less label.
 */
public class AlcItemHealthCardBindingImpl extends AlcItemHealthCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The title, tags and more views fill slots 1 to 3; slot 0 is the root.
        sViewsWithIds.put(com.velviria.almanac.health.R.id.tvTitle, 1);
        sViewsWithIds.put(com.velviria.almanac.health.R.id.tvTags, 2);
        sViewsWithIds.put(com.velviria.almanac.health.R.id.tvMore, 3);
    }

    public AlcItemHealthCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private AlcItemHealthCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields: HealthBaseItem is a plain object, so a change to its fields is
        // never seen until setData is called again.
        super(bindingComponent, root, 0, (TextView) bindings[1], (ExpandableTextView) bindings[2], (TextView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 forces the title to be written on the first pass even if setData is never
            // called.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the data variable is known; any other id returns false.
        if (BR.data == variableId) {
            setData((HealthBaseItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setData(@Nullable HealthBaseItem value) {
        this.mData = value;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no change is ever reported from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Mask 0x3 covers both the data bit and the full-rebind bit; with neither set, nothing is
        // written.
        if ((dirtyFlags & 0x3L) == 0) return;
        // A null item clears the title, and tvTags and tvMore are never touched here.
        this.tvTitle.setText(mData == null ? null : mData.getTitle());
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
