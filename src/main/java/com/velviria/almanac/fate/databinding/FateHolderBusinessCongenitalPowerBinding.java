/*
 * Declares the binding for the congenital power holder: title and guide TextViews, a
 * CirclePercentageView and two RecyclerViews, plus a bindable BusinessData bean. The subclass
 * implements setBean and writes the two texts from the bean; static inflate helpers create the
 * binding from a LayoutInflater, after which callers use the public view fields.
 */
package com.velviria.almanac.fate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.fate.widget.CirclePercentageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.fate.R;
import com.velviria.almanac.fate.bean.BusinessData;

/** Data binding for fate_holder_business_congenital_power: the inborn five elements. */
public abstract class FateHolderBusinessCongenitalPowerBinding extends ViewDataBinding {
    @NonNull public final TextView vTvTitle;
    @NonNull public final CirclePercentageView vCirclePercentage;
    @NonNull public final RecyclerView vRvWuXingValue;
    @NonNull public final RecyclerView vRvWuXingDesc;
    @NonNull public final TextView vTvGuide;

    /**
     * Set by the subclass's setBean, which schedules a full rebind; getBean returns it.
     */
    @Bindable protected BusinessData mBean;

    /**
     * Views arrive in layout order from the subclass's mapped bindings array, indices 1 to 5.
     */
    protected FateHolderBusinessCongenitalPowerBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView vTvTitle, CirclePercentageView vCirclePercentage, RecyclerView vRvWuXingValue, RecyclerView vRvWuXingDesc, TextView vTvGuide) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vTvTitle = vTvTitle;
        this.vCirclePercentage = vCirclePercentage;
        this.vRvWuXingValue = vRvWuXingValue;
        this.vRvWuXingDesc = vRvWuXingDesc;
        this.vTvGuide = vTvGuide;
    }

    public abstract void setBean(@Nullable BusinessData bean);

    @Nullable
    public BusinessData getBean() {
        return mBean;
    }

    /**
     * Returns the binding for fate_holder_business_congenital_power; attachToRoot controls whether
     * the root view joins root.
     */
    @NonNull
    public static FateHolderBusinessCongenitalPowerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FateHolderBusinessCongenitalPowerBinding>inflateInternal(inflater, R.layout.fate_holder_business_congenital_power, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FateHolderBusinessCongenitalPowerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
