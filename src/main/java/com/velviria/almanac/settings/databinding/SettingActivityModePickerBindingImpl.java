/*
 * Builds the mode picker binding by locating views once at construction. mapBindings walks the
 * tree, puts the root LinearLayout in slot 0 and each id listed in sViewsWithIds in its slot, and
 * slots 1 to 3 become the parent's fields. The dirty-flag methods follow the ViewDataBinding
 * contract: invalidateAll sets bit 0 and asks for a rebind, and executeBindings only clears the
 * flags. Since the layout has no variable or observed field, setVariable and onFieldChange always
 * return false.
 */
package com.velviria.almanac.settings.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.settings.R;

/** Finds the views of setting_activity_mode_picker by their ids; with no variable there is nothing to rebind. */
public class SettingActivityModePickerBindingImpl extends SettingActivityModePickerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the bindings array. The slot numbers must match the
        // indices cast in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.tab_layout, 2);
        sViewsWithIds.put(R.id.view_pager, 3);
    }

    public SettingActivityModePickerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 4 slots: slot 0 is the root and slots 1 to 3 are the mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private SettingActivityModePickerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 0 means nothing is observed. Each cast must match the view type the
        // layout declares for that id, or construction throws.
        super(bindingComponent, root, 0, (com.velviria.almanac.widget.AppThemeTitleBar) bindings[1], (com.google.android.material.tabs.TabLayout) bindings[2], (androidx.viewpager2.widget.ViewPager2) bindings[3]);
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        // Tags the root so a later bind on the same view can find this binding.
        setRootTag(root);
        // Leaves one pending rebind. With nothing bound it only resets the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag this binding uses.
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
        // Every variable id is reported as unknown, since the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no field change ever schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no expressions there is nothing to apply, so clearing the flags is the whole
            // job.
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set. The constructor's invalidateAll then narrows it to bit 0.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): set by invalidateAll
    flag mapping end*/
}
