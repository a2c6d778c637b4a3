/*
 * Concrete binding for yunshi_dialog_today_luck. Construction maps the root and six text views,
 * clears their tags, tags the root with the binding and invalidates. With no variables,
 * setVariable rejects every id and executeBindings only clears mDirtyFlags, so a pass writes
 * nothing to the views. What they show comes from code that uses the fields directly.
 */
package com.velviria.almanac.base.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import oms.mmc.fast.BR;
import com.velviria.almanac.base.R;
import android.widget.TextView;

/**
 * Binds the variables of yunshi_dialog_today_luck onto its views: the texts are set by the dialog; every change of a variable or of an observed
 * LiveData rebinds it.
 */
public class YunshiDialogTodayLuckBindingImpl extends YunshiDialogTodayLuckBinding {

    public YunshiDialogTodayLuckBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 the root, 1 to 6 the text views; no included layouts and no extra id
        // lookups.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, null));
    }

    private YunshiDialogTodayLuckBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields; slots 1 to 6 are cast in the base constructor's order.
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6]);
        ((View) bindings[0]).setTag(null);
        this.tvTitle.setTag(null);
        this.tvLuckContent.setTag(null);
        this.tvTips.setTag(null);
        this.tvTip2.setTag(null);
        this.btnCancel.setTag(null);
        this.btnFinish.setTag(null);
        // The root takes the binding's tag so bind can find this object again.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // -1 sets every bit; only zero versus non-zero matters here.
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
        // The layout has no variables, so every id is rejected and the value is ignored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Any reported change marks everything dirty.
            mDirtyFlags = -1L;
        }
        // True tells the base class to schedule a rebind.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the whole pass; no view is written.
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts non-zero, so hasPendingBindings is true until the first pass.
     */
    private long mDirtyFlags = -1L;
}
