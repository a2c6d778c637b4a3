/*
 * Declares the binding for garratix_fm_main_old: a list view, a loading view, the adapter for the
 * list and the view model that feeds both. The subclass implements the two setters so that either
 * one schedules a rebind. The static helpers inflate the layout, or bind a view already inflated
 * from it.
 */
package com.velviria.almanac.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.feature.R;
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.widget.BaseLoadView;
import com.velviria.almanac.feature.FeatureBindingAdapters;
import app.loadingstate.LoadingViewState;
import com.velviria.almanac.feature.garratix.bean.GarraTixDetailX;
import java.util.List;
import com.velviria.almanac.feature.garratix.adapter.GarraTixMainOldAdapter;
import com.velviria.almanac.feature.garratix.vm.GarraTixMainViewModel;

/**
 * Data binding for garratix_fm_main_old. The concrete subclass binds the views; this type holds the variables.
 */
public abstract class GarratixFmMainOldBinding extends ViewDataBinding {
    /**
     * Filled once by the subclass constructor and never reassigned.
     */
    @NonNull
    public final RecyclerView rvOld;

    @NonNull
    public final BaseLoadView vLoadView;

    /**
     * The last adapter given to setOldAdapter; executeBindings hands it to
     * FeatureBindingAdapters.listData.
     */
    @Bindable
    protected GarraTixMainOldAdapter mOldAdapter;

    /**
     * The last view model given to setVm; null leaves the list and the load state null at the next
     * rebind.
     */
    @Bindable
    protected GarraTixMainViewModel mVm;

    protected GarratixFmMainOldBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvOld, BaseLoadView vLoadView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvOld = rvOld;
        this.vLoadView = vLoadView;
    }

    public abstract void setOldAdapter(@Nullable GarraTixMainOldAdapter oldAdapter);

    @Nullable
    public GarraTixMainOldAdapter getOldAdapter() {
        return mOldAdapter;
    }

    public abstract void setVm(@Nullable GarraTixMainViewModel vm);

    @Nullable
    public GarraTixMainViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static GarratixFmMainOldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the view is added to root; with false, root only supplies layout
        // params.
        return ViewDataBinding.<GarratixFmMainOldBinding>inflateInternal(inflater, R.layout.garratix_fm_main_old, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GarratixFmMainOldBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static GarratixFmMainOldBinding bind(@NonNull View view) {
        // Valid only for a view from garratix_fm_main_old, because the result is cast.
        return (GarratixFmMainOldBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.garratix_fm_main_old);
    }
}
