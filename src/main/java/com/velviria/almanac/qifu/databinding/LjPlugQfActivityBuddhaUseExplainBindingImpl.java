/*
 * Wires the use explanation page's views into its binding and keeps only the bookkeeping that a
 * layout without variables needs: one dirty bit that is set and cleared but drives no view
 * updates.
 */
package com.velviria.almanac.qifu.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Maps the views of lj_plug_qf_activity_buddha_use_explain (tagged binding_1 to binding_3); the layout binds no variables. */
public class LjPlugQfActivityBuddhaUseExplainBindingImpl extends LjPlugQfActivityBuddhaUseExplainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public LjPlugQfActivityBuddhaUseExplainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots are mapped: the root at 0, then the title bar, tabs and pager at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private LjPlugQfActivityBuddhaUseExplainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are declared, since nothing observable is bound.
        super(bindingComponent, root, 0,
                (com.velviria.almanac.widget.AppThemeTitleBar) bindings[1],
                (com.google.android.material.tabs.TabLayout) bindings[2],
                (androidx.viewpager2.widget.ViewPager2) bindings[3]);
        // Tags are cleared on all four views once their references are held.
        for (int i = 0; i < 4; i++) ((View) bindings[i]).setTag(null);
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
        // Every variable id is rejected, so setting one has no effect.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never reports a change, because nothing is registered for observation.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flag; there are no expressions to apply.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
