/*
 * Abstract binding for the almanac_item_card_huangli_mode layout. It keeps no view references and
 * no variables. Its use is to inflate the layout through the default binding component and return
 * a binding for the root.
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

/** Data binding for almanac_item_card_huangli_mode: the almanac card's mode entry. It has no variables. */
public abstract class AlmanacItemCardHuangliModeBinding extends ViewDataBinding {
    protected AlmanacItemCardHuangliModeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static AlmanacItemCardHuangliModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the inflated root is added to root. This class has no
        // one-argument inflate overload.
        return ViewDataBinding.<AlmanacItemCardHuangliModeBinding>inflateInternal(inflater, R.layout.almanac_item_card_huangli_mode, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
