/*
 * Declares the views of the dream search page (title bar, result list and load view) and three
 * variables: the view model, the result adapter and the bar title. inflate and bind create or wrap
 * an instance for dream_ui_search. The subclass copies the title into the bar, hands the result
 * list and adapter to rvSearch and sends the pull state to the load view.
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
import app.loadingstate.LoadingViewState;
import com.velviria.almanac.bean.dream.Dream;
import com.velviria.almanac.feature.FeatureBindingAdapters;
import com.velviria.almanac.feature.dream.adapter.DreamSearchAdapter;
import com.velviria.almanac.feature.dream.vm.DreamSearchViewModel;
import com.velviria.almanac.widget.AppThemeTitleBar;
import com.velviria.almanac.widget.BaseLoadView;
import java.util.List;

/**
 * Data binding for dream_ui_search. The concrete subclass binds the views; this type holds the variables.
 */
public abstract class DreamUiSearchBinding extends ViewDataBinding {
    @NonNull
    public final AppThemeTitleBar vTitleBar;

    /**
     * Shows the search results through mSearchAdapter.
     */
    @NonNull
    public final RecyclerView rvSearch;

    @NonNull
    public final BaseLoadView vLoadView;

    @Bindable
    protected DreamSearchViewModel mVm;

    /**
     * Must be set through setSearchAdapter, since the subclass's setVariable routes only the view
     * model.
     */
    @Bindable
    protected DreamSearchAdapter mSearchAdapter;

    /**
     * Copied into vTitleBar on every pass; a null value is passed on unchanged.
     */
    @Bindable
    protected String mBarTitle;

    protected DreamUiSearchBinding(Object _bindingComponent, View _root, int _localFieldCount, AppThemeTitleBar vTitleBar, RecyclerView rvSearch, BaseLoadView vLoadView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vTitleBar = vTitleBar;
        this.rvSearch = rvSearch;
        this.vLoadView = vLoadView;
    }

    public abstract void setVm(@Nullable DreamSearchViewModel vm);

    @Nullable
    public DreamSearchViewModel getVm() {
        return mVm;
    }

    public abstract void setSearchAdapter(@Nullable DreamSearchAdapter searchAdapter);

    @Nullable
    public DreamSearchAdapter getSearchAdapter() {
        return mSearchAdapter;
    }

    /**
     * Implementations store the title and schedule a full rebind.
     */
    public abstract void setBarTitle(@Nullable String barTitle);

    @Nullable
    public String getBarTitle() {
        return mBarTitle;
    }

    @NonNull
    public static DreamUiSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<DreamUiSearchBinding>inflateInternal(inflater, R.layout.dream_ui_search, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DreamUiSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates the page without a parent; attaching the root is left to the caller.
        return inflate(inflater, null, false);
    }

    public static DreamUiSearchBinding bind(@NonNull View view) {
        return (DreamUiSearchBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dream_ui_search);
    }
}
