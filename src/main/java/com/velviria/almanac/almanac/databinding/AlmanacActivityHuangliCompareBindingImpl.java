/*
 * Concrete binding for the comparison layout. It finds the title bar and the frame by id in the
 * inflated tree and does nothing else. Setters, field changes and executeBindings have nothing to
 * act on, so the dirty mask only moves between the invalidateAll bit and zero.
 */
package com.velviria.almanac.almanac.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.widget.AppThemeTitleBar;

/** Holds the views of almanac_activity_huangli_compare; there is nothing to bind. */
public class AlmanacActivityHuangliCompareBindingImpl extends AlmanacActivityHuangliCompareBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // titleBar lands in slot 1 and frameLayout in slot 2 of the mapBindings array; the
        // constructor casts exactly those slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.titleBar, 1);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.frameLayout, 2);
    }

    public AlmanacActivityHuangliCompareBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: index 0 plus the two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private AlmanacActivityHuangliCompareBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppThemeTitleBar) bindings[1], (FrameLayout) bindings[2]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets the one bit, so hasPendingBindings reports true until the first executeBindings
        // clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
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
        // No variables are declared, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, and returning false means a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing to bind, a pass only clears the mask.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Replaced by 0x1 from the constructor's invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): set by invalidateAll
    flag mapping end*/
}
