/*
 * Gives a screen typed, non-null handles to ten views of the garratix_ui_god_details layout, plus
 * two bindable slots: a GarraTixGodDetailsVm and a GarraTixGodAdapter. Callers get an instance
 * from inflate or bind, then supply the view model and adapter through the abstract setters. The
 * getters only read back the stored fields, and setting either slot is what drives the views.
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
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.velviria.almanac.widget.BaseLoadView;
import com.velviria.almanac.feature.FeatureBindingAdapters;
import app.loadingstate.LoadingViewState;
import com.velviria.almanac.feature.garratix.bean.GarraTixDetailX;
import java.util.List;
import com.velviria.almanac.feature.garratix.adapter.GarraTixGodAdapter;
import com.velviria.almanac.feature.garratix.vm.GarraTixGodDetailsVm;

/**
 * Data binding for garratix_ui_god_details. The concrete subclass binds the views; this type holds the variables.
 */
public abstract class GarratixUiGodDetailsBinding extends ViewDataBinding {
    @NonNull
    public final AppThemeTitleBar vTitleBar;

    @NonNull
    public final RecyclerView rvGods;

    @NonNull
    public final TextView tvGodName;

    @NonNull
    public final ImageView ivLight;

    @NonNull
    public final ImageView ivAnimQt;

    @NonNull
    public final LinearLayout blockGarraTix;

    @NonNull
    public final TextView tvSignNum;

    @NonNull
    public final LinearLayout blockShakeTips;

    @NonNull
    public final TextView btnShake;

    @NonNull
    public final BaseLoadView vLoadView;

    /**
     * Read on every rebind; while it is null, no LiveData is observed and the bound views get
     * their empty or fallback values.
     */
    @Bindable
    protected GarraTixGodDetailsVm mVm;

    /**
     * Passed with the chosen gods list to FeatureBindingAdapters.listData on each rebind. Set it
     * through setGodsAdapter directly, because setVariable in the implementation accepts only the
     * BR.vm id.
     */
    @Bindable
    protected GarraTixGodAdapter mGodsAdapter;

    /**
     * The int is how many observable fields the implementation may register; it passes 6, one for
     * each LiveData it watches.
     */
    protected GarratixUiGodDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, AppThemeTitleBar vTitleBar, RecyclerView rvGods, TextView tvGodName, ImageView ivLight, ImageView ivAnimQt, LinearLayout blockGarraTix, TextView tvSignNum, LinearLayout blockShakeTips, TextView btnShake, BaseLoadView vLoadView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vTitleBar = vTitleBar;
        this.rvGods = rvGods;
        this.tvGodName = tvGodName;
        this.ivLight = ivLight;
        this.ivAnimQt = ivAnimQt;
        this.blockGarraTix = blockGarraTix;
        this.tvSignNum = tvSignNum;
        this.blockShakeTips = blockShakeTips;
        this.btnShake = btnShake;
        this.vLoadView = vLoadView;
    }

    /**
     * The implementation stores the vm and schedules a full rebind instead of binding at once, so
     * the views change on the next pass, not during this call.
     */
    public abstract void setVm(@Nullable GarraTixGodDetailsVm vm);

    @Nullable
    public GarraTixGodDetailsVm getVm() {
        return mVm;
    }

    public abstract void setGodsAdapter(@Nullable GarraTixGodAdapter godsAdapter);

    @Nullable
    public GarraTixGodAdapter getGodsAdapter() {
        return mGodsAdapter;
    }

    /**
     * Inflates the layout and builds its binding in one step; with attachToRoot false, root only
     * supplies layout parameters and the caller adds the view itself.
     */
    @NonNull
    public static GarratixUiGodDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<GarratixUiGodDetailsBinding>inflateInternal(inflater, R.layout.garratix_ui_god_details, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and no attachment, so the returned root carries no parent-derived
     * layout parameters until it is added somewhere.
     */
    @NonNull
    public static GarratixUiGodDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * For a view already inflated from garratix_ui_god_details; the result is cast to this type,
     * so the view must belong to that layout.
     */
    public static GarratixUiGodDetailsBinding bind(@NonNull View view) {
        return (GarratixUiGodDetailsBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.garratix_ui_god_details);
    }
}
