/*
 * Declares the typed views and the MingGeData variable for the chart reading layout. The views are
 * text views for the favourable element and its remedy, two RecyclerViews, a percentage circle,
 * and relation texts for the stems and branches. All fifteen views are final fields, set once in
 * the constructor in the order the subclass takes them from its bindings array. setBean is
 * abstract, so the subclass controls how the bean is stored and the rebind is requested. Instances
 * come from the inflate overloads.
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
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.fate.R;
import com.velviria.almanac.fate.bean.MingGeData;
import com.velviria.almanac.fate.widget.CirclePercentageView;

/** Data binding for fate_holder_mingge_jiedu: the chart read: favourable element, how to make up for it, the relations of stems and branches, the five elements. */
public abstract class FateHolderMinggeJieduBinding extends ViewDataBinding {
    /**
     * vTvBigTitle through vTvXiRemarks are eight TextViews, taken from bindings[1] through
     * bindings[8] in the subclass.
     */
    @NonNull public final TextView vTvBigTitle;
    @NonNull public final TextView vTvXiTitle;
    @NonNull public final TextView vTvXiShen;
    @NonNull public final TextView vTvXiContent;
    @NonNull public final TextView vTvXiMeanTitle;
    @NonNull public final TextView vTvXiMeanContent;
    @NonNull public final TextView vTvXiPlanTitle;
    @NonNull public final TextView vTvXiRemarks;
    /**
     * This is bindings[9]. This binding sets no adapter or layout manager on it, so whatever fills
     * the list has to.
     */
    @NonNull public final RecyclerView vRvXiContent;
    /**
     * vTvGanZhi through vTvRelationDesc come from bindings[10] through bindings[13].
     */
    @NonNull public final TextView vTvGanZhi;
    @NonNull public final TextView vTvTGRelation;
    @NonNull public final TextView vTvDZRelation;
    @NonNull public final TextView vTvRelationDesc;
    /**
     * This is bindings[14]. The subclass's cast requires this exact widget class in the layout.
     */
    @NonNull public final CirclePercentageView vCircleData;
    /**
     * The second list, bindings[15], is also left without an adapter here.
     */
    @NonNull public final RecyclerView vRvWuXingValue;

    @Bindable protected MingGeData mBean;

    /**
     * The parameter order is a contract with the subclass constructor's casts. Two TextViews
     * swapped would still compile but point the fields at the wrong views.
     */
    protected FateHolderMinggeJieduBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView vTvBigTitle, TextView vTvXiTitle, TextView vTvXiShen, TextView vTvXiContent, TextView vTvXiMeanTitle, TextView vTvXiMeanContent, TextView vTvXiPlanTitle, TextView vTvXiRemarks, RecyclerView vRvXiContent, TextView vTvGanZhi, TextView vTvTGRelation, TextView vTvDZRelation, TextView vTvRelationDesc, CirclePercentageView vCircleData, RecyclerView vRvWuXingValue) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vTvBigTitle = vTvBigTitle;
        this.vTvXiTitle = vTvXiTitle;
        this.vTvXiShen = vTvXiShen;
        this.vTvXiContent = vTvXiContent;
        this.vTvXiMeanTitle = vTvXiMeanTitle;
        this.vTvXiMeanContent = vTvXiMeanContent;
        this.vTvXiPlanTitle = vTvXiPlanTitle;
        this.vTvXiRemarks = vTvXiRemarks;
        this.vRvXiContent = vRvXiContent;
        this.vTvGanZhi = vTvGanZhi;
        this.vTvTGRelation = vTvTGRelation;
        this.vTvDZRelation = vTvDZRelation;
        this.vTvRelationDesc = vTvRelationDesc;
        this.vCircleData = vCircleData;
        this.vRvWuXingValue = vRvWuXingValue;
    }

    public abstract void setBean(@Nullable MingGeData bean);

    @Nullable
    public MingGeData getBean() {
        // Returns null until setBean receives a bean.
        return mBean;
    }

    @NonNull
    public static FateHolderMinggeJieduBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates fate_holder_mingge_jiedu through the default binding component. Root and
        // attachToRoot follow LayoutInflater.
        return ViewDataBinding.<FateHolderMinggeJieduBinding>inflateInternal(inflater, R.layout.fate_holder_mingge_jiedu, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FateHolderMinggeJieduBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached: null root, not attached.
        return inflate(inflater, null, false);
    }
}
