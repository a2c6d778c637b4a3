/*
 * Locates the mode picker layout's tab strip and list by id, passes them up to the base type, and
 * keeps only the dirty bookkeeping the binding library expects. With no variables and no observed
 * fields, a rebind pass has no views to write. It only clears the single flag that invalidateAll
 * sets, so hasPendingBindings turns false after the first pass.
 */
package com.velviria.almanac.settings.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.settings.R;

/** Finds the views of setting_fragment_mode_picker by their ids; with no variable there is nothing to rebind. */
public class SettingFragmentModePickerBindingImpl extends SettingFragmentModePickerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // These ids fill slots 1 and 2 of the bindings array. Slot 0 holds the root, which is why
        // mapBindings is asked for 3 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tab_layout, 1);
        sViewsWithIds.put(R.id.rv_content, 2);
    }

    public SettingFragmentModePickerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the highest slot index plus one. Giving another view an id needs a new entry above
        // and a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SettingFragmentModePickerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero local field count means no observable is ever registered for this binding.
        super(bindingComponent, root, 0, (com.google.android.material.tabs.TabLayout) bindings[1], (androidx.recyclerview.widget.RecyclerView) bindings[2]);
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed, because 0x1 is the only flag this binding has.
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
        // The layout declares no variable, so every id is refused and the caller learns nothing
        // was set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is all a pass does, since no view takes a bound value.
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): set by invalidateAll
    flag mapping end*/
}
