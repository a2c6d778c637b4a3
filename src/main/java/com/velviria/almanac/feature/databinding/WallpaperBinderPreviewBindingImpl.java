/*
 * Puts one Wallpaper onto the preview's views: its name goes to tvName, and its parsed colour
 * string becomes vColor's background. A single dirty-flag word records whether a rebind is
 * pending. Setting the data or invalidating marks everything dirty and requests a rebind, and
 * executeBindings clears the flags and reads mData. No field is observed, so only setData causes
 * updates.
 */
package com.velviria.almanac.feature.databinding;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.route.BindingVariables;
import com.velviria.almanac.feature.wallpaper.bean.Wallpaper;

/** Binds one wallpaper of the list: its ground colour and its name. */
public class WallpaperBinderPreviewBindingImpl extends WallpaperBinderPreviewBinding {

    public WallpaperBinderPreviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Clearing the root's layout tag before setRootTag lets the root carry this binding
        // instead.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // -1L sets every bit, marking all bindings dirty; hasPendingBindings stays true until
            // executeBindings resets it to 0.
            mDirtyFlags = -1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the data id is applied; other ids return false, and a non-Wallpaper value throws
        // ClassCastException.
        if (BindingVariables.data == variableId) {
            setData((Wallpaper) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setData(@Nullable Wallpaper data) {
        this.mData = data;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        this.tvName.setText(mData == null ? null : mData.getName());
        // A null wallpaper or colour shows Color.GRAY. Otherwise Color.parseColor reads a form
        // like "#FF0000" (opaque red) and throws IllegalArgumentException on a string it cannot
        // parse.
        this.vColor.setBackgroundColor(mData == null || mData.getColor() == null ? Color.GRAY : Color.parseColor(mData.getColor()));
    }

    private long mDirtyFlags = -1L;
}
