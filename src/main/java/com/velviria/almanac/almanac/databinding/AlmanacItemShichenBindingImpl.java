/*
 * Views are found through the static id table, and two dirty bits decide whether the label is
 * rewritten. setContent stores the string, marks its bit, notifies property listeners and requests
 * a rebind. executeBindings takes and clears the flags under the lock. It writes the label only
 * when content changed or invalidateAll ran.
 */
package com.velviria.almanac.almanac.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import oms.mmc.fast.BR;

/** Binds the content variable to the chip's text of almanac_item_shichen. */
public class AlmanacItemShichenBindingImpl extends AlmanacItemShichenBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 in the bindings array; slot 0 is the root, which is why mapBindings is passed a
        // count of 2.
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.tvLabel, 1);
    }

    public AlmanacItemShichenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private AlmanacItemShichenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This replaces the flags instead of or-ing into them, but the invalidate bit alone
            // still passes the 0x3 mask, so the label is rewritten.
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
        // content has no BR id in this build; it is set by setContent alone.
        return false;
    }

    @Override
    public void setContent(@Nullable String Content) {
        this.mContent = Content;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // BR._all tells property listeners that every property may have changed, not just content.
        notifyPropertyChanged(BR._all);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so field changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and clearing inside one lock means a concurrent setContent either lands in
            // this pass or sets its bit again for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.tvLabel.setText(mContent);
        }
    }

    /**
     * All ones at construction; the constructor's invalidateAll then replaces this with the
     * invalidate bit alone.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): content
        flag 1 (0x2L): set by invalidateAll
    flag mapping end*/
}
