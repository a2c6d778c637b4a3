/*
 * Declares the binding for the handbook main screen: a title bar, two RecyclerViews and a loading
 * view, plus three bindable variables, which are a view model and two multi-type adapters. Callers
 * create it through inflate or bind, then assign the variables. The setters are abstract, and
 * HandbookActivityMainBindingImpl turns each assignment into a rebind of the views. The getters
 * only return the stored fields, so they give the last value passed to a setter, or null before
 * any.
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
import com.velviria.almanac.feature.FeatureBindingAdapters;
import com.velviria.almanac.feature.handbook.bean.Handbook;
import com.velviria.almanac.feature.handbook.vm.HandbookMainVm;
import com.velviria.almanac.widget.AppThemeTitleBar;
import com.velviria.almanac.widget.BaseLoadView;
import java.util.List;
import oms.mmc.fast.multitype.RAdapter;

/**
 * Data binding for handbook_activity_main. The concrete subclass binds the views; this type holds the variables.
 */
public abstract class HandbookActivityMainBinding extends ViewDataBinding {
    /**
     * Views found in the inflated layout and passed in by the subclass constructor; they are
     * final, so they stay the same views for the life of the binding.
     */
    @NonNull
    public final AppThemeTitleBar titleBar;

    @NonNull
    public final RecyclerView rvCategory;

    @NonNull
    public final RecyclerView rvEssay;

    @NonNull
    public final BaseLoadView vLoadView;

    /**
     * Backing field for setVm; executeBindings reads the category list, the picked handbook and
     * the load state from it.
     */
    @Bindable
    protected HandbookMainVm mVm;

    /**
     * Feeds the category list rvCategory, while mAdapter below feeds rvEssay.
     */
    @Bindable
    protected RAdapter mHandbookAdapter;

    @Bindable
    protected RAdapter mAdapter;

    /**
     * _localFieldCount sizes the base class's table of observed fields; the subclass passes 3, one
     * slot per LiveData it watches.
     */
    protected HandbookActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount, AppThemeTitleBar titleBar, RecyclerView rvCategory, RecyclerView rvEssay, BaseLoadView vLoadView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = titleBar;
        this.rvCategory = rvCategory;
        this.rvEssay = rvEssay;
        this.vLoadView = vLoadView;
    }

    public abstract void setVm(@Nullable HandbookMainVm vm);

    @Nullable
    public HandbookMainVm getVm() {
        return mVm;
    }

    public abstract void setHandbookAdapter(@Nullable RAdapter handbookAdapter);

    @Nullable
    public RAdapter getHandbookAdapter() {
        return mHandbookAdapter;
    }

    public abstract void setAdapter(@Nullable RAdapter adapter);

    @Nullable
    public RAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Inflates the layout by resource id with the default binding component; when attachToRoot is
     * false, root only supplies layout parameters.
     */
    @NonNull
    public static HandbookActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<HandbookActivityMainBinding>inflateInternal(inflater, R.layout.handbook_activity_main, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * No parent is given, so the root view is not attached and gets no layout parameters from a
     * parent.
     */
    @NonNull
    public static HandbookActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view must be the root of an inflated handbook_activity_main layout; the result of the
     * base bind is cast to this type.
     */
    public static HandbookActivityMainBinding bind(@NonNull View view) {
        return (HandbookActivityMainBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.handbook_activity_main);
    }
}
