/*
 * Declares the image list of almanac_feixing_item_picture and its two bindable variables, an
 * AdBlockModel and a BaseMultiTypeAdapter, with their setters left to a subclass. Two inflate
 * overloads create the layout through the default data-binding component, either under a parent or
 * detached.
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
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import oms.mmc.repository.dto.model.AdBlockModel;

/**
 * Data binding for almanac_feixing_item_picture: a picture block's images in a list (the adapter variable) filled from the block (the data variable). The concrete subclass binds the views.
 */
public abstract class AlmanacFeixingItemPictureBinding extends ViewDataBinding {
    /**
     * The image list, taken from the inflated layout and never replaced.
     */
    @NonNull
    public final RecyclerView rvImage;

    /**
     * The subclass reads this on each rebind to fetch the block's images.
     */
    @Bindable
    protected AdBlockModel mData;

    @Bindable
    protected BaseMultiTypeAdapter mAdapter;

    protected AlmanacFeixingItemPictureBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvImage = rvImage;
    }

    public abstract void setData(@Nullable AdBlockModel data);

    public abstract void setAdapter(@Nullable BaseMultiTypeAdapter adapter);

    /**
     * Returns the field as it stands, null until something assigns it.
     */
    @Nullable
    public AdBlockModel getData() {
        return mData;
    }

    @Nullable
    public BaseMultiTypeAdapter getAdapter() {
        return mAdapter;
    }

    @NonNull
    public static AlmanacFeixingItemPictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<AlmanacFeixingItemPictureBinding>inflateInternal(inflater, R.layout.almanac_feixing_item_picture, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AlmanacFeixingItemPictureBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attachment, so the root gets no parent
        // layout parameters.
        return inflate(inflater, null, false);
    }
}
