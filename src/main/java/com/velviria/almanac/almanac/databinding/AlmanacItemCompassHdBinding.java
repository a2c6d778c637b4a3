/*
 * Declares the binding type for the almanac_item_compass_hd layout: a name, a picture, a lock icon
 * and a button, plus the bindable Compass item and its boxed unlocked flag. After inflating, a
 * caller sets both values, and the concrete subclass applies them to the views when it rebinds.
 * btnButton receives nothing from these bindings and is left to the caller.
 */
package com.velviria.almanac.almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.almanac.R;


/**
 * Data binding for almanac_item_compass_hd: one compass skin (data), its picture, name and button, the lock while not unlocked (isUnLock).
 * The concrete subclass binds the views.
 */
public abstract class AlmanacItemCompassHdBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView btnButton;

    @NonNull
    public final android.widget.ImageView ivCompass;

    @NonNull
    public final android.widget.ImageView ivLock;

    @NonNull
    public final android.widget.TextView tvName;

    /**
     * Holds the item last set. A null item makes the subclass bind a null title and a null
     * thumbnail.
     */
    @Bindable
    protected com.velviria.almanac.base.bean.Compass mData;

    /**
     * Only Boolean.TRUE hides the lock in the subclass. Null and false both keep it shown.
     */
    @Bindable
    protected java.lang.Boolean mIsUnLock;

    protected AlmanacItemCompassHdBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView btnButton, android.widget.ImageView ivCompass, android.widget.ImageView ivLock, android.widget.TextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnButton = btnButton;
        this.ivCompass = ivCompass;
        this.ivLock = ivLock;
        this.tvName = tvName;
    }

    public abstract void setData(@Nullable com.velviria.almanac.base.bean.Compass data);

    @Nullable
    public com.velviria.almanac.base.bean.Compass getData() {
        return mData;
    }

    public abstract void setIsUnLock(@Nullable java.lang.Boolean isUnLock);

    @Nullable
    public java.lang.Boolean getIsUnLock() {
        return mIsUnLock;
    }

    @NonNull
    public static AlmanacItemCompassHdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<AlmanacItemCompassHdBinding>inflateInternal(inflater, R.layout.almanac_item_compass_hd, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Shortcut that inflates with no parent and does not attach.
     */
    @NonNull
    public static AlmanacItemCompassHdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
