/*
 * Declares the binding for an image row in the handbook details: a ConstraintLayout container, an
 * ImageView and one bindable HandbookImage. Instances come from inflate or bind. setData is
 * abstract and implemented by HandbookItemDetailsImageBindingImpl, and getData returns the last
 * item set, or null before any.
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
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.velviria.almanac.feature.handbook.bean.HandbookImage;

/**
 * Data binding for handbook_item_details_image. The concrete subclass binds the views; this type holds the variables.
 */
public abstract class HandbookItemDetailsImageBinding extends ViewDataBinding {
    /**
     * Container of the row; the subclass's executeBindings writes nothing to it.
     */
    @NonNull
    public final ConstraintLayout clContent;

    @NonNull
    public final ImageView ivImage;

    /**
     * The subclass uses only its title, as the image's content description.
     */
    @Bindable
    protected HandbookImage mData;

    /**
     * The subclass passes 0 for _localFieldCount, because the row observes no LiveData.
     */
    protected HandbookItemDetailsImageBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clContent, ImageView ivImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clContent = clContent;
        this.ivImage = ivImage;
    }

    public abstract void setData(@Nullable HandbookImage data);

    @Nullable
    public HandbookImage getData() {
        return mData;
    }

    /**
     * Inflates by layout id with the default binding component; root, when given, only supplies
     * layout parameters unless attachToRoot is true.
     */
    @NonNull
    public static HandbookItemDetailsImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<HandbookItemDetailsImageBinding>inflateInternal(inflater, R.layout.handbook_item_details_image, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * No parent is passed, so the view is detached and gets no layout parameters from a parent.
     */
    @NonNull
    public static HandbookItemDetailsImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view must be the root of an inflated handbook_item_details_image layout.
     */
    public static HandbookItemDetailsImageBinding bind(@NonNull View view) {
        return (HandbookItemDetailsImageBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.handbook_item_details_image);
    }
}
