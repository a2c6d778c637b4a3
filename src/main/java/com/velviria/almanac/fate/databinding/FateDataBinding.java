package com.velviria.almanac.fate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * The common part of the fate module's hand-written data bindings: each binding finds its views by id, keeps its
 * variables and pushes them onto the views in executeBindings() whenever a variable is set.
 */
public abstract class FateDataBinding extends ViewDataBinding {
    private boolean dirty = true;

    protected FateDataBinding(@NonNull View root) {
        super(null, root, 0);
    }

    protected final void changed() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        changed();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirty = false;
        }
        bindVariables();
    }

    /** Pushes the variables onto the views. */
    protected abstract void bindVariables();
}
