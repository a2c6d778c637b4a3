/*
 * Declares the binding for the date search's loading view, exposing its animation view and its
 * loading text. It has no variables, so it only hands out the views, and inflate creates it from
 * the layout.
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

/** Data binding for almanac_layout_status_loading_zeri: the date search's loading view. It has no variables. */
public abstract class AlmanacLayoutStatusLoadingZeriBinding extends ViewDataBinding {
    /**
     * Nothing in this binding starts or stops the animation; the holder of the binding does that.
     */
    @NonNull
    public final com.opensource.svgaplayer.SVGAImageView ivSvga;

    @NonNull
    public final android.widget.TextView tvLoading;

    /**
     * The two views are supplied by the Impl from its id map, animation view first.
     */
    protected AlmanacLayoutStatusLoadingZeriBinding(Object _bindingComponent, View _root, int _localFieldCount, com.opensource.svgaplayer.SVGAImageView ivSvga, android.widget.TextView tvLoading) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivSvga = ivSvga;
        this.tvLoading = tvLoading;
    }

    @NonNull
    public static AlmanacLayoutStatusLoadingZeriBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Returns the subclass that the data binding library maps to this layout, with the default
        // component.
        return ViewDataBinding.<AlmanacLayoutStatusLoadingZeriBinding>inflateInternal(inflater, R.layout.almanac_layout_status_loading_zeri, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
