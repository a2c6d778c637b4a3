/*
 * Declares the binding for the holder layout with a title, a HistogramView and a RecyclerView,
 * plus a bindable BusinessData bean. The subclass implements setBean and fills the title from the
 * bean; static inflate helpers create the binding from a LayoutInflater.
 */
package com.velviria.almanac.fate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.fate.widget.HistogramView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.fate.R;
import com.velviria.almanac.fate.bean.BusinessData;

/** Data binding for fate_holder_business_after: the ten gods of the acquired chart. */
public abstract class FateHolderBusinessAfterBinding extends ViewDataBinding {
    @NonNull public final TextView vTvTitle;
    @NonNull public final HistogramView vHistogram;
    @NonNull public final RecyclerView vRvShiShenList;

    /**
     * Set through the subclass's setBean, which schedules a full rebind; getBean returns it.
     */
    @Bindable protected BusinessData mBean;

    protected FateHolderBusinessAfterBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView vTvTitle, HistogramView vHistogram, RecyclerView vRvShiShenList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vTvTitle = vTvTitle;
        this.vHistogram = vHistogram;
        this.vRvShiShenList = vRvShiShenList;
    }

    public abstract void setBean(@Nullable BusinessData bean);

    @Nullable
    public BusinessData getBean() {
        return mBean;
    }

    /**
     * Returns the binding for fate_holder_business_after; attachToRoot decides whether the root
     * view is added to root.
     */
    @NonNull
    public static FateHolderBusinessAfterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FateHolderBusinessAfterBinding>inflateInternal(inflater, R.layout.fate_holder_business_after, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Shorthand with no parent, so the caller attaches getRoot() itself.
     */
    @NonNull
    public static FateHolderBusinessAfterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
