/*
 * Declares the binding for the business analysis holder: a title TextView and a content
 * RecyclerView, with a bindable BusinessData bean whose setter the subclass implements; static
 * inflate helpers build it from a LayoutInflater.
 */
package com.velviria.almanac.fate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.fate.R;
import com.velviria.almanac.fate.bean.BusinessData;

/** Data binding for fate_holder_business_analysis: the career analysis. */
public abstract class FateHolderBusinessAnalysisBinding extends ViewDataBinding {
    @NonNull public final TextView vTvTitle;
    @NonNull public final RecyclerView vRvContentList;

    /**
     * Written by the subclass's setBean, which also schedules a rebind; getBean returns it.
     */
    @Bindable protected BusinessData mBean;

    protected FateHolderBusinessAnalysisBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView vTvTitle, RecyclerView vRvContentList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vTvTitle = vTvTitle;
        this.vRvContentList = vRvContentList;
    }

    public abstract void setBean(@Nullable BusinessData bean);

    @Nullable
    public BusinessData getBean() {
        return mBean;
    }

    /**
     * Returns the binding for fate_holder_business_analysis; with attachToRoot false the caller
     * adds getRoot() to a parent.
     */
    @NonNull
    public static FateHolderBusinessAnalysisBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FateHolderBusinessAnalysisBinding>inflateInternal(inflater, R.layout.fate_holder_business_analysis, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as passing a null root and false, so layout params are not taken from a parent.
     */
    @NonNull
    public static FateHolderBusinessAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
