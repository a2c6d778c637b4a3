/*
 * Gives access to the root of almanac_item_shichen_details_folklore, with no view fields and no
 * variables. inflate resolves the layout's concrete binding through the default component.
 */
package com.velviria.almanac.almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.almanac.R;

/** Data binding for almanac_item_shichen_details_folklore: a double hour's folklore entry. It has no variables. */
public abstract class AlmanacItemShichenDetailsFolkloreBinding extends ViewDataBinding {
    /**
     * The local field count is passed through to the library; the concrete class passes 0, so
     * nothing is observed.
     */
    protected AlmanacItemShichenDetailsFolkloreBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static AlmanacItemShichenDetailsFolkloreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<AlmanacItemShichenDetailsFolkloreBinding>inflateInternal(inflater, R.layout.almanac_item_shichen_details_folklore, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
