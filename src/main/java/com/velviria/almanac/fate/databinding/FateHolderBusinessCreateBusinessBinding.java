/*
 * Declares the binding for the start-business holder: three TextViews for title, start and partner
 * text, and a bindable BusinessData bean whose setter the subclass implements; static inflate
 * helpers create it from a LayoutInflater.
 */
package com.velviria.almanac.fate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.fate.R;
import com.velviria.almanac.fate.bean.BusinessData;

/** Data binding for fate_holder_business_create_business: starting a business and partners. */
public abstract class FateHolderBusinessCreateBusinessBinding extends ViewDataBinding {
    @NonNull public final TextView vTvTitle;
    @NonNull public final TextView vTvStart;
    @NonNull public final TextView vTvPartner;

    /**
     * Written by the subclass's setBean, which schedules a rebind; getBean returns it.
     */
    @Bindable protected BusinessData mBean;

    /**
     * The three TextViews come from the subclass's bindings array at indices 1, 2 and 3.
     */
    protected FateHolderBusinessCreateBusinessBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView vTvTitle, TextView vTvStart, TextView vTvPartner) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vTvTitle = vTvTitle;
        this.vTvStart = vTvStart;
        this.vTvPartner = vTvPartner;
    }

    public abstract void setBean(@Nullable BusinessData bean);

    @Nullable
    public BusinessData getBean() {
        return mBean;
    }

    /**
     * Returns the binding for fate_holder_business_create_business; with attachToRoot false the
     * caller adds getRoot() to a parent.
     */
    @NonNull
    public static FateHolderBusinessCreateBusinessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FateHolderBusinessCreateBusinessBinding>inflateInternal(inflater, R.layout.fate_holder_business_create_business, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FateHolderBusinessCreateBusinessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
