/*
 * Holds the four text views of almanac_item_solar_terms_details and one bindable JieQiBean, whose
 * fields the subclass copies into them on rebind. Callers inflate through this type, which
 * resolves the layout's concrete binding with the default component, and then call setData.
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
import com.velviria.almanac.health.bean.JieQiBean;

/**
 * Data binding for almanac_item_solar_terms_details: a solar term's head: its name, its place among the seasons, its date and its introduction. The concrete subclass binds the views.
 */
public abstract class AlmanacItemSolarTermsDetailsBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvSubName;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvIntro;

    /**
     * Null empties all four text views on the next rebind. Otherwise each view takes one of the
     * bean's getters.
     */
    @Bindable
    protected JieQiBean mData;

    protected AlmanacItemSolarTermsDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvName, TextView tvSubName, TextView tvDate, TextView tvIntro) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvName = tvName;
        this.tvSubName = tvSubName;
        this.tvDate = tvDate;
        this.tvIntro = tvIntro;
    }

    public abstract void setData(@Nullable JieQiBean data);

    @Nullable
    public JieQiBean getData() {
        return mData;
    }

    @NonNull
    public static AlmanacItemSolarTermsDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated view is added to root; with false, root only
        // supplies layout params.
        return ViewDataBinding.<AlmanacItemSolarTermsDetailsBinding>inflateInternal(inflater, R.layout.almanac_item_solar_terms_details, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AlmanacItemSolarTermsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the caller adds the returned root view itself.
        return inflate(inflater, null, false);
    }
}
