/*
 * Holds the avatar, expiry text and user-name views of vip_binder_user plus the UserItem they
 * display. Static factories inflate that layout or bind over an existing view of it. A subclass
 * implements setData, and getData returns the stored item, which is null until it has been set.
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
 * Data binding for vip_binder_user (the member header). The concrete subclass binds the views; this type holds the variables.
 */
public abstract class VipBinderUserBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivAvatar;
    @NonNull
    public final android.widget.TextView tvExpiredAt;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvUserName;

    /**
     * The item shown by this header; only a subclass's setData writes it.
     */
    @Bindable
    protected ads.UserBinder.UserItem mData;

    /**
     * The views arrive in avatar, expiry, user-name order; the name view is an AppCompatTextView,
     * not a plain TextView.
     */
    protected VipBinderUserBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivAvatar, android.widget.TextView tvExpiredAt, androidx.appcompat.widget.AppCompatTextView tvUserName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAvatar = ivAvatar;
        this.tvExpiredAt = tvExpiredAt;
        this.tvUserName = tvUserName;
    }

    public abstract void setData(@Nullable ads.UserBinder.UserItem data);

    @Nullable
    public ads.UserBinder.UserItem getData() {
        return mData;
    }

    @NonNull
    public static VipBinderUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates through the library with the default component; pass attachToRoot false to add
        // the view to a container later.
        return ViewDataBinding.<VipBinderUserBinding>inflateInternal(inflater, R.layout.vip_binder_user, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VipBinderUserBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so layout parameters from a container are not applied.
        return inflate(inflater, null, false);
    }

    public static VipBinderUserBinding bind(@NonNull View view) {
        // Creates the binding for a view already inflated from vip_binder_user.
        return (VipBinderUserBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.vip_binder_user);
    }
}
