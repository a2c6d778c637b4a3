/*
 * Declares the two text views of one explained term's layout, a title and a content line, and its
 * two variables, the term item and a text colour. A concrete subclass chosen through
 * DataBindingUtil's default component writes them onto the views; this type stores the values and
 * offers inflate and bind.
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
import app.almanac.item.AlmanacTextItem;

/**
 * Data binding for almanac_binder_details_text. The concrete subclass binds the views; this type holds the variables.
 */
public abstract class AlmanacBinderDetailsTextBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvContent;

    /**
     * An ARGB colour int applied to the title; as a Java int field it holds 0 until setTextColor
     * is called.
     */
    @Bindable
    protected int mTextColor;

    @Bindable
    protected AlmanacTextItem mData;

    /**
     * Both view references come from the layout in this order and stay fixed for the binding's
     * lifetime.
     */
    protected AlmanacBinderDetailsTextBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTitle, TextView tvContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
        this.tvContent = tvContent;
    }

    public abstract void setTextColor(int textColor);

    public int getTextColor() {
        return mTextColor;
    }

    public abstract void setData(@Nullable AlmanacTextItem data);

    @Nullable
    public AlmanacTextItem getData() {
        return mData;
    }

    /**
     * Inflates almanac_binder_details_text; with attachToRoot false the caller adds the returned
     * view itself.
     */
    @NonNull
    public static AlmanacBinderDetailsTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<AlmanacBinderDetailsTextBinding>inflateInternal(inflater, R.layout.almanac_binder_details_text, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AlmanacBinderDetailsTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view must be the root of an almanac_binder_details_text hierarchy.
     */
    public static AlmanacBinderDetailsTextBinding bind(@NonNull View view) {
        return (AlmanacBinderDetailsTextBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.almanac_binder_details_text);
    }
}
