/*
 * Holds a content text view and a FateLockBoxView for the locked section, plus the
 * FateBusinessLockBean they show. inflate creates the binding, and the subclass reacts to setBean
 * by filling the content text.
 */
package com.velviria.almanac.fate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.velviria.almanac.fate.widget.FateLockBoxView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.fate.R;
import com.velviria.almanac.fate.bean.FateBusinessLockBean;

/** Data binding for fate_holder_business_lock: the teaser behind the pay gate. */
public abstract class FateHolderBusinessLockBinding extends ViewDataBinding {
    @NonNull public final TextView tvContent;
    /**
     * The binding fills only tvContent from the bean; this view is not written by executeBindings
     * and is left for the holder to set up.
     */
    @NonNull public final FateLockBoxView vLockBox;

    /**
     * Last value given to setBean, null until then; getBean returns it as is.
     */
    @Bindable protected FateBusinessLockBean mBean;

    protected FateHolderBusinessLockBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvContent, FateLockBoxView vLockBox) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvContent = tvContent;
        this.vLockBox = vLockBox;
    }

    public abstract void setBean(@Nullable FateBusinessLockBean bean);

    @Nullable
    public FateBusinessLockBean getBean() {
        return mBean;
    }

    @NonNull
    public static FateHolderBusinessLockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FateHolderBusinessLockBinding>inflateInternal(inflater, R.layout.fate_holder_business_lock, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FateHolderBusinessLockBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach, leaving the caller to add the root view.
        return inflate(inflater, null, false);
    }
}
