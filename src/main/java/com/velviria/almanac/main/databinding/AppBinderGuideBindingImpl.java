/*
 * Gives the guide binder layout a binding that observes and sets nothing; only its root is tagged
 * and a rebind requested.
 */
package com.velviria.almanac.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** Binds app_binder_guide: its root alone, no variable. */
public class AppBinderGuideBindingImpl extends AppBinderGuideBinding {
    public AppBinderGuideBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero local fields means no LiveData or observable is registered, so onFieldChange has
        // nothing to report.
        super(bindingComponent, root, 0);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Empty because there are no views or values to update.
     */
    @Override
    protected void executeBindings() {
    }
}
