/*
 * Declares the calendar group page's bound views and its two variables, the view model and the
 * list adapter. The Impl subclass fills the view fields from the inflated tree and implements both
 * setters. inflate goes through the data-binding library, which asks the mapper for this layout id
 * and gets an AlcFragmentWidgetCalendarBindingImpl back.
 */
package com.velviria.almanac.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.widget.BaseLoadView;

import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import com.velviria.almanac.widget.R;
import com.velviria.almanac.widget.vm.WidgetViewModel;

/** Data binding for alc_fragment_widget_calendar. The gallery's calendar group: the overlay-permission notice over its rows. */
public abstract class AlcFragmentWidgetCalendarBinding extends ViewDataBinding {
    /**
     * The Impl's bindings touch only rvList and stateView, so this notice, its setting text and
     * its close icon are left for the holder of the binding to wire up.
     */
    @NonNull public final LinearLayout clNotify;
    @NonNull public final TextView tvOpenSetting;
    @NonNull public final ImageView ivCloseTip;
    @NonNull public final RecyclerView rvList;
    @NonNull public final BaseLoadView stateView;

    /**
     * Read by the Impl's executeBindings; both are null until setVm or setAdapter is called, and
     * the bind still runs then.
     */
    @Bindable protected WidgetViewModel mVm;
    @Bindable protected BaseMultiTypeAdapter mAdapter;

    protected AlcFragmentWidgetCalendarBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout clNotify, TextView tvOpenSetting, ImageView ivCloseTip, RecyclerView rvList, BaseLoadView stateView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clNotify = clNotify;
        this.tvOpenSetting = tvOpenSetting;
        this.ivCloseTip = ivCloseTip;
        this.rvList = rvList;
        this.stateView = stateView;
    }

    public abstract void setVm(@Nullable WidgetViewModel vm);

    @Nullable
    public WidgetViewModel getVm() {
        return mVm;
    }

    public abstract void setAdapter(@Nullable BaseMultiTypeAdapter adapter);

    @Nullable
    public BaseMultiTypeAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * The layout id passed here is the key the mapper resolves, so the returned object is the Impl
     * even though the declared type is abstract.
     */
    @NonNull
    public static AlcFragmentWidgetCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<AlcFragmentWidgetCalendarBinding>inflateInternal(inflater, R.layout.alc_fragment_widget_calendar, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
