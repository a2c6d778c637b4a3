/*
 * Concrete binding of the ad row, with nothing to bind. The constructor tags the root and requests
 * one rebind. It reports no pending work and refuses every variable id, so executeBindings is
 * empty.
 */
package oms.mmc.fortunetelling.fate.elrevan2014.library.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** Binds elrevan_home_google_ad_item: its root alone, no variable. */
public class ElrevanHomeGoogleAdItemBindingImpl extends ElrevanHomeGoogleAdItemBinding {
    public ElrevanHomeGoogleAdItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero local fields, so no observable object is watched and onFieldChange has no field to
        // report.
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
        // Returning false tells the caller that the id names no variable of this layout.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
