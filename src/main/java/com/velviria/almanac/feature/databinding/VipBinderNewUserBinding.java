/*
 * Holds the title, countdown and list views of vip_binder_new_user and its three variables: the
 * block model, extra data from VipNewUserBinder and the list adapter. The static factories inflate
 * the layout or attach to an existing view through the data binding library with its default
 * component, and they return the concrete subclass. That subclass implements the three setters, so
 * each stored value is followed by a rebind. The getters only return the fields.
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
 * Data binding for vip_binder_new_user (the new member welfare block with its countdown). The concrete subclass binds the views; this type holds the variables.
 */
public abstract class VipBinderNewUserBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.TextView tvTick;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvBlock;

    /**
     * The block whose title and ad list feed the views. Its title is used only when the extra data
     * has none.
     */
    @Bindable
    protected oms.mmc.repository.dto.model.AdBlockModel mData;

    /**
     * Extra data for the block. In the subclass, a non-null title here takes precedence over the
     * block's title.
     */
    @Bindable
    protected com.velviria.almanac.feature.vip.binder.VipNewUserBinder.ExtraData mExtraData;

    /**
     * The adapter that rvBlock is bound through on each rebind.
     */
    @Bindable
    protected com.velviria.almanac.base.adapter.BaseMultiTypeAdapter mAdapter;

    /**
     * The subclass finds the three views in the layout and passes them in this order: title,
     * countdown, list.
     */
    protected VipBinderNewUserBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvTitle, android.widget.TextView tvTick, androidx.recyclerview.widget.RecyclerView rvBlock) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
        this.tvTick = tvTick;
        this.rvBlock = rvBlock;
    }

    /**
     * The setters are abstract so each implementation can raise its dirty flags and request a
     * rebind. Writing the fields directly would leave the views stale.
     */
    public abstract void setData(@Nullable oms.mmc.repository.dto.model.AdBlockModel data);

    @Nullable
    public oms.mmc.repository.dto.model.AdBlockModel getData() {
        return mData;
    }

    public abstract void setExtraData(@Nullable com.velviria.almanac.feature.vip.binder.VipNewUserBinder.ExtraData extraData);

    @Nullable
    public com.velviria.almanac.feature.vip.binder.VipNewUserBinder.ExtraData getExtraData() {
        return mExtraData;
    }

    public abstract void setAdapter(@Nullable com.velviria.almanac.base.adapter.BaseMultiTypeAdapter adapter);

    @Nullable
    public com.velviria.almanac.base.adapter.BaseMultiTypeAdapter getAdapter() {
        return mAdapter;
    }

    @NonNull
    public static VipBinderNewUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // A parent with attachToRoot false gives layout parameters without adding the view.
        return ViewDataBinding.<VipBinderNewUserBinding>inflateInternal(inflater, R.layout.vip_binder_new_user, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VipBinderNewUserBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, no container layout parameters are applied.
        return inflate(inflater, null, false);
    }

    public static VipBinderNewUserBinding bind(@NonNull View view) {
        // The view must have been inflated from vip_binder_new_user. The layout id decides which
        // binding is created.
        return (VipBinderNewUserBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.vip_binder_new_user);
    }
}
