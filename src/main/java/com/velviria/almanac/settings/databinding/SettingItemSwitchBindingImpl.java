/*
 * Holds the row's title view and switch, taken from the mapped bindings array, and writes the
 * current item onto them when the binding library runs a pass. setData, or setVariable with the
 * data id, sets bit 0x1, and invalidateAll sets bit 0x2. executeBindings copies and clears the
 * flags under the lock before it writes, so a change made during a pass is picked up by a later
 * pass.
 */
package com.velviria.almanac.settings.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import bindingids.BR;
import com.velviria.almanac.settings.adapter.SettingSwitchBinder;

/** Pushes the row's title and checked state onto its views; a setter marks its dirty bit and the next pass rewrites them. */
public class SettingItemSwitchBindingImpl extends SettingItemSwitchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final SwitchCompat mboundView2;

    public SettingItemSwitchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root at 0, the title at 1 and the switch at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SettingItemSwitchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (SwitchCompat) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the all-ones value from the field initializer, leaving only the invalidate
            // bit.
            mDirtyFlags = 0x2L;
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
        // Only the data id is taken. Any other id returns false so the caller knows nothing
        // changed.
        if (BR.data == variableId) {
            setData((SettingSwitchBinder.SwitchItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setData(@Nullable SettingSwitchBinder.SwitchItem Data) {
        // The item is stored before the flag is set and the pass requested, so that pass reads the
        // new item.
        this.mData = Data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property observers of this binding that data changed. This is separate from
        // updating the views.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SettingSwitchBinder.SwitchItem data = mData;
        // Mask 0x3 covers both flags, so a new item or a full invalidate rewrites both views. For
        // example, flags 0x1 give 0x1 & 0x3 = 0x1, which is nonzero, so both views are rewritten.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null item gives null text, and so does an item whose title is null.
            TextViewBindingAdapter.setText(this.mboundView1, data == null ? null : data.getTitle());
            // A null item shows the switch unchecked instead of keeping its previous state.
            CompoundButtonBindingAdapter.setChecked(this.mboundView2, data != null && data.isChecked());
        }
    }

    /**
     * Starts with every bit set. The constructor's invalidateAll overwrites this with 0x2 before
     * any pass runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): set by invalidateAll
    flag mapping end*/
}
