/*
 * Declares the views of the dream main page: title bar, search field and button, type and hot
 * lists, and a load view. It also holds three variables, the view model and the two list adapters.
 * inflate and bind create or wrap an instance for dream_ui_main. The subclass reads the model's
 * data and state and hands them, with the adapters, to the lists and the load view.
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
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.loadingstate.LoadingViewState;
import com.velviria.almanac.bean.dream.DreamMainData;
import com.velviria.almanac.feature.FeatureBindingAdapters;
import com.velviria.almanac.feature.R;
import com.velviria.almanac.feature.dream.adapter.DreamHotAdapter;
import com.velviria.almanac.feature.dream.adapter.DreamTypeAdapter;
import com.velviria.almanac.feature.dream.vm.DreamViewModel;
import com.velviria.almanac.widget.AppThemeTitleBar;
import com.velviria.almanac.widget.BaseLoadView;

/**
 * Data binding for dream_ui_main. The concrete subclass binds the views; this type holds the variables.
 */
public abstract class DreamUiMainBinding extends ViewDataBinding {
    @NonNull
    public final AppThemeTitleBar vTitleBar;

    /**
     * Search input; no code in the binding reads it, so callers read its text directly.
     */
    @NonNull
    public final EditText etSearch;

    @NonNull
    public final TextView btnSearch;

    /**
     * Gets the category list together with mTypeAdapter on each pass.
     */
    @NonNull
    public final RecyclerView rvType;

    /**
     * Gets the hot list together with mHotAdapter on each pass.
     */
    @NonNull
    public final RecyclerView rvHot;

    @NonNull
    public final BaseLoadView vLoadView;

    @Bindable
    protected DreamViewModel mVm;

    /**
     * Adapter for rvType. It must be set through setTypeAdapter because the subclass's setVariable
     * handles only the view model.
     */
    @Bindable
    protected DreamTypeAdapter mTypeAdapter;

    /**
     * Adapter for rvHot, set only through setHotAdapter for the same reason.
     */
    @Bindable
    protected DreamHotAdapter mHotAdapter;

    protected DreamUiMainBinding(Object _bindingComponent, View _root, int _localFieldCount, AppThemeTitleBar vTitleBar, EditText etSearch, TextView btnSearch, RecyclerView rvType, RecyclerView rvHot, BaseLoadView vLoadView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vTitleBar = vTitleBar;
        this.etSearch = etSearch;
        this.btnSearch = btnSearch;
        this.rvType = rvType;
        this.rvHot = rvHot;
        this.vLoadView = vLoadView;
    }

    public abstract void setVm(@Nullable DreamViewModel vm);

    @Nullable
    public DreamViewModel getVm() {
        return mVm;
    }

    /**
     * Setting it schedules a rebind that hands the current category data to this adapter.
     */
    public abstract void setTypeAdapter(@Nullable DreamTypeAdapter typeAdapter);

    @Nullable
    public DreamTypeAdapter getTypeAdapter() {
        return mTypeAdapter;
    }

    public abstract void setHotAdapter(@Nullable DreamHotAdapter hotAdapter);

    @Nullable
    public DreamHotAdapter getHotAdapter() {
        return mHotAdapter;
    }

    @NonNull
    public static DreamUiMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<DreamUiMainBinding>inflateInternal(inflater, R.layout.dream_ui_main, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DreamUiMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates the page without a parent and leaves it unattached.
        return inflate(inflater, null, false);
    }

    public static DreamUiMainBinding bind(@NonNull View view) {
        return (DreamUiMainBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dream_ui_main);
    }
}
