/*
 * Holds the health page's four views from alc_health_listview and its two bound variables, the
 * view model and the list's item decoration. The inflate methods build the binding through
 * ViewDataBinding.inflateInternal with the default binding component. The setters are abstract:
 * the subclass stores the value, marks it dirty and asks for a rebind. Until a setter runs, both
 * getters return null, and the subclass then shows the loading state.
 */
package com.velviria.almanac.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.health.R;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.health.vm.HealthViewModel;
import com.velviria.almanac.widget.AppThemeTitleBar;
import com.velviria.almanac.widget.BaseLoadView;

/**
 * Data binding for alc_health_listview: the health page: its backdrop, its title bar, the list (with the item
 * decoration; the page fills its adapter) and the load state (the view model's pullState). The concrete subclass binds the views.
 */
public abstract class AlcHealthListviewBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivPictureBg;

    @NonNull
    public final AppThemeTitleBar titleBar;

    @NonNull
    public final RecyclerView rvContent;

    @NonNull
    public final BaseLoadView stateView;

    /**
     * Written only by setVm; the subclass reads its pullState to pick the load state to show.
     */
    @Bindable
    protected HealthViewModel mVm;

    /**
     * Written only by setItemDecoration; it is added to rvContent at most once, while the list has
     * no decoration.
     */
    @Bindable
    protected RecyclerView.ItemDecoration mItemDecoration;

    /**
     * _localFieldCount is the number of observable slots the subclass tracks; the subclass passes
     * 1, the view model's pullState.
     */
    protected AlcHealthListviewBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivPictureBg, AppThemeTitleBar titleBar, RecyclerView rvContent, BaseLoadView stateView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivPictureBg = ivPictureBg;
        this.titleBar = titleBar;
        this.rvContent = rvContent;
        this.stateView = stateView;
    }

    public abstract void setVm(@Nullable HealthViewModel vm);

    @Nullable
    public HealthViewModel getVm() {
        return mVm;
    }

    public abstract void setItemDecoration(@Nullable RecyclerView.ItemDecoration itemDecoration);

    @Nullable
    public RecyclerView.ItemDecoration getItemDecoration() {
        return mItemDecoration;
    }

    @NonNull
    public static AlcHealthListviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root and attachToRoot work as in LayoutInflater.inflate: with a root and false, the root
        // only supplies layout params.
        return ViewDataBinding.<AlcHealthListviewBinding>inflateInternal(inflater, R.layout.alc_health_listview, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AlcHealthListviewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout root's XML layout params are not applied until the caller
        // adds the view somewhere.
        return inflate(inflater, null, false);
    }
}
