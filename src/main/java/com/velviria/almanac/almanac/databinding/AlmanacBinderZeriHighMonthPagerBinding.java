/*
 * Declares one month page's day list, a RecyclerView, with two bindable inputs: its adapter and
 * the CalendarDay list to show. Subclasses store them through the abstract setters and bind them,
 * and the getters hand back what was last set.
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
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.almanac.R;
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;

/**
 * Data binding for almanac_binder_zeri_high_month_pager: the days of one month. The concrete subclass binds the views.
 */
public abstract class AlmanacBinderZeriHighMonthPagerBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvDays;

    /**
     * The adapter the day list is bound to.
     */
    @Bindable
    protected BaseMultiTypeAdapter mAdapter;

    /**
     * The days for the page; nullable, as are its setter and getter.
     */
    @Bindable
    protected java.util.List<com.velviria.almanac.base.algorithmic.modul.CalendarDay> mItemList;

    /**
     * rvDays arrives already found by the subclass from its id table.
     */
    protected AlmanacBinderZeriHighMonthPagerBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvDays) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvDays = rvDays;
    }

    public abstract void setAdapter(@Nullable BaseMultiTypeAdapter adapter);

    @Nullable
    public BaseMultiTypeAdapter getAdapter() {
        return mAdapter;
    }

    public abstract void setItemList(@Nullable java.util.List<com.velviria.almanac.base.algorithmic.modul.CalendarDay> itemList);

    @Nullable
    public java.util.List<com.velviria.almanac.base.algorithmic.modul.CalendarDay> getItemList() {
        return mItemList;
    }

    /**
     * Inflates through DataBindingUtil's default component, which picks the concrete binding for
     * this layout id.
     */
    @NonNull
    public static AlmanacBinderZeriHighMonthPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<AlmanacBinderZeriHighMonthPagerBinding>inflateInternal(inflater, R.layout.almanac_binder_zeri_high_month_pager, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent and without attaching, so the caller adds the view itself.
     */
    @NonNull
    public static AlmanacBinderZeriHighMonthPagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
