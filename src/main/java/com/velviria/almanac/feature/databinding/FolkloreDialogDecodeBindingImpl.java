/*
 * Shows one omen and its result in a dialog and reveals the adjust method only when the unlock
 * check passes; all state is read from the vm variable. Setting the vm marks every bit dirty and
 * schedules a rebind, and so does a change in either observed LiveData. executeBindings then reads
 * the omen data and the unlock map again and rewrites all five views it touches.
 */
package com.velviria.almanac.feature.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import oms.mmc.fast.BR;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.velviria.almanac.bean.folklore.OmenData;
import com.velviria.almanac.feature.folklore.vm.SolveDialogVm;

/**
 * Binds the variables of folklore_dialog_decode onto its views; every change of a variable or of an observed
 * LiveData rebinds the page.
 */
public class FolkloreDialogDecodeBindingImpl extends FolkloreDialogDecodeBinding {

    public FolkloreDialogDecodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the root and the seven tagged views into an array of 8, with the
        // root at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, null));
    }

    private FolkloreDialogDecodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves local field ids 0 and 1 for the two LiveData registered in
        // executeBindings. Array indexes 1 to 7 must follow the view order of the base
        // constructor.
        super(bindingComponent, root, 2, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (LinearLayout) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[7]);
        ((View) bindings[0]).setTag(null);
        // Clearing the layout tags that were used to find the views leaves those tags free for
        // other use.
        this.tvOmen.setTag(null);
        this.tvResult.setTag(null);
        this.tvAdjust.setTag(null);
        this.vLock.setTag(null);
        this.btnAdvert.setTag(null);
        this.btnVip.setTag(null);
        this.btnCancel.setTag(null);
        setRootTag(root);
        // Forces the first full bind even before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // -1 sets every bit, so any dirt leads to a rebind of the whole page.
            mDirtyFlags = -1L;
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
        // Only the vm id is handled; false tells the caller that this layout has no such variable.
        if (BR.vm == variableId) {
            setVm((SolveDialogVm) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVm(@Nullable SolveDialogVm vm) {
        this.mVm = vm;
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Called when either LiveData changes (id 0 or 1); returning true asks for a rebind.
            mDirtyFlags = -1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the reads, so a change that arrives during them marks the page dirty
            // again.
            mDirtyFlags = 0;
        }
        OmenData data = null;
        boolean unlocked = false;
        if (mVm != null) {
            // Registered again on each pass, so the observer stays on whichever LiveData the
            // getter returns now.
            updateLiveDataRegistration(0, mVm.getOmenData());
            updateLiveDataRegistration(1, mVm.getUnLockMap());
            data = mVm.getOmenData().getValue();
            unlocked = mVm.isUnLock(mVm.getUnLockMap().getValue());
        }
        this.tvOmen.setText(data == null ? null : data.getOmen());
        this.tvResult.setText(data == null ? null : data.getOmen_result());
        // Example: when unlocked with data, the adjust text is shown and the lock is hidden. When
        // locked, or when mVm is null, the adjust text is null, tvAdjust is GONE and vLock is
        // VISIBLE.
        this.tvAdjust.setText(unlocked && data != null ? data.getAdjust_method() : null);
        this.tvAdjust.setVisibility(unlocked ? View.VISIBLE : View.GONE);
        this.vLock.setVisibility(unlocked ? View.GONE : View.VISIBLE);
    }

    private long mDirtyFlags = -1L;
}
