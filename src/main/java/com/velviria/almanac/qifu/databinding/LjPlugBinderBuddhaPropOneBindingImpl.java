/*
 * Keeps the adapter, prop bean and image URL set on it and, on each bind pass, loads the image and
 * asks the adapter to format the title and price from the prop bean. Every setter stores its value
 * and calls invalidateAll, so changing any one variable redraws all three views. Without an
 * adapter both texts are set to null, even when a prop bean is present.
 */
package com.velviria.almanac.qifu.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.qifu.adapter.BuddhaPropOneBinder;
import com.velviria.almanac.qifu.dao.BuddhaPropNormalBean;
import com.velviria.almanac.qifu.util.BindingAdapters;

import bindingconstants.BindingVariables;

/** Binds one large offering prop: its picture (imgUrl), and its title and price as the binder formats them. Tags 1 to 3. */
public class LjPlugBinderBuddhaPropOneBindingImpl extends LjPlugBinderBuddhaPropOneBinding {

    @NonNull
    private final ImageView mImage;
    @NonNull
    private final TextView mTitle;
    @NonNull
    private final TextView mCoin;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LjPlugBinderBuddhaPropOneBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at 0 and the image, title and coin views at 1 to 3, with no
        // includes or id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private LjPlugBinderBuddhaPropOneBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        mImage = (ImageView) bindings[1];
        mTitle = (TextView) bindings[2];
        mCoin = (TextView) bindings[3];
        for (int i = 0; i < 4; i++) ((View) bindings[i]).setTag(null);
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
        // Returns true only for adapter, propBean and imgUrl; any other id gets false.
        if (BindingVariables.adapter == variableId) {
            setAdapter((BuddhaPropOneBinder) variable);
        } else if (BindingVariables.propBean == variableId) {
            setPropBean((BuddhaPropNormalBean) variable);
        } else if (BindingVariables.imgUrl == variableId) {
            setImgUrl((String) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setAdapter(@Nullable BuddhaPropOneBinder adapter) {
        mAdapter = adapter;
        invalidateAll();
    }

    @Override
    public void setPropBean(@Nullable BuddhaPropNormalBean propBean) {
        mPropBean = propBean;
        invalidateAll();
    }

    @Override
    public void setImgUrl(@Nullable String imgUrl) {
        mImgUrl = imgUrl;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so changes inside the bean do
        // not redraw; a setter must be called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        BuddhaPropOneBinder adapter = mAdapter;
        // Passes null as the third argument of bindImageUrl on every pass, whatever the URL.
        BindingAdapters.bindImageUrl(mImage, mImgUrl, null);
        // With an adapter but a null prop bean, formatTitle and formatCoin still run and receive
        // null.
        mTitle.setText(adapter == null ? null : adapter.formatTitle(mPropBean));
        mCoin.setText(adapter == null ? null : adapter.formatCoin(mPropBean));
    }
}
