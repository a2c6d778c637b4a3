/*
 * Declares the clock group page's bound views and its two variables, the view model and the list
 * adapter. The Impl subclass takes the views from the inflated tree and implements the setters.
 * inflate hands the layout id to the data-binding library, which gets an
 * AlcFragmentWidgetClockBindingImpl from the mapper.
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

/** Data binding for alc_fragment_widget_clock. The gallery's clock group: the notification-permission notice over its rows. */
public abstract class AlcFragmentWidgetClockBinding extends ViewDataBinding {
    /**
     * Only rvList and stateView reach the Impl's bind call; the notice row, its setting text and
     * close icon stay untouched by bindings and are for the caller to handle.
     */
    @NonNull public final LinearLayout clNotify;
    @NonNull public final TextView tvOpenSetting;
    @NonNull public final ImageView ivCloseTip;
    @NonNull public final RecyclerView rvList;
    @NonNull public final BaseLoadView stateView;

    /**
     * Both start null and are read by executeBindings each pass; a null adapter or view model is
     * still passed on.
     */
    @Bindable protected WidgetViewModel mVm;
    @Bindable protected BaseMultiTypeAdapter mAdapter;

    protected AlcFragmentWidgetClockBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout clNotify, TextView tvOpenSetting, ImageView ivCloseTip, RecyclerView rvList, BaseLoadView stateView) {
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
     * The mapper turns this layout id into the Impl, so the abstract return type always holds that
     * subclass.
     */
    @NonNull
    public static AlcFragmentWidgetClockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<AlcFragmentWidgetClockBinding>inflateInternal(inflater, R.layout.alc_fragment_widget_clock, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
