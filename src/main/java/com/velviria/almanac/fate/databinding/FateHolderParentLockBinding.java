/*
 * Declares the binding for the lock layout: a public TextView, tvContent, a public
 * FateLockBoxView, vLockBox, and one bindable variable, bean, a FateParentLockBean. Both inflate
 * methods build it through ViewDataBinding.inflateInternal with the default binding component; the
 * one-argument form forwards with no parent.
 */
package com.velviria.almanac.fate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.fate.R;
import com.velviria.almanac.fate.bean.FateParentLockBean;
import com.velviria.almanac.fate.widget.FateLockBoxView;

/** Data binding for fate_holder_parent_lock: the parents' report's teaser (the summary) behind the pay gate. */
public abstract class FateHolderParentLockBinding extends ViewDataBinding {
    @NonNull public final TextView tvContent;
    @NonNull public final FateLockBoxView vLockBox;

    @Bindable protected FateParentLockBean mBean;

    protected FateHolderParentLockBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvContent, FateLockBoxView vLockBox) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvContent = tvContent;
        this.vLockBox = vLockBox;
    }

    public abstract void setBean(@Nullable FateParentLockBean bean);

    @Nullable
    public FateParentLockBean getBean() {
        return mBean;
    }

    @NonNull
    public static FateHolderParentLockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FateHolderParentLockBinding>inflateInternal(inflater, R.layout.fate_holder_parent_lock, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FateHolderParentLockBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null root and attachToRoot false, the view is added to no parent and gets no
        // layout params from one, so the caller must attach it.
        return inflate(inflater, null, false);
    }
}
