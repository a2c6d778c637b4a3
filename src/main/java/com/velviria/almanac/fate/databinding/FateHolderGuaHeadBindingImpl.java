/*
 * Concrete binding for fate_holder_gua_head that copies the bean's question text and original
 * trigram text onto two text views. A new bean, set directly or through setVariable, marks the
 * binding dirty and requests a rebind. executeBindings then clears the flag and reads the nested
 * data with a null check at each level.
 */
package com.velviria.almanac.fate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import oms.mmc.fast.BR;
import com.velviria.almanac.fate.R;

/** Pushes the variables onto the views of fate_holder_gua_head; any change rebinds the whole layout. */
public class FateHolderGuaHeadBindingImpl extends FateHolderGuaHeadBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = null;
    }

    public FateHolderGuaHeadBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: slot 0 is the root, and slots 1 to 3 hold the question view, the
        // original-trigram view and the trigram list. They are found through their binding tags,
        // since no id map is given.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FateHolderGuaHeadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2], (androidx.recyclerview.widget.RecyclerView) bindings[3]);
        // Clears the binding tags that mapBindings used to locate the views, skipping any slot
        // that came back null.
        for (int i = 0; i < 4; i++) if (bindings[i] != null) ((View) bindings[i]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value means a rebind is pending, and this one bit stands for the
            // layout's only variable.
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
        if (BR.bean == variableId) {
            setBean((com.velviria.almanac.fate.bean.TenQuestionBean) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setBean(@Nullable com.velviria.almanac.fate.bean.TenQuestionBean bean) {
        this.mBean = bean;
        // Notifies observers of the bindable bean property before scheduling the rebind.
        notifyPropertyChanged(BR.bean);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared before the bean is read, so a setter that runs meanwhile marks
            // the binding dirty again and its change is not lost.
            mDirtyFlags = 0;
        }
        com.velviria.almanac.fate.bean.TenQuestionData data = mBean == null ? null : mBean.getData();
        // A null data or a null answer leaves gua null, and the original-trigram view is then set
        // to empty text.
        com.velviria.almanac.fate.bean.TenQuestionGuaXiang gua = data == null || data.getAnswer() == null ? null : data.getAnswer().getGuaXiang();
        this.vTvQuestion.setText(data == null ? null : data.getQuestion());
        this.vTvGuaOriginal.setText(gua == null ? null : gua.getOriginal());
    }

    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to the single bit.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
