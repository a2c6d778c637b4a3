/*
 * Declares the binding for garratix_fm_main_new: a list view, a loading view, and two variables,
 * the adapter for that list and the view model that feeds it. The subclass implements both
 * setters. The static helpers inflate this layout, or bind a view already inflated from it, with
 * the default binding component.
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
import com.velviria.almanac.feature.garratix.bean.GarraTixData;
import com.velviria.almanac.feature.garratix.adapter.GarraTixMainNewAdapter;
import com.velviria.almanac.feature.garratix.vm.GarraTixMainViewModel;

/**
 * Data binding for garratix_fm_main_new. The concrete subclass binds the views; this type holds the variables.
 */
public abstract class GarratixFmMainNewBinding extends ViewDataBinding {
    /**
     * Set once by the subclass constructor from the mapped views, as vLoadView is.
     */
    @NonNull
    public final RecyclerView rvNew;

    @NonNull
    public final BaseLoadView vLoadView;

    /**
     * Stored by setNewAdapter and passed with the list on each rebind; null until set.
     */
    @Bindable
    protected GarraTixMainNewAdapter mNewAdapter;

    /**
     * Stored by setVm; executeBindings reads both LiveData from it.
     */
    @Bindable
    protected GarraTixMainViewModel mVm;

    protected GarratixFmMainNewBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvNew, BaseLoadView vLoadView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvNew = rvNew;
        this.vLoadView = vLoadView;
    }

    public abstract void setNewAdapter(@Nullable GarraTixMainNewAdapter newAdapter);

    @Nullable
    public GarraTixMainNewAdapter getNewAdapter() {
        return mNewAdapter;
    }

    public abstract void setVm(@Nullable GarraTixMainViewModel vm);

    @Nullable
    public GarraTixMainViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static GarratixFmMainNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<GarratixFmMainNewBinding>inflateInternal(inflater, R.layout.garratix_fm_main_new, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GarratixFmMainNewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the view unattached.
        return inflate(inflater, null, false);
    }

    public static GarratixFmMainNewBinding bind(@NonNull View view) {
        // The cast holds only for a view inflated from garratix_fm_main_new.
        return (GarratixFmMainNewBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.garratix_fm_main_new);
    }
}
