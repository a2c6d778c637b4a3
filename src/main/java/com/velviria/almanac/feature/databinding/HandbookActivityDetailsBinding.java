/*
 * Provides typed handles to the title bar, content RecyclerView and load view of
 * handbook_activity_details, plus two bindable slots: a HandbookDetailsVm and an RAdapter. After
 * inflate or bind, the caller sets both through the abstract setters, and the implementation
 * answers by rebinding the views.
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
import com.velviria.almanac.feature.handbook.bean.HandbookDetailsData;
import com.velviria.almanac.feature.handbook.vm.HandbookDetailsVm;
import com.velviria.almanac.widget.AppThemeTitleBar;
import com.velviria.almanac.widget.BaseLoadView;
import java.util.List;
import oms.mmc.fast.multitype.RAdapter;

/**
 * Data binding for handbook_activity_details. The concrete subclass binds the views; this type holds the variables.
 */
public abstract class HandbookActivityDetailsBinding extends ViewDataBinding {
    @NonNull
    public final AppThemeTitleBar titleBar;

    @NonNull
    public final RecyclerView rvContent;

    @NonNull
    public final BaseLoadView vLoadView;

    /**
     * Source of the title data, item list and pull state read on each rebind; while it is null,
     * all three are treated as absent.
     */
    @Bindable
    protected HandbookDetailsVm mVm;

    /**
     * Handed with the item list to FeatureBindingAdapters.multiListData; it can also be set
     * through setVariable with BR.adapter.
     */
    @Bindable
    protected RAdapter mAdapter;

    /**
     * The implementation passes 3 here, one for each LiveData it observes.
     */
    protected HandbookActivityDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, AppThemeTitleBar titleBar, RecyclerView rvContent, BaseLoadView vLoadView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = titleBar;
        this.rvContent = rvContent;
        this.vLoadView = vLoadView;
    }

    public abstract void setVm(@Nullable HandbookDetailsVm vm);

    @Nullable
    public HandbookDetailsVm getVm() {
        return mVm;
    }

    public abstract void setAdapter(@Nullable RAdapter adapter);

    @Nullable
    public RAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters and the caller attaches the
     * view itself.
     */
    @NonNull
    public static HandbookActivityDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<HandbookActivityDetailsBinding>inflateInternal(inflater, R.layout.handbook_activity_details, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and no attachment.
     */
    @NonNull
    public static HandbookActivityDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Only meant for a view inflated from handbook_activity_details, because the result is cast to
     * this type.
     */
    public static HandbookActivityDetailsBinding bind(@NonNull View view) {
        return (HandbookActivityDetailsBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.handbook_activity_details);
    }
}
