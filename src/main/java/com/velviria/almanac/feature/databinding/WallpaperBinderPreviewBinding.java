/*
 * Declares the binding type for the wallpaper preview layout. It holds a colour swatch and a name
 * label, which the constructor finds by id in the root, plus the bound Wallpaper in mData. Callers
 * get an instance through inflate or bind, which both resolve layout wallpaper_binder_preview
 * through data binding's default component. They then pass a Wallpaper to setData, which the
 * subclass implements.
 */
package com.velviria.almanac.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.feature.R;
import com.velviria.almanac.feature.wallpaper.bean.Wallpaper;

/**
 * Data binding for wallpaper_binder_preview. The concrete subclass binds the views; this type holds the variable.
 */
public abstract class WallpaperBinderPreviewBinding extends ViewDataBinding {
    @NonNull
    public final View vColor;

    @NonNull
    public final TextView tvName;

    @Bindable
    protected Wallpaper mData;

    /**
     * _localFieldCount goes to ViewDataBinding, which sizes its observed-field slots by it; the
     * subclass passes 0.
     */
    protected WallpaperBinderPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vColor = _root.findViewById(R.id.vColor);
        this.tvName = _root.findViewById(R.id.tvName);
    }

    /**
     * Implementations store the value in mData and schedule a rebind; getData returns whatever was
     * last set, null before that.
     */
    public abstract void setData(@Nullable Wallpaper data);

    @Nullable
    public Wallpaper getData() {
        return mData;
    }

    @NonNull
    public static WallpaperBinderPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root supplies layout params even when attachToRoot is false; with true, the inflated
        // view is added to root.
        return ViewDataBinding.<WallpaperBinderPreviewBinding>inflateInternal(inflater, R.layout.wallpaper_binder_preview, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static WallpaperBinderPreviewBinding bind(@NonNull View view) {
        // The cast holds only for a view inflated from wallpaper_binder_preview, since the binding
        // class is chosen by that layout id.
        return (WallpaperBinderPreviewBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.wallpaper_binder_preview);
    }
}
