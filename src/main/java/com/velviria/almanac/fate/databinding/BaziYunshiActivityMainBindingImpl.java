/*
 * Locates the root, title bar and content container of bazi_yunshi_activity_main and binds no
 * variables. With no id table, mapBindings finds the two child views by their binding tags. The
 * constructor hands those views to the parent constructor and then clears the tags. setVariable
 * and onFieldChange always return false, so only invalidateAll schedules a rebind, and that rebind
 * only clears the dirty flag.
 */
package com.velviria.almanac.fate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.widget.AppThemeTitleBar;
import oms.mmc.fast.BR;

/** Pushes the variables onto the views of bazi_yunshi_activity_main; any change rebinds the whole layout. */
public class BaziYunshiActivityMainBindingImpl extends BaziYunshiActivityMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public BaziYunshiActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Array of 3: slot 0 is the root, slot 1 the title bar and slot 2 the content container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private BaziYunshiActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields. The casts match the slots filled by mapBindings from the layout's
        // tags.
        super(bindingComponent, root, 0, (AppThemeTitleBar) bindings[1], (FrameLayout) bindings[2]);
        ((View) bindings[0]).setTag(null);
        this.titleBar.setTag(null);
        // The tags served only to find these views and are cleared once the fields hold them.
        this.content.setTag(null);
        setRootTag(root);
        // Sets the dirty flag so hasPendingBindings reports true until the first rebind has run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // nothing to bind: the hub fragment fills the content
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
