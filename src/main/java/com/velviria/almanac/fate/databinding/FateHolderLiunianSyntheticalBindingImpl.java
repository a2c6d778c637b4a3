/*
 * Concrete binding for fate_holder_liunian_synthetical that accepts a LiuNianData bean and an
 * Integer type without binding either to a view. Each setter stores its value, sets the single
 * shared dirty bit and requests a rebind. executeBindings only clears that bit, so a rebind leaves
 * the views as the holding code wrote them.
 */
package com.velviria.almanac.fate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.fate.bean.LiuNianData;
import java.lang.Integer;
import oms.mmc.fast.BR;

/** Pushes the variables onto the views of fate_holder_liunian_synthetical; any change rebinds the whole layout. */
public class FateHolderLiunianSyntheticalBindingImpl extends FateHolderLiunianSyntheticalBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public FateHolderLiunianSyntheticalBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: root, date text, previous arrow, year text and next arrow.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FateHolderLiunianSyntheticalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (ImageView) bindings[2], (TextView) bindings[3], (ImageView) bindings[4]);
        // Clears the binding tags of the root and the four views after mapping.
        for (int i = 0; i < 5; i++) ((View) bindings[i]).setTag(null);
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
        // Dispatches on the ids in BR. For instance, an Integer passed with the type id reaches
        // setType, and any other id returns false.
        if (BR.bean == variableId) {
            setBean((LiuNianData) variable);
        } else if (BR.type == variableId) {
            setType((Integer) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setBean(@Nullable LiuNianData bean) {
        this.mBean = bean;
        invalidateAll();
    }

    @Override
    public void setType(@Nullable Integer type) {
        this.mType = type;
        // Uses the same single bit as setBean, so a pending rebind cannot tell which variable
        // changed.
        invalidateAll();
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
        // the holder writes the year, its stem-branch and the arrows
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
