/*
 * Declares the month header's views: the previous and next buttons, the date text and a
 * ViewPager2. It also declares two bindable inputs, the pager's adapter and a ZeRiHighResultVm.
 * Subclasses store the inputs through the abstract setters and bind them, and the getters return
 * whatever was last set. Both inflate overloads go through the default binding component.
 */
package com.velviria.almanac.almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.velviria.almanac.almanac.R;
import com.velviria.almanac.almanac.zeri.vm.ZeRiHighResultVm;
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;

/**
 * Data binding for almanac_binder_zeri_high_month_header: the month pager of the picked days. The concrete subclass binds the views.
 */
public abstract class AlmanacBinderZeriHighMonthHeaderBinding extends ViewDataBinding {
    @NonNull
    public final ImageView btnPrevious;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final ImageView btnNext;

    @NonNull
    public final ViewPager2 monthPager;

    /**
     * Set through setPagerAdapter and attached to monthPager when the subclass binds.
     */
    @Bindable
    protected BaseMultiTypeAdapter mPagerAdapter;

    @Bindable
    protected ZeRiHighResultVm mVm;

    /**
     * The views arrive already found by the subclass, in the same order as its id table.
     */
    protected AlmanacBinderZeriHighMonthHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView btnPrevious, TextView tvDate, ImageView btnNext, ViewPager2 monthPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnPrevious = btnPrevious;
        this.tvDate = tvDate;
        this.btnNext = btnNext;
        this.monthPager = monthPager;
    }

    public abstract void setPagerAdapter(@Nullable BaseMultiTypeAdapter pagerAdapter);

    @Nullable
    public BaseMultiTypeAdapter getPagerAdapter() {
        return mPagerAdapter;
    }

    public abstract void setVm(@Nullable ZeRiHighResultVm vm);

    @Nullable
    public ZeRiHighResultVm getVm() {
        return mVm;
    }

    /**
     * Inflates through DataBindingUtil's default component; with attachToRoot true the view is
     * added to root.
     */
    @NonNull
    public static AlmanacBinderZeriHighMonthHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<AlmanacBinderZeriHighMonthHeaderBinding>inflateInternal(inflater, R.layout.almanac_binder_zeri_high_month_header, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Without a parent the view is not attached and gets no layout params from one.
     */
    @NonNull
    public static AlmanacBinderZeriHighMonthHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
