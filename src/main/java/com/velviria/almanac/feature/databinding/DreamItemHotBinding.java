/*
 * Declares the binding for the dream_item_hot layout: one TextView and the String it shows, with
 * factories that inflate the layout or wrap a view already inflated from it.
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
 * Data binding for dream_item_hot. The concrete subclass binds the views; this type holds the variables.
 */
public abstract class DreamItemHotBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvContent;

    /**
     * getContent only reads this field back; it starts no rebind.
     */
    @Bindable
    protected String mContent;

    protected DreamItemHotBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvContent = tvContent;
    }

    public abstract void setContent(@Nullable String content);

    @Nullable
    public String getContent() {
        return mContent;
    }

    @NonNull
    public static DreamItemHotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflated with the default DataBindingComponent; attachToRoot decides whether root
        // receives the new view.
        return ViewDataBinding.<DreamItemHotBinding>inflateInternal(inflater, R.layout.dream_item_hot, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DreamItemHotBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DreamItemHotBinding bind(@NonNull View view) {
        // The cast holds only for a view inflated from dream_item_hot.
        return (DreamItemHotBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dream_item_hot);
    }
}
