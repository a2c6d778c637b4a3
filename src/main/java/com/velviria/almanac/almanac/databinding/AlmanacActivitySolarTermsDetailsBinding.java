/*
 * Declares the six views and three bindable variables of the solar-term details layout, and
 * inflates that layout through ViewDataBinding with the default binding component, which chooses
 * the concrete class. Each abstract setter is left to that class to implement. The getters return
 * the protected fields it writes, and each field is null until its setter runs. The views are
 * final, so they are fixed when the binding is built and cannot be reassigned.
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

import com.velviria.almanac.almanac.R;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.base.enum_.LoadingState;
import app.loadingstate.LoadingViewState;
import com.velviria.almanac.almanac.vm.TermsDetailsVm;
import com.velviria.almanac.widget.AppThemeTitleBar;
import com.velviria.almanac.widget.BaseLoadView;
import oms.mmc.fast.multitype.RAdapter;

/**
 * Data binding for almanac_activity_solar_terms_details: the solar-term page: its backdrop, the previous and next terms, the list (bound to the adapter, the item decoration and the view model's items) and the load state (the view model's pullState). The concrete subclass binds the views.
 */
public abstract class AlmanacActivitySolarTermsDetailsBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivPictureBg;

    @NonNull
    public final AppThemeTitleBar titleBar;

    @NonNull
    public final TextView tvPrev;

    @NonNull
    public final TextView tvNext;

    @NonNull
    public final RecyclerView rvList;

    /**
     * The view that shows the load state of the page.
     */
    @NonNull
    public final BaseLoadView stateView;

    /**
     * The view model for the page; null until setVm runs.
     */
    @Bindable
    protected TermsDetailsVm mVm;

    /**
     * The list adapter; null until setAdapter runs.
     */
    @Bindable
    protected RAdapter mAdapter;

    /**
     * The decoration for rvList, held as a variable alongside the adapter; null until
     * setItemDecoration runs.
     */
    @Bindable
    protected RecyclerView.ItemDecoration mItemDecoration;

    /**
     * _localFieldCount is the number of observed fields the subclass tracks. The views are taken
     * in the order the subclass passes them, with the backdrop first and the load view last.
     */
    protected AlmanacActivitySolarTermsDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivPictureBg, AppThemeTitleBar titleBar, TextView tvPrev, TextView tvNext, RecyclerView rvList, BaseLoadView stateView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivPictureBg = ivPictureBg;
        this.titleBar = titleBar;
        this.tvPrev = tvPrev;
        this.tvNext = tvNext;
        this.rvList = rvList;
        this.stateView = stateView;
    }

    public abstract void setVm(@Nullable TermsDetailsVm vm);

    @Nullable
    public TermsDetailsVm getVm() {
        return mVm;
    }

    public abstract void setAdapter(@Nullable RAdapter adapter);

    @Nullable
    public RAdapter getAdapter() {
        return mAdapter;
    }

    public abstract void setItemDecoration(@Nullable RecyclerView.ItemDecoration itemDecoration);

    @Nullable
    public RecyclerView.ItemDecoration getItemDecoration() {
        return mItemDecoration;
    }

    @NonNull
    public static AlmanacActivitySolarTermsDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<AlmanacActivitySolarTermsDetailsBinding>inflateInternal(inflater, R.layout.almanac_activity_solar_terms_details, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AlmanacActivitySolarTermsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false).
        return inflate(inflater, null, false);
    }
}
