/*
 * Holds the views and the one bindable model of base_binder_block_content_ratio_img, and creates
 * the binding either by inflating the layout or from a view already inflated from it. Both
 * factories go through ViewDataBinding with the default binding component and return the concrete
 * binding. setData stays abstract so that binding can mark the model dirty and schedule a pass,
 * while getData reads the shared mData field.
 */
package com.velviria.almanac.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.base.R;


import oms.mmc.repository.dto.model.AdContentModel;

/**
 * Data binding for base_binder_block_content_ratio_img: an item's picture at the ratio the binder sets, and its title. The concrete subclass binds the views; this type holds the variables.
 */
public abstract class BaseBinderBlockContentRatioImgBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootConstraint;

    @NonNull
    public final ImageView ivImage;

    @NonNull
    public final TextView tvTitle;

    @Bindable
    protected AdContentModel mData;

    /**
     * _localFieldCount is how many observable fields the binding watches; the view references are
     * final and fixed for the binding's lifetime.
     */
    protected BaseBinderBlockContentRatioImgBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootConstraint, ImageView ivImage, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootConstraint = rootConstraint;
        this.ivImage = ivImage;
        this.tvTitle = tvTitle;
    }

    /**
     * Null is accepted and is passed on to the image and title as null.
     */
    public abstract void setData(@Nullable AdContentModel data);

    @Nullable
    public AdContentModel getData() {
        return mData;
    }

    /**
     * With attachToRoot false, root only supplies layout params and the caller must add the
     * returned root view itself.
     */
    @NonNull
    public static BaseBinderBlockContentRatioImgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<BaseBinderBlockContentRatioImgBinding>inflateInternal(inflater, R.layout.base_binder_block_content_ratio_img, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With no parent, the layout_ attributes of the layout's root view produce no layout params.
     */
    @NonNull
    public static BaseBinderBlockContentRatioImgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * view must be the root of an inflated base_binder_block_content_ratio_img.
     */
    public static BaseBinderBlockContentRatioImgBinding bind(@NonNull View view) {
        return (BaseBinderBlockContentRatioImgBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.base_binder_block_content_ratio_img);
    }
}
