/*
 * Abstract data binding for fate_holder_health_lock, holding a content text view, a
 * FateLockBoxView and the bindable FateHealthLockBean. FateHolderHealthLockBindingImpl puts the
 * title of the bean's health summary into the text view and leaves the lock box to outside code.
 * Instances come from the two inflate factories and receive their data through setBean.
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
import com.velviria.almanac.fate.bean.FateHealthLockBean;
import com.velviria.almanac.fate.widget.FateLockBoxView;

/** Data binding for fate_holder_health_lock: the health report's teaser behind the pay gate. */
public abstract class FateHolderHealthLockBinding extends ViewDataBinding {
    @NonNull public final TextView tvContent;
    @NonNull public final FateLockBoxView vLockBox;

    /**
     * Wrapper whose HealthData is read in executeBindings; a null wrapper clears the content text.
     */
    @Bindable protected FateHealthLockBean mBean;

    protected FateHolderHealthLockBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvContent, FateLockBoxView vLockBox) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvContent = tvContent;
        this.vLockBox = vLockBox;
    }

    public abstract void setBean(@Nullable FateHealthLockBean bean);

    @Nullable
    public FateHealthLockBean getBean() {
        return mBean;
    }

    @NonNull
    public static FateHolderHealthLockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FateHolderHealthLockBinding>inflateInternal(inflater, R.layout.fate_holder_health_lock, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FateHolderHealthLockBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns the root unattached inside the binding, so the caller adds it to a parent.
        return inflate(inflater, null, false);
    }
}
