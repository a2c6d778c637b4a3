/*
 * Holds the single image view and the bindable model of base_binder_block_content_size_img, and
 * creates the binding by inflating the layout or by binding to a view already inflated from it.
 * Both factories use ViewDataBinding with the default binding component and return the concrete
 * binding. That binding implements setData, while getData reads the shared mData field.
 */
package com.velviria.almanac.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.base.R;


import oms.mmc.repository.dto.model.AdContentModel;

/**
 * Data binding for base_binder_block_content_size_img: an item's picture at the size the binder sets. The concrete subclass binds the views; this type holds the variables.
 */
public abstract class BaseBinderBlockContentSizeImgBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivImage;

    @Bindable
    protected AdContentModel mData;

    /**
     * The root view is not kept as a field here; it is reached through getRoot.
     */
    protected BaseBinderBlockContentSizeImgBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivImage = ivImage;
    }

    /**
     * Null is allowed and is handed on to the image loader as null.
     */
    public abstract void setData(@Nullable AdContentModel data);

    @Nullable
    public AdContentModel getData() {
        return mData;
    }

    /**
     * With attachToRoot false, the caller adds the returned root itself; root only supplies layout
     * params.
     */
    @NonNull
    public static BaseBinderBlockContentSizeImgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<BaseBinderBlockContentSizeImgBinding>inflateInternal(inflater, R.layout.base_binder_block_content_size_img, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * No parent, so the root view's layout_ attributes produce no layout params.
     */
    @NonNull
    public static BaseBinderBlockContentSizeImgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * view must be the root of an inflated base_binder_block_content_size_img.
     */
    public static BaseBinderBlockContentSizeImgBinding bind(@NonNull View view) {
        return (BaseBinderBlockContentSizeImgBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.base_binder_block_content_size_img);
    }
}
