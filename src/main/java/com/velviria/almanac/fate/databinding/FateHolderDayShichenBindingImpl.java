/*
 * Fills the double-hour card. Each variable setter stores its value and marks the binding dirty.
 * The scheduled pass copies the hour's name and jixiong into tvShiChen, then gives each list a
 * layout manager once. The pass does not touch the hour range, the divider, the lock box or the
 * lists' adapters. Dirty state is one flag guarded by the binding's monitor, so any change redraws
 * everything this class binds.
 */
package com.velviria.almanac.fate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.base.bean.NewFigure;
import com.velviria.almanac.base.bean.ShiChen;
import oms.mmc.fast.BR;

/** Pushes the variables onto the views of fate_holder_day_shichen; any change rebinds the whole layout. */
public class FateHolderDayShichenBindingImpl extends FateHolderDayShichenBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public FateHolderDayShichenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and returns seven slots. The root is at index 0 and the
        // six bound children are at 1 to 6, in the order the private constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FateHolderDayShichenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // These casts must match the layout's binding order, or construction fails here with a
        // ClassCastException.
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (RecyclerView) bindings[3], (View) bindings[4], (RecyclerView) bindings[5], (TextView) bindings[6]);
        ((View) bindings[0]).setTag(null);
        // Clearing the generated binding tags frees each view's tag for other uses.
        this.tvHourRange.setTag(null);
        this.tvShiChen.setTag(null);
        this.rvBlock.setTag(null);
        this.divider.setTag(null);
        this.rvDesc.setTag(null);
        this.vLockBox.setTag(null);
        setRootTag(root);
        // Schedules the first pass, which clears tvShiChen while no hour is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag, and hasPendingBindings just asks whether the value is nonzero.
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
        // Returns true for each id this layout declares, so a caller that sets variables by id can
        // tell which ones took effect. The cast throws if the value has the wrong type.
        if (BR.bean == variableId) {
            setBean((NewFigure) variable);
            return true;
        }
        if (BR.shiChen == variableId) {
            setShiChen((ShiChen) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setBean(@Nullable NewFigure bean) {
        // Every set schedules a full pass, even when the same object is set again.
        this.mBean = bean;
        invalidateAll();
    }

    @Override
    public void setShiChen(@Nullable ShiChen shiChen) {
        this.mShiChen = shiChen;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passed a count of 0 observable fields, so no field change can reach this
        // method.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared before the variables are read, so a set made during the pass
            // marks the binding dirty again and gets its own pass.
            mDirtyFlags = 0;
        }
        ShiChen shiChen = mShiChen;
        // With name "Zi" and jixiong "Ji" this shows "Zi Ji". A null jixiong gives "Zi " with a
        // trailing space, and a null hour clears the text.
        this.tvShiChen.setText(shiChen == null ? null : shiChen.getName() + " " + (shiChen.getJixiong() == null ? "" : shiChen.getJixiong()));
        // The pass runs on every rebind. This check keeps an existing manager, and its scroll
        // state, instead of replacing it each time.
        if (this.rvBlock.getLayoutManager() == null) {
            // The blocks scroll sideways and are not reversed.
            this.rvBlock.setLayoutManager(new LinearLayoutManager(this.rvBlock.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
        if (this.rvDesc.getLayoutManager() == null) {
            // A LinearLayoutManager built with only a context lays out vertically.
            this.rvDesc.setLayoutManager(new LinearLayoutManager(this.rvDesc.getContext()));
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
