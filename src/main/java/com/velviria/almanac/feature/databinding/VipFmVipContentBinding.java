/*
 * Holds the views of vip_fm_vip_content, namely an avatar image, a spacer view, a
 * MultipleStatusView, an expiry text and a user-name text, together with two binding variables: a
 * VipContentVM and a BaseMultiTypeAdapter. A subclass implements both setters. The getters read
 * the protected fields directly, so they return null until a setter has written them. Instances
 * come from the two inflate factories.
 */
package com.velviria.almanac.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galravan.widget.multiple.MultipleStatusView;
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import com.velviria.almanac.feature.R;
import com.velviria.almanac.feature.vip.vm.VipContentVM;

/** Data binding for vip_fm_vip_content: the member's avatar, name and membership end, and the page's content blocks. */
public abstract class VipFmVipContentBinding extends ViewDataBinding {
    @NonNull public final ImageView ivAvatar;
    @NonNull public final View spaceBlackBg;
    @NonNull public final MultipleStatusView stateView;
    @NonNull public final TextView tvExpiredAt;
    @NonNull public final TextView tvUserName;

    /**
     * Both variables start null, and only the subclass's setters write them.
     */
    @Bindable protected VipContentVM mVm;
    @Bindable protected BaseMultiTypeAdapter mAdapter;

    /**
     * The views arrive in avatar, spacer, status view, expiry, user-name order.
     */
    protected VipFmVipContentBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivAvatar,
            View spaceBlackBg, MultipleStatusView stateView, TextView tvExpiredAt, TextView tvUserName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAvatar = ivAvatar;
        this.spaceBlackBg = spaceBlackBg;
        this.stateView = stateView;
        this.tvExpiredAt = tvExpiredAt;
        this.tvUserName = tvUserName;
    }

    /**
     * Left to the subclass; getVm reads mVm directly, so it returns null until a setter writes
     * that field.
     */
    public abstract void setVm(@Nullable VipContentVM vm);

    @Nullable
    public VipContentVM getVm() {
        return mVm;
    }

    /**
     * Left to the subclass; getAdapter returns mAdapter as last written.
     */
    public abstract void setAdapter(@Nullable BaseMultiTypeAdapter adapter);

    @Nullable
    public BaseMultiTypeAdapter getAdapter() {
        return mAdapter;
    }

    @NonNull
    public static VipFmVipContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates with the default binding component; with attachToRoot true, the view is added
        // to root.
        return ViewDataBinding.<VipFmVipContentBinding>inflateInternal(inflater, R.layout.vip_fm_vip_content, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VipFmVipContentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so no container layout parameters apply.
        return inflate(inflater, null, false);
    }
}
