/*
 * Declares the binding for the tools list screen: a title bar, one RecyclerView and a loading
 * view, plus a CesuanListVM and a BaseMultiTypeAdapter as bindable variables. Callers inflate or
 * bind it, then set both variables. The abstract setters are implemented by
 * ToolsActivityCesuanListBindingImpl, which rebinds all views on each change, and the getters
 * return the last value set, or null before any.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.loadingstate.LoadingViewState;
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import com.velviria.almanac.feature.FeatureBindingAdapters;
import com.velviria.almanac.feature.tools.vm.CesuanListVM;
import com.velviria.almanac.widget.AppThemeTitleBar;
import com.velviria.almanac.widget.BaseLoadView;
import java.util.List;
import oms.mmc.repository.dto.model.AdBlockModel;

/**
 * Data binding for tools_activity_cesuan_list. The concrete subclass binds the views; this type holds the variables.
 */
public abstract class ToolsActivityCesuanListBinding extends ViewDataBinding {
    @NonNull
    public final AppThemeTitleBar titleBar;

    /**
     * The subclass gives it a LinearLayoutManager if it has none, and installs mAdapter on it.
     */
    @NonNull
    public final RecyclerView rvList;

    /**
     * Shows the view model's pull state through FeatureBindingAdapters.loadState.
     */
    @NonNull
    public final BaseLoadView stateView;

    /**
     * Source of the block list and the load state that the subclass reads.
     */
    @Bindable
    protected CesuanListVM mVm;

    /**
     * The subclass fills it from the view model's block list with resetNotify.
     */
    @Bindable
    protected BaseMultiTypeAdapter mAdapter;

    /**
     * The subclass passes 2, one slot for each LiveData it observes.
     */
    protected ToolsActivityCesuanListBinding(Object _bindingComponent, View _root, int _localFieldCount, AppThemeTitleBar titleBar, RecyclerView rvList, BaseLoadView stateView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = titleBar;
        this.rvList = rvList;
        this.stateView = stateView;
    }

    public abstract void setVm(@Nullable CesuanListVM vm);

    @Nullable
    public CesuanListVM getVm() {
        return mVm;
    }

    public abstract void setAdapter(@Nullable BaseMultiTypeAdapter adapter);

    @Nullable
    public BaseMultiTypeAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Inflates by layout id with the default binding component; root, when given, supplies layout
     * parameters.
     */
    @NonNull
    public static ToolsActivityCesuanListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ToolsActivityCesuanListBinding>inflateInternal(inflater, R.layout.tools_activity_cesuan_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * No parent is passed, so the view is detached and gets no layout parameters from a parent.
     */
    @NonNull
    public static ToolsActivityCesuanListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view must be the root of an inflated tools_activity_cesuan_list layout.
     */
    public static ToolsActivityCesuanListBinding bind(@NonNull View view) {
        return (ToolsActivityCesuanListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.tools_activity_cesuan_list);
    }
}
