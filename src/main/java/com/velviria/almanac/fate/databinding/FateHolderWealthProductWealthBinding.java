/*
 * Typed handle on fate_holder_wealth_product_wealth with two public text views, vTvTitle and
 * vTvContent, which the holder fills. The layout declares no bindable variables. Two inflate forms
 * build a new tree through the default binding component, and bind wraps a view already inflated
 * from this layout.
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

/** Data binding for fate_holder_wealth_product_wealth: the wealth report's way to wealth. */
public abstract class FateHolderWealthProductWealthBinding extends ViewDataBinding {
    @NonNull public final TextView vTvTitle;
    @NonNull public final TextView vTvContent;

    /**
     * Title comes before content, matching slots 1 and 2 as the subclass passes them.
     */
    protected FateHolderWealthProductWealthBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView vTvTitle, TextView vTvContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vTvTitle = vTvTitle;
        this.vTvContent = vTvContent;
    }

    @NonNull
    public static FateHolderWealthProductWealthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FateHolderWealthProductWealthBinding>inflateInternal(inflater, R.layout.fate_holder_wealth_product_wealth, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FateHolderWealthProductWealthBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and not attached, so the caller adds the root view itself.
        return inflate(inflater, null, false);
    }

    public static FateHolderWealthProductWealthBinding bind(@NonNull View view) {
        // The cast holds only if the view was inflated from fate_holder_wealth_product_wealth.
        return (FateHolderWealthProductWealthBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fate_holder_wealth_product_wealth);
    }
}
