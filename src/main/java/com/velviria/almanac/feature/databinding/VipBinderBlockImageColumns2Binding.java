/*
 * Gives typed access to a block's title TextView and its RecyclerView, and holds the AdBlockModel
 * and BaseMultiTypeAdapter that feed them. A caller inflates or binds the layout, then sets both
 * variables through the abstract setters. The getters read back the protected fields those setters
 * fill, and return null until each one is set.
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
 * Data binding for vip_binder_block_image_columns2 (a block of 2 columns). The concrete subclass binds the views; this type holds the variables.
 */
public abstract class VipBinderBlockImageColumns2Binding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvBlock;

    /**
     * The block currently shown; the subclass's setData fills it.
     */
    @Bindable
    protected oms.mmc.repository.dto.model.AdBlockModel mData;

    /**
     * The adapter for rvBlock's items, filled by the subclass's setAdapter; it may stay null.
     */
    @Bindable
    protected com.velviria.almanac.base.adapter.BaseMultiTypeAdapter mAdapter;

    /**
     * The two views come from the inflated tree; _localFieldCount is the number of observable
     * fields the base class tracks.
     */
    protected VipBinderBlockImageColumns2Binding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvTitle, androidx.recyclerview.widget.RecyclerView rvBlock) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
        this.rvBlock = rvBlock;
    }

    public abstract void setData(@Nullable oms.mmc.repository.dto.model.AdBlockModel data);

    @Nullable
    public oms.mmc.repository.dto.model.AdBlockModel getData() {
        return mData;
    }

    public abstract void setAdapter(@Nullable com.velviria.almanac.base.adapter.BaseMultiTypeAdapter adapter);

    @Nullable
    public com.velviria.almanac.base.adapter.BaseMultiTypeAdapter getAdapter() {
        return mAdapter;
    }

    @NonNull
    public static VipBinderBlockImageColumns2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // inflateInternal inflates vip_binder_block_image_columns2 with the default binding
        // component; with attachToRoot true the tree is also added to root.
        return ViewDataBinding.<VipBinderBlockImageColumns2Binding>inflateInternal(inflater, R.layout.vip_binder_block_image_columns2, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VipBinderBlockImageColumns2Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, leaving placement to the caller.
        return inflate(inflater, null, false);
    }

    public static VipBinderBlockImageColumns2Binding bind(@NonNull View view) {
        // The view should be the root of a vip_binder_block_image_columns2 layout, since that
        // layout id decides which binding is built before the cast.
        return (VipBinderBlockImageColumns2Binding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.vip_binder_block_image_columns2);
    }
}
