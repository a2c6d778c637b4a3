/*
 * Binds the month row layout, though its executeBindings writes nothing to the views and only
 * clears the dirty flag. The type and bean setters each store their value and request a rebind.
 * The binding has no local observable fields, so nothing outside those setters schedules a rebind.
 */
package com.velviria.almanac.fate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.base.bean.LiuYueYunCheng;
import java.lang.String;
import oms.mmc.fast.BR;

/** Pushes the variables onto the views of fate_adapter_month_yun; any change rebinds the whole layout. */
public class FateAdapterMonthYunBindingImpl extends FateAdapterMonthYunBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public FateAdapterMonthYunBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root at 0 and tvTitle at 1, taken from the layout's binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FateAdapterMonthYunBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable or LiveData is watched by this binding.
        super(bindingComponent, root, 0, (TextView) bindings[1]);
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
        // Dispatches on the generated BR ids; unknown ids return false so the caller knows nothing
        // was set.
        if (BR.type == variableId) {
            setType((String) variable);
        } else if (BR.bean == variableId) {
            setBean((LiuYueYunCheng) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setType(@Nullable String type) {
        this.mType = type;
        // Still schedules a full rebind, even though executeBindings only resets the flag.
        invalidateAll();
    }

    @Override
    public void setBean(@Nullable LiuYueYunCheng bean) {
        this.mBean = bean;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never called with a real field, since no local fields exist; false reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // the holder writes the title and its colour
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
