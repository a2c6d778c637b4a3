/*
 * Holds the title, the folding text view and the more label of almanac_item_solar_terms_card,
 * together with one bindable SolarTermsCards entry. The subclass fills the title and the folding
 * text from that entry. The more label is only exposed as a field, and the binding writes nothing
 * to it. Instances come from either inflate overload through the default component.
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
import com.velviria.almanac.almanac.bean.SolarTermsCards;

/**
 * Data binding for almanac_item_solar_terms_card: a card of the term's page: its title, its folding text and the more/less label. The concrete subclass binds the views.
 */
public abstract class AlmanacItemSolarTermsCardBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final ExpandableTextView tvTags;

    @NonNull
    public final TextView tvMore;

    /**
     * After the next rebind, null leaves both the title and the folding text empty. Otherwise they
     * take the entry's title and content.
     */
    @Bindable
    protected SolarTermsCards mData;

    protected AlmanacItemSolarTermsCardBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTitle, ExpandableTextView tvTags, TextView tvMore) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
        this.tvTags = tvTags;
        this.tvMore = tvMore;
    }

    public abstract void setData(@Nullable SolarTermsCards data);

    @Nullable
    public SolarTermsCards getData() {
        return mData;
    }

    @NonNull
    public static AlmanacItemSolarTermsCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<AlmanacItemSolarTermsCardBinding>inflateInternal(inflater, R.layout.almanac_item_solar_terms_card, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AlmanacItemSolarTermsCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to a null parent without attaching, so the root gets no parent layout params
        // and the caller adds it.
        return inflate(inflater, null, false);
    }
}
