/*
 * Exposes the four views of the garratix_ui_my_save layout (a title bar, a SmartRefreshLayout, a
 * RecyclerView and a load view) plus bindable slots for a MySaveGarraTixVm and a
 * MyGarraTixAdapter. inflate or bind creates the instance, and the view model and adapter are then
 * given through the abstract setters, whose implementation rebinds the views.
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
import com.velviria.almanac.widget.AppThemeTitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.widget.BaseLoadView;
import com.velviria.almanac.feature.FeatureBindingAdapters;
import app.loadingstate.LoadingViewState;
import java.util.List;
import com.velviria.almanac.feature.garratix.bean.MyGarraTix;
import com.velviria.almanac.feature.garratix.adapter.MyGarraTixAdapter;
import com.velviria.almanac.feature.garratix.vm.MySaveGarraTixVm;

/**
 * Data binding for garratix_ui_my_save. The concrete subclass binds the views; this type holds the variables.
 */
public abstract class GarratixUiMySaveBinding extends ViewDataBinding {
    @NonNull
    public final AppThemeTitleBar vTitleBar;

    @NonNull
    public final SmartRefreshLayout smartRefresh;

    @NonNull
    public final RecyclerView rvList;

    @NonNull
    public final BaseLoadView stateView;

    /**
     * Read on each rebind for the list and the pull state; while it is null, the list and the load
     * view receive null.
     */
    @Bindable
    protected MySaveGarraTixVm mVm;

    /**
     * Can be set directly or through setVariable with BR.adapter; either way it is paired with the
     * list on the next pass.
     */
    @Bindable
    protected MyGarraTixAdapter mAdapter;

    /**
     * The int caps the observable field ids the implementation may register; it passes 2.
     */
    protected GarratixUiMySaveBinding(Object _bindingComponent, View _root, int _localFieldCount, AppThemeTitleBar vTitleBar, SmartRefreshLayout smartRefresh, RecyclerView rvList, BaseLoadView stateView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vTitleBar = vTitleBar;
        this.smartRefresh = smartRefresh;
        this.rvList = rvList;
        this.stateView = stateView;
    }

    public abstract void setVm(@Nullable MySaveGarraTixVm vm);

    @Nullable
    public MySaveGarraTixVm getVm() {
        return mVm;
    }

    public abstract void setAdapter(@Nullable MyGarraTixAdapter adapter);

    @Nullable
    public MyGarraTixAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters and the caller attaches the
     * view itself.
     */
    @NonNull
    public static GarratixUiMySaveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<GarratixUiMySaveBinding>inflateInternal(inflater, R.layout.garratix_ui_my_save, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and no attachment.
     */
    @NonNull
    public static GarratixUiMySaveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Only meant for a view inflated from garratix_ui_my_save, because the result is cast to this
     * type.
     */
    public static GarratixUiMySaveBinding bind(@NonNull View view) {
        return (GarratixUiMySaveBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.garratix_ui_my_save);
    }
}
