/*
 * Declares the text view and content variable of the dream-type list item. It offers inflate for
 * new views from dream_item_type and bind for views that already exist. Each returns the concrete
 * subclass, which writes mContent into tvContent on every rebind.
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
import android.widget.TextView;

/**
 * Data binding for dream_item_type. The concrete subclass binds the views; this type holds the variables.
 */
public abstract class DreamItemTypeBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvContent;

    @Bindable
    protected String mContent;

    protected DreamItemTypeBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvContent = tvContent;
    }

    public abstract void setContent(@Nullable String content);

    @Nullable
    public String getContent() {
        return mContent;
    }

    @NonNull
    public static DreamItemTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<DreamItemTypeBinding>inflateInternal(inflater, R.layout.dream_item_type, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DreamItemTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DreamItemTypeBinding bind(@NonNull View view) {
        // Wraps a root already inflated from dream_item_type and returns its binding cast to this
        // type.
        return (DreamItemTypeBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dream_item_type);
    }
}
