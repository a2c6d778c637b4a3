/*
 * Completes the day-score binding for a layout that binds nothing: only the root is mapped, no
 * variable is accepted, and a rebind only clears the dirty flag. The constructor maps and tags the
 * root, then marks the binding dirty. From then on, invalidateAll sets the single dirty bit and
 * executeBindings clears it, both under the object's lock.
 */
package com.velviria.almanac.fate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.fate.R;
import oms.mmc.fast.BR;

/** The views of fate_holder_main_today_score found by id; its holder fills them. */
public class FateHolderMainTodayScoreBindingImpl extends FateHolderMainTodayScoreBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Empty rather than null, and no entry is ever added, so no child view is looked up by id.
        sViewsWithIds = new SparseIntArray();
    }

    public FateHolderMainTodayScoreBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has one slot, and slot 0 is the root itself, so no child view is handed to the
        // parent.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private FateHolderMainTodayScoreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        // Records this binding on the root, so a later lookup on the same view finds it.
        setRootTag(root);
        // Leaves a rebind pending, so the first pending-bindings pass runs executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules the rebind; it does not run executeBindings on the spot.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings clears the flag.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables, so every id, BR.bean included, is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears the pending bit under the same lock that invalidateAll takes.
            mDirtyFlags = 0;
        }
        // the holder fills the views itself
    }

    /**
     * The field initializer sets all ones, and it runs before the constructor's invalidateAll
     * lowers the value to 1. Any non-zero value means a rebind is pending.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
