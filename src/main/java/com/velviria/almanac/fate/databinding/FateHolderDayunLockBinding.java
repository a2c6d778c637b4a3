/*
 * Declares the lock teaser's list and lock box views with its FateDaYunLockBean variable, and
 * inflates fate_holder_dayun_lock. The generated subclass supplies the two views and implements
 * setBean. getBean returns the last value set, or null before any.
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
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.fate.R;
import com.velviria.almanac.fate.bean.FateDaYunLockBean;
import com.velviria.almanac.fate.widget.FateLockBoxView;

/** Data binding for fate_holder_dayun_lock: the luck cycles' teaser behind the pay gate. */
public abstract class FateHolderDayunLockBinding extends ViewDataBinding {
    /**
     * The generated pass writes nothing to this list of teaser rows.
     */
    @NonNull public final RecyclerView vRvLockDaYun;
    /**
     * A custom lock box view, kept here for direct access.
     */
    @NonNull public final FateLockBoxView vLockBox;

    /**
     * Setting this schedules a rebind, but the generated pass does not read it.
     */
    @Bindable protected FateDaYunLockBean mBean;

    protected FateHolderDayunLockBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView vRvLockDaYun, FateLockBoxView vLockBox) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vRvLockDaYun = vRvLockDaYun;
        this.vLockBox = vLockBox;
    }

    public abstract void setBean(@Nullable FateDaYunLockBean bean);

    @Nullable
    public FateDaYunLockBean getBean() {
        return mBean;
    }

    @NonNull
    public static FateHolderDayunLockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates the layout and returns its binding, using the app's default binding component.
        return ViewDataBinding.<FateHolderDayunLockBinding>inflateInternal(inflater, R.layout.fate_holder_dayun_lock, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FateHolderDayunLockBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the root's layout_ attributes are ignored.
        return inflate(inflater, null, false);
    }
}
