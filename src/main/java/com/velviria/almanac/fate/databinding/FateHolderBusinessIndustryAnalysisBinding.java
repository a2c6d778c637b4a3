/*
 * Exposes the five text views of the trade-analysis layout and the BusinessData they show, as an
 * abstract binding that a subclass completes. Callers get an instance from inflate and hand data
 * to setBean. The subclass then writes the career title, plus the title and lines of the fitting
 * and unfitting trades, into these views.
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

/** Data binding for fate_holder_business_industry_analysis: the fitting and unfitting trades. */
public abstract class FateHolderBusinessIndustryAnalysisBinding extends ViewDataBinding {
    /**
     * The views are held in the order the constructor receives them: the title, then the good
     * title and text, then the bad title and text. The subclass passes them positionally from
     * fixed slots of its mapped view array, so the order here and there must match.
     */
    @NonNull public final TextView vTvTitle;
    @NonNull public final TextView vTvGoodTitle;
    @NonNull public final TextView vTvGood;
    @NonNull public final TextView vTvBadTitle;
    @NonNull public final TextView vTvBad;

    /**
     * Holds whatever setBean last stored, possibly null; getBean returns it unchanged.
     */
    @Bindable protected BusinessData mBean;

    protected FateHolderBusinessIndustryAnalysisBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView vTvTitle, TextView vTvGoodTitle, TextView vTvGood, TextView vTvBadTitle, TextView vTvBad) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vTvTitle = vTvTitle;
        this.vTvGoodTitle = vTvGoodTitle;
        this.vTvGood = vTvGood;
        this.vTvBadTitle = vTvBadTitle;
        this.vTvBad = vTvBad;
    }

    public abstract void setBean(@Nullable BusinessData bean);

    @Nullable
    public BusinessData getBean() {
        return mBean;
    }

    @NonNull
    public static FateHolderBusinessIndustryAnalysisBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates fate_holder_business_industry_analysis with the default binding component;
        // attachToRoot decides whether the root joins the given parent.
        return ViewDataBinding.<FateHolderBusinessIndustryAnalysisBinding>inflateInternal(inflater, R.layout.fate_holder_business_industry_analysis, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FateHolderBusinessIndustryAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
