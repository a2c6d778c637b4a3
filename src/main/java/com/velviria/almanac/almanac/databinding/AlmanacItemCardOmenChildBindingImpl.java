/*
 * Shows an OmenData's text in the tvOmen view. setData stores the object, sets bit 0x1 and
 * requests a rebind. The constructor sets bit 0x2. executeBindings reads and clears the flags
 * under the lock and writes the omen text when either bit is set. svgImage is only looked up and
 * handed to the superclass.
 */
package com.velviria.almanac.almanac.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import oms.mmc.fast.BR;
import android.widget.TextView;
import com.opensource.svgaplayer.SVGAImageView;
import com.velviria.almanac.bean.folklore.OmenData;

/**
 * Binds almanac_item_card_omen_child: the cell shows the omen's text.
 */
public class AlmanacItemCardOmenChildBindingImpl extends AlmanacItemCardOmenChildBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.svgImage, 1);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.tvOmen, 2);
    }

    public AlmanacItemCardOmenChildBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 for the root, 1 for svgImage and 2 for tvOmen, as put in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private AlmanacItemCardOmenChildBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (SVGAImageView) bindings[1], (TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 forces the next pass to rewrite tvOmen, even with no data set.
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
        // Only the data id is accepted. A value that is not an OmenData fails at the cast.
        if (BR.data == variableId) {
            setData((OmenData) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setData(@Nullable OmenData value) {
        this.mData = value;
        synchronized(this) {
            // OR-ing keeps any pending full-rebind bit, so both reasons for a pass survive until
            // it runs.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Mask 0x3 matches either bit. For example, flags of 0x1 after setData give 0x1 & 0x3 = 1,
        // so the text is written.
        if ((dirtyFlags & 0x3L) == 0) return;
        // A null mData gives null text, so the view is cleared rather than left with an old omen.
        // svgImage is not touched by this pass.
        this.tvOmen.setText(mData == null ? null : mData.getOmen());
    }

    /**
     * invalidateAll() in the constructor replaces this all-ones start value after the initializer
     * runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
