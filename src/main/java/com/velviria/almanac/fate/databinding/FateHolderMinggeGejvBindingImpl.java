/*
 * Wires the inborn pattern layout's ten views and its MingGeData variable into the binding base.
 * mapBindings fills an eleven-slot array, and the constructor casts slots 1 to 10 into the
 * parent's fields. setVariable and setBean store a bean and set the single dirty bit.
 * executeBindings only clears that bit, so getBean returns the bean but nothing here writes it to
 * the views.
 */
package com.velviria.almanac.fate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.fate.bean.MingGeData;
import com.velviria.almanac.fate.widget.FateLockBoxView;
import oms.mmc.fast.BR;

/** Pushes the variables onto the views of fate_holder_mingge_gejv; any change rebinds the whole layout. */
public class FateHolderMinggeGejvBindingImpl extends FateHolderMinggeGejvBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public FateHolderMinggeGejvBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 11 slots: the root at index 0 plus the ten views handed to the parent.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private FateHolderMinggeGejvBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type in the layout, or a ClassCastException is thrown
        // here. For example, slot 3 becomes vVFateLockBoxOne and slot 4 becomes vLlUnlockBox.
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (FateLockBoxView) bindings[3], (LinearLayout) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[8], (TextView) bindings[9], (FateLockBoxView) bindings[10]);
        // Clears the tags that mapBindings read, on all eleven views including the root.
        for (int i = 0; i < 11; i++) ((View) bindings[i]).setTag(null);
        setRootTag(root);
        // Starts with a rebind pending.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for later; it does not run it now.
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
        // BR.bean is the only id accepted. The cast throws ClassCastException for an object that
        // is not a MingGeData, while null passes and clears the bean.
        if (BR.bean == variableId) {
            setBean((MingGeData) variable);
        } else {
            // Any other id stores nothing and returns false.
            return false;
        }
        return true;
    }

    @Override
    public void setBean(@Nullable MingGeData bean) {
        this.mBean = bean;
        // Every call marks the whole layout dirty and schedules a rebind, even when the bean is
        // the same one or null.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is zero, so nothing is observed and every call returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears the bit under the lock it shares with invalidateAll; mBean is never read
            // here.
            mDirtyFlags = 0;
        }
        // the holder writes the texts and the lock
    }

    /**
     * Any non-zero value means a rebind is pending. After construction, 0x1 is the only bit set.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
