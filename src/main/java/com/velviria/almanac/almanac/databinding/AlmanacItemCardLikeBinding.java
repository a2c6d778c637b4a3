/*
 * Abstract binding for the almanac_item_card_like layout, with no view fields and no variables.
 * Its single static method inflates the layout through the default binding component, with or
 * without attaching it to the given parent.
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

/** Data binding for almanac_item_card_like: the almanac card's like entry. It has no variables. */
public abstract class AlmanacItemCardLikeBinding extends ViewDataBinding {
    protected AlmanacItemCardLikeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static AlmanacItemCardLikeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // There is no one-argument overload, so callers always pass a parent (possibly null) and
        // the attach flag.
        return ViewDataBinding.<AlmanacItemCardLikeBinding>inflateInternal(inflater, R.layout.almanac_item_card_like, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
