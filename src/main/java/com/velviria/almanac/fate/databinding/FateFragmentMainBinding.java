/*
 * Declares the binding type for fate_fragment_main, which exposes no views and no variables. It
 * only offers factories that inflate the layout, or bind an existing view of it, through the
 * default data-binding component.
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

/** Data binding for fate_fragment_main: the older fate main page. */
public abstract class FateFragmentMainBinding extends ViewDataBinding {

    /**
     * The subclass passes 0 here, since it observes no fields.
     */
    protected FateFragmentMainBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static FateFragmentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FateFragmentMainBinding>inflateInternal(inflater, R.layout.fate_fragment_main, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FateFragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and leaves the root view unattached.
        return inflate(inflater, null, false);
    }

    public static FateFragmentMainBinding bind(@NonNull View view) {
        // Binds a view that is already inflated instead of creating a new one; the result from the
        // binding mapper is cast to this type.
        return (FateFragmentMainBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fate_fragment_main);
    }
}
