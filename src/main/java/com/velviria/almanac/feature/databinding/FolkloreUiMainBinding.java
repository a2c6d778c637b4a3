/*
 * Declares the binding for the folklore main screen: a title bar, a list of omens and a loading
 * view, plus two variables, the vm and the list adapter. The subclass implements both setters so
 * that either one schedules a rebind. The static helpers inflate folklore_ui_main, or bind a view
 * already inflated from it, using the default binding component.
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
import com.velviria.almanac.bean.folklore.OmenData;
import com.velviria.almanac.feature.FeatureBindingAdapters;
import com.velviria.almanac.feature.folklore.ui.FolkloreMainActivity.FolkloreMainAdapter;
import com.velviria.almanac.feature.folklore.vm.FolkloreMainVm;
import com.velviria.almanac.widget.AppThemeTitleBar;
import com.velviria.almanac.widget.BaseLoadView;
import java.util.List;

/**
 * Data binding for folklore_ui_main. The concrete subclass binds the views; this type holds the variables.
 */
public abstract class FolkloreUiMainBinding extends ViewDataBinding {
    /**
     * The three view fields are final and are filled by the subclass constructor from the mapped
     * views.
     */
    @NonNull
    public final AppThemeTitleBar vTitleBar;

    @NonNull
    public final RecyclerView rvOmen;

    @NonNull
    public final BaseLoadView vLoadView;

    /**
     * Stored by setVm and read in executeBindings; while it is null, no data is shown.
     */
    @Bindable
    protected FolkloreMainVm mVm;

    /**
     * Stored by setAdapter and passed together with the list on each rebind.
     */
    @Bindable
    protected FolkloreMainAdapter mAdapter;

    protected FolkloreUiMainBinding(Object _bindingComponent, View _root, int _localFieldCount, AppThemeTitleBar vTitleBar, RecyclerView rvOmen, BaseLoadView vLoadView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vTitleBar = vTitleBar;
        this.rvOmen = rvOmen;
        this.vLoadView = vLoadView;
    }

    public abstract void setVm(@Nullable FolkloreMainVm vm);

    @Nullable
    public FolkloreMainVm getVm() {
        return mVm;
    }

    public abstract void setAdapter(@Nullable FolkloreMainAdapter adapter);

    @Nullable
    public FolkloreMainAdapter getAdapter() {
        return mAdapter;
    }

    @NonNull
    public static FolkloreUiMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the inflated view to root at once; false uses root only for
        // layout params.
        return ViewDataBinding.<FolkloreUiMainBinding>inflateInternal(inflater, R.layout.folklore_ui_main, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FolkloreUiMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FolkloreUiMainBinding bind(@NonNull View view) {
        // The view must come from folklore_ui_main, because the returned binding is cast to this
        // type.
        return (FolkloreUiMainBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.folklore_ui_main);
    }
}
