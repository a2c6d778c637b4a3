/*
 * Keeps the fragment's view model in mVm and tracks pending rebinds in two dirty bits: one for vm
 * and one for a full invalidation. Construction maps the layout's views into a three-slot array,
 * hands both lists to the parent, then invalidates so a first pass is queued. setVm marks its bit
 * and requests another pass, and executeBindings only clears the bits because no expression reads
 * the model.
 */
package com.velviria.almanac.almanac.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.almanac.almanac.vm.FoDaoVm;

import oms.mmc.fast.BR;

/**
 * Holds the view model of alc_fragment_fo_dao; the layout binds no view to it, the fragment fills the lists.
 */
public class AlcFragmentFoDaoBindingImpl extends AlcFragmentFoDaoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Index 0 of the bindings array is the root, so the two list ids take slots 1 and 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.rvFilter, 1);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.rvContent, 2);
    }

    public AlcFragmentFoDaoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root plus the two lists registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private AlcFragmentFoDaoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[1], (RecyclerView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        // Stores this binding in the root's tag, where DataBindingUtil.getBinding looks it up.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so a pending vm bit is dropped. The 0x2 bit alone keeps
            // hasPendingBindings true until the next pass.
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
        // Any other id returns false, telling the caller this layout declares no such variable.
        if (BR.vm == variableId) {
            setVm((FoDaoVm) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVm(@Nullable FoDaoVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed (the parent got a local field count of 0), so no field change can
        // ask for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing under the lock pairs with the locked writes in setVm and invalidateAll, so a
        // bit set meanwhile is not lost between threads.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * All bits start set. The constructor's invalidateAll overwrites this with 0x2 before any pass
     * runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): set by invalidateAll
    flag mapping end*/
}
