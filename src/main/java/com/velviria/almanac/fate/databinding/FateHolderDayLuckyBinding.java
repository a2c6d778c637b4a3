/*
 * Binds the lucky-tips layout, which carries no variables and exposes no views as fields. The
 * binding can only inflate the layout or attach to a view already inflated from it.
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

/** Data binding for fate_holder_day_lucky: the day's lucky tips. */
public abstract class FateHolderDayLuckyBinding extends ViewDataBinding {

    protected FateHolderDayLuckyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static FateHolderDayLuckyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FateHolderDayLuckyBinding>inflateInternal(inflater, R.layout.fate_holder_day_lucky, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FateHolderDayLuckyBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach, leaving the caller to add the root view.
        return inflate(inflater, null, false);
    }

    /**
     * Binds a view already inflated from fate_holder_day_lucky, using the default component and
     * that layout id, and casts the result to this type.
     */
    public static FateHolderDayLuckyBinding bind(@NonNull View view) {
        return (FateHolderDayLuckyBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fate_holder_day_lucky);
    }
}
