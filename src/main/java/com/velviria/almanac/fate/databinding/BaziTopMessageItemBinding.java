/*
 * Inflates or attaches the bazi_top_message_item layout through the default data binding
 * component. It exposes no views and no variables, so callers reach its contents only from the
 * root view.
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

/** Data binding for bazi_top_message_item: a message row of the fate hub's top. */
public abstract class BaziTopMessageItemBinding extends ViewDataBinding {

    /**
     * The local field count is the number of observed sources; the subclass passes 0.
     */
    protected BaziTopMessageItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static BaziTopMessageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<BaziTopMessageItemBinding>inflateInternal(inflater, R.layout.bazi_top_message_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BaziTopMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the caller adds the returned root
        // itself.
        return inflate(inflater, null, false);
    }

    public static BaziTopMessageItemBinding bind(@NonNull View view) {
        // The view passed in must be the root of bazi_top_message_item for the cast to hold.
        return (BaziTopMessageItemBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.bazi_top_message_item);
    }
}
