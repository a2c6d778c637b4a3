/*
 * Binds a FateParentLockBean to the lock layout. setVariable routes the bean id, taken from BR, to
 * setBean, which stores the value and calls invalidateAll to set the single dirty flag and request
 * a pass. executeBindings clears the flags and shows the summary title in tvContent. vLockBox gets
 * no value from this binding.
 */
package com.velviria.almanac.fate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.fate.bean.FateParentLockBean;
import com.velviria.almanac.fate.widget.FateLockBoxView;
import oms.mmc.fast.BR;

/** Pushes the variables onto the views of fate_holder_parent_lock; any change rebinds the whole layout. */
public class FateHolderParentLockBindingImpl extends FateHolderParentLockBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public FateHolderParentLockBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the array size for slots 0 to 2: the root, tvContent and vLockBox.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FateHolderParentLockBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (FateLockBoxView) bindings[2]);
        // Clears the tags of all three slots, including the two views handed to the superclass.
        for (int i = 0; i < 3; i++) ((View) bindings[i]).setTag(null);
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
        // Any other id returns false, so the variable is reported as not belonging to this layout.
        if (BR.bean == variableId) {
            setBean((FateParentLockBean) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setBean(@Nullable FateParentLockBean bean) {
        this.mBean = bean;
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
        // A null bean or a null parent leaves tvContent with null text.
        com.velviria.almanac.fate.bean.ParentData parent = mBean == null ? null : mBean.getParent();
        this.tvContent.setText(parent == null ? null : parent.getZongShu().getTitle());
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
