/*
 * Declares the plain group page's two bound views, the list and its state view, plus its view
 * model and adapter variables. The Impl subclass fills the views and implements the setters.
 * inflate goes through the data-binding library, and the mapper answers this layout id with
 * AlcFragmentWidgetItemBindingImpl.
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
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.widget.BaseLoadView;

import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import com.velviria.almanac.widget.R;
import com.velviria.almanac.widget.vm.WidgetViewModel;

/** Data binding for alc_fragment_widget_item. A group of the widget gallery: its rows under a status view. */
public abstract class AlcFragmentWidgetItemBinding extends ViewDataBinding {
    /**
     * Unlike the calendar and clock pages there is no notice row; both views here are passed to
     * the Impl's bind call.
     */
    @NonNull public final RecyclerView rvList;
    @NonNull public final BaseLoadView stateView;

    /**
     * Null until their setters run; executeBindings reads them on every pass.
     */
    @Bindable protected WidgetViewModel mVm;
    @Bindable protected BaseMultiTypeAdapter mAdapter;

    protected AlcFragmentWidgetItemBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvList, BaseLoadView stateView) {
        super(_bindingComponent, _root, _localFieldCount);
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
     * The returned object is the Impl that the mapper builds for this layout id.
     */
    @NonNull
    public static AlcFragmentWidgetItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<AlcFragmentWidgetItemBinding>inflateInternal(inflater, R.layout.alc_fragment_widget_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
