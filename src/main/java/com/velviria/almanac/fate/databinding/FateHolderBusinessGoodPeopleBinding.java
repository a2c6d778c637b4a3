/*
 * Declares the binding for the good-people holder: a title, two TextViews for the GuiRen and
 * XiaoRen texts, two image RecyclerViews, and a bindable BusinessData bean. The subclass
 * implements setBean and writes the three texts; static inflate helpers create the binding from a
 * LayoutInflater.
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

/** Data binding for fate_holder_business_good_people: helpers and hinderers at work. */
public abstract class FateHolderBusinessGoodPeopleBinding extends ViewDataBinding {
    @NonNull public final TextView vTvTitle;
    @NonNull public final TextView vTvGuiRen;
    @NonNull public final RecyclerView vRvImageList;
    @NonNull public final TextView vTvXiaoRen;
    @NonNull public final RecyclerView vRvImageListBadGuy;

    /**
     * Written by the subclass's setBean, which also schedules a rebind; getBean returns it.
     */
    @Bindable protected BusinessData mBean;

    /**
     * Views come in layout order from the subclass's bindings array, indices 1 to 5.
     */
    protected FateHolderBusinessGoodPeopleBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView vTvTitle, TextView vTvGuiRen, RecyclerView vRvImageList, TextView vTvXiaoRen, RecyclerView vRvImageListBadGuy) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vTvTitle = vTvTitle;
        this.vTvGuiRen = vTvGuiRen;
        this.vRvImageList = vRvImageList;
        this.vTvXiaoRen = vTvXiaoRen;
        this.vRvImageListBadGuy = vRvImageListBadGuy;
    }

    public abstract void setBean(@Nullable BusinessData bean);

    @Nullable
    public BusinessData getBean() {
        return mBean;
    }

    /**
     * Returns the binding for fate_holder_business_good_people; with attachToRoot false the root
     * view is not added to root.
     */
    @NonNull
    public static FateHolderBusinessGoodPeopleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FateHolderBusinessGoodPeopleBinding>inflateInternal(inflater, R.layout.fate_holder_business_good_people, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as inflating with a null root and false.
     */
    @NonNull
    public static FateHolderBusinessGoodPeopleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
