/*
 * Abstract binding for fate_item_month_desc_zanggan. The layout has no variables and no exposed
 * views, so the binding only gives access to the inflated root. Both inflate methods and bind pass
 * the default binding component and this layout's id to ViewDataBinding.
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

/** Data binding for fate_item_month_desc_zanggan: a hidden stem row of a month question. */
public abstract class FateItemMonthDescZangganBinding extends ViewDataBinding {

    protected FateItemMonthDescZangganBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static FateItemMonthDescZangganBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot works as in LayoutInflater: when it is true, the new view is added to root.
        return ViewDataBinding.<FateItemMonthDescZangganBinding>inflateInternal(inflater, R.layout.fate_item_month_desc_zanggan, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FateItemMonthDescZangganBinding inflate(@NonNull LayoutInflater inflater) {
        // This inflates with no parent and no attachment, so no parent's layout params apply, and
        // the caller adds the root where it needs it.
        return inflate(inflater, null, false);
    }

    public static FateItemMonthDescZangganBinding bind(@NonNull View view) {
        // This wraps a view already inflated from this layout instead of inflating a new one. The
        // cast expects the library to return this binding type for the layout id.
        return (FateItemMonthDescZangganBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fate_item_month_desc_zanggan);
    }
}
