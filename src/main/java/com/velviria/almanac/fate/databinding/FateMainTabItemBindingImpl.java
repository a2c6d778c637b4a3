/*
 * Concrete binding for fate_main_tab_item. The constructor maps the root and the tab's text view
 * into a two-slot array, passes the text view to the base class as tvTab, and calls invalidateAll.
 * setTabText and setVariable store the text and set the single dirty bit. executeBindings then
 * clears the bit and copies mTabText into tvTab.
 */
package com.velviria.almanac.fate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import java.lang.String;
import oms.mmc.fast.BR;

/** Pushes the variables onto the views of fate_main_tab_item; any change rebinds the whole layout. */
public class FateMainTabItemBindingImpl extends FateMainTabItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * This is null because no view in this layout is found by id; both views are found through
     * their tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public FateMainTabItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has two slots: the root at 0 and the tab text at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FateMainTabItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        // The root and the text view both carry mapping tags, and each is cleared once found.
        for (int i = 0; i < 2; i++) ((View) bindings[i]).setTag(null);
        setRootTag(root);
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
        // Only BR.tabText is handled. Any other id returns false, and a value that is not a String
        // fails the cast.
        if (BR.tabText == variableId) {
            setTabText((String) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setTabText(@Nullable String tabText) {
        this.mTabText = tabText;
        // This marks the layout dirty and asks for a rebind. The view changes when executeBindings
        // runs, which executePendingBindings can force.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so this returns false for every field.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // A null mTabText clears the tab's text.
        this.tvTab.setText(mTabText);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
