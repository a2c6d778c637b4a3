/*
 * Wraps the vip_fm_main_tab layout, whose one referenced view is a FrameLayout, and gives static
 * factories that inflate the layout or bind over an existing view of it. It declares no binding
 * variables, so there is nothing to set and callers use frameLayout directly.
 */
package com.velviria.almanac.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.feature.R;

/**
 * Data binding for vip_fm_main_tab (the VIP page: one frame the sale or member page fills). The concrete subclass binds the views; this type holds the variables.
 */
public abstract class VipFmMainTabBinding extends ViewDataBinding {
    /**
     * The only view handed to the constructor; callers reach it directly.
     */
    @NonNull
    public final android.widget.FrameLayout frameLayout;

    protected VipFmMainTabBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout frameLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = frameLayout;
    }

    @NonNull
    public static VipFmMainTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates through the library with the default component; with attachToRoot true, the
        // view is added to root.
        return ViewDataBinding.<VipFmMainTabBinding>inflateInternal(inflater, R.layout.vip_fm_main_tab, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VipFmMainTabBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent view.
        return inflate(inflater, null, false);
    }

    public static VipFmMainTabBinding bind(@NonNull View view) {
        // Binds a view already inflated from vip_fm_main_tab.
        return (VipFmMainTabBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.vip_fm_main_tab);
    }
}
