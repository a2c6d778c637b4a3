/*
 * Declares the binding for one omen list row: a single text view and one item of omen data, with
 * static helpers to inflate the layout or to attach to a view already inflated from it. The
 * subclass must implement setItem so that a new item rebinds the row.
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
import com.velviria.almanac.bean.folklore.OmenData;

/**
 * Data binding for folklore_item_omen. The concrete subclass binds the views; this type holds the variables.
 */
public abstract class FolkloreItemOmenBinding extends ViewDataBinding {
    /**
     * Final and set once by the subclass constructor from the mapped views.
     */
    @NonNull
    public final TextView tvOmen;

    /**
     * Holds the last item given to setItem; null until then.
     */
    @Bindable
    protected OmenData mItem;

    protected FolkloreItemOmenBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvOmen) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvOmen = tvOmen;
    }

    public abstract void setItem(@Nullable OmenData item);

    @Nullable
    public OmenData getItem() {
        return mItem;
    }

    @NonNull
    public static FolkloreItemOmenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FolkloreItemOmenBinding>inflateInternal(inflater, R.layout.folklore_item_omen, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FolkloreItemOmenBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout params are not resolved against a container and the
        // view stays unattached.
        return inflate(inflater, null, false);
    }

    public static FolkloreItemOmenBinding bind(@NonNull View view) {
        // Valid only for a view inflated from folklore_item_omen, because the result is cast to
        // this type.
        return (FolkloreItemOmenBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.folklore_item_omen);
    }
}
