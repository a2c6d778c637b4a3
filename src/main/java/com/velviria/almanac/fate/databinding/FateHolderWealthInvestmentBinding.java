/*
 * Typed handle on the fate_holder_wealth_investment layout. Its two RecyclerViews are public
 * fields, and the WealthData bean sits in mBean for the subclass to render. inflate builds the
 * view tree with the default binding component and returns it as this type. setBean is abstract,
 * so the concrete binding decides how storing a bean leads to a rebind.
 */
package com.velviria.almanac.fate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.fate.R;
import com.velviria.almanac.fate.bean.WealthData;

/** Data binding for fate_holder_wealth_investment: the ways to manage money, the fitting ones and the ones to avoid. */
public abstract class FateHolderWealthInvestmentBinding extends ViewDataBinding {
    @NonNull public final RecyclerView vRvBadImg;
    @NonNull public final RecyclerView vRvGoodImg;

    @Bindable protected WealthData mBean;

    /**
     * The bad list comes before the good one in this parameter order, and the subclass passes its
     * slots to match. Both are RecyclerViews, so swapping them would still compile but fill the
     * wrong list.
     */
    protected FateHolderWealthInvestmentBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView vRvBadImg, RecyclerView vRvGoodImg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vRvBadImg = vRvBadImg;
        this.vRvGoodImg = vRvGoodImg;
    }

    public abstract void setBean(@Nullable WealthData bean);

    @Nullable
    public WealthData getBean() {
        return mBean;
    }

    @NonNull
    public static FateHolderWealthInvestmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FateHolderWealthInvestmentBinding>inflateInternal(inflater, R.layout.fate_holder_wealth_investment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
