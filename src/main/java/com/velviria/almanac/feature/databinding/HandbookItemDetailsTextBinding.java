/*
 * Declares the binding for a text row in the handbook details: title and content text views and
 * one bindable HandbookText. It is created with inflate or bind. setData is abstract and
 * implemented by HandbookItemDetailsTextBindingImpl, and getData returns the last item set, or
 * null before any.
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
import com.velviria.almanac.feature.handbook.bean.HandbookText;

/**
 * Data binding for handbook_item_details_text. The concrete subclass binds the views; this type holds the variables.
 */
public abstract class HandbookItemDetailsTextBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvContent;

    /**
     * The subclass shows its title in tvTitle and its content in tvContent.
     */
    @Bindable
    protected HandbookText mData;

    /**
     * The subclass passes 0 for _localFieldCount, because the row observes no LiveData.
     */
    protected HandbookItemDetailsTextBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTitle, TextView tvContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
        this.tvContent = tvContent;
    }

    public abstract void setData(@Nullable HandbookText data);

    @Nullable
    public HandbookText getData() {
        return mData;
    }

    /**
     * Inflates by layout id with the default binding component; root, when given, supplies layout
     * parameters.
     */
    @NonNull
    public static HandbookItemDetailsTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<HandbookItemDetailsTextBinding>inflateInternal(inflater, R.layout.handbook_item_details_text, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * No parent is passed, so the view is detached and gets no layout parameters from a parent.
     */
    @NonNull
    public static HandbookItemDetailsTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view must be the root of an inflated handbook_item_details_text layout.
     */
    public static HandbookItemDetailsTextBinding bind(@NonNull View view) {
        return (HandbookItemDetailsTextBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.handbook_item_details_text);
    }
}
