/*
 * Declares the binding type for an explanation entry: a title, a folding text view for the body
 * and a separate more/less label. It has one bindable Explain value. Callers inflate it and set
 * the data, and the concrete subclass writes the title and body on rebind.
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
import android.widget.TextView;
import com.galravan.widget.ExpandableTextView;
import com.velviria.almanac.almanac.bean.Explain;

/**
 * Data binding for almanac_item_feixing_about: an explanation's title, its folding text and the more/less label. The concrete subclass binds the views.
 */
public abstract class AlmanacItemFeixingAboutBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvTitle;

    /**
     * Receives the explanation's content on rebind.
     */
    @NonNull
    public final ExpandableTextView tvTags;

    /**
     * Receives no value from the bindings, so any text or click handling for it comes from outside
     * them.
     */
    @NonNull
    public final TextView tvMore;

    /**
     * May be null, and then the subclass binds null to both the title and the body.
     */
    @Bindable
    protected Explain mData;

    protected AlmanacItemFeixingAboutBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTitle, ExpandableTextView tvTags, TextView tvMore) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
        this.tvTags = tvTags;
        this.tvMore = tvMore;
    }

    public abstract void setData(@Nullable Explain data);

    @Nullable
    public Explain getData() {
        return mData;
    }

    @NonNull
    public static AlmanacItemFeixingAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<AlmanacItemFeixingAboutBinding>inflateInternal(inflater, R.layout.almanac_item_feixing_about, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AlmanacItemFeixingAboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
