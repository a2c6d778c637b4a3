/*
 * Declares the typed binding for the locked card. Besides the bindable FateYinYuanLockBean, it
 * exposes the lock box view, which the concrete binding never writes to, so callers set that view
 * up directly.
 */
package com.velviria.almanac.fate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.fate.R;
import com.velviria.almanac.fate.bean.FateYinYuanLockBean;

/** Data binding for fate_holder_yinyuan_lock: the teaser behind the pay gate. */
public abstract class FateHolderYinyuanLockBinding extends ViewDataBinding {
    /**
     * Found by its id rather than a binding tag, and the concrete constructor passes it in from
     * slot 3 of the mapped views.
     */
    @NonNull public final com.velviria.almanac.fate.widget.FateLockBoxView vLockBox;

    /**
     * The concrete binding reads this bean to fill the two teaser texts, and null is allowed.
     */
    @Bindable protected FateYinYuanLockBean mBean;

    protected FateHolderYinyuanLockBinding(Object _bindingComponent, View _root, int _localFieldCount, com.velviria.almanac.fate.widget.FateLockBoxView vLockBox) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vLockBox = vLockBox;
    }

    public abstract void setBean(@Nullable FateYinYuanLockBean bean);

    @Nullable
    public FateYinYuanLockBean getBean() {
        return mBean;
    }

    @NonNull
    public static FateHolderYinyuanLockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FateHolderYinyuanLockBinding>inflateInternal(inflater, R.layout.fate_holder_yinyuan_lock, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
