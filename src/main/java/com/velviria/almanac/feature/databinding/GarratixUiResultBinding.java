/*
 * Holds typed references to the eleven views of the garratix_ui_result layout, plus four bindable
 * slots: a GarraTixDecodeVm and three list adapters, one each for rvLevel, rvVipIntro and rvGods.
 * Instances come from inflate or bind. The view model and adapters are then given through the
 * abstract setters, whose implementation rebinds the screen, while the getters return what was
 * last stored.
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
import android.widget.LinearLayout;
import com.velviria.almanac.widget.BaseLoadView;
import com.velviria.almanac.feature.FeatureBindingAdapters;
import app.loadingstate.LoadingViewState;
import com.velviria.almanac.feature.garratix.bean.GarraTixDetailX;
import com.velviria.almanac.feature.garratix.bean.GarraTixDetails;
import java.util.List;
import com.velviria.almanac.feature.garratix.adapter.GarraTixDecodeVipIntroAdapter;
import com.velviria.almanac.feature.garratix.adapter.GarraTixMainNewTitleAdapter;
import com.velviria.almanac.feature.garratix.adapter.GarraTixDecodeGodAdapter;
import com.velviria.almanac.feature.garratix.vm.GarraTixDecodeVm;

/**
 * Data binding for garratix_ui_result. The concrete subclass binds the views; this type holds the variables.
 */
public abstract class GarratixUiResultBinding extends ViewDataBinding {
    @NonNull
    public final AppThemeTitleBar vTitleBar;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final RecyclerView rvLevel;

    @NonNull
    public final TextView tvPoem;

    @NonNull
    public final TextView tvExplain;

    /**
     * The implementation makes exactly one of vLock and tvExplain visible on each pass: this view
     * shows whenever the vm's unlock flag is not true.
     */
    @NonNull
    public final LinearLayout vLock;

    @NonNull
    public final RecyclerView rvVipIntro;

    /**
     * Neither unlock button receives a value from executeBindings; only their tags are cleared
     * when the binding is built.
     */
    @NonNull
    public final TextView btnVideoUnLock;

    @NonNull
    public final TextView btnVipUnLock;

    @NonNull
    public final RecyclerView rvGods;

    @NonNull
    public final BaseLoadView vLoadView;

    /**
     * Supplies the details, unlock flag, level, intro, gods and pull state LiveData that are read
     * on each rebind.
     */
    @Bindable
    protected GarraTixDecodeVm mVm;

    /**
     * Must be set through setVipIntroAdapter, since setVariable in the implementation accepts only
     * BR.vm.
     */
    @Bindable
    protected GarraTixDecodeVipIntroAdapter mVipIntroAdapter;

    /**
     * Paired with the level list, and the number passed beside it is that list's size, never less
     * than 1.
     */
    @Bindable
    protected GarraTixMainNewTitleAdapter mLevelAdapter;

    /**
     * Paired with the gods list, with a fixed 2 passed to listData.
     */
    @Bindable
    protected GarraTixDecodeGodAdapter mGodsAdapter;

    /**
     * The int is the observable field count; the implementation passes 6 for its six LiveData
     * sources.
     */
    protected GarratixUiResultBinding(Object _bindingComponent, View _root, int _localFieldCount, AppThemeTitleBar vTitleBar, TextView tvTitle, RecyclerView rvLevel, TextView tvPoem, TextView tvExplain, LinearLayout vLock, RecyclerView rvVipIntro, TextView btnVideoUnLock, TextView btnVipUnLock, RecyclerView rvGods, BaseLoadView vLoadView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vTitleBar = vTitleBar;
        this.tvTitle = tvTitle;
        this.rvLevel = rvLevel;
        this.tvPoem = tvPoem;
        this.tvExplain = tvExplain;
        this.vLock = vLock;
        this.rvVipIntro = rvVipIntro;
        this.btnVideoUnLock = btnVideoUnLock;
        this.btnVipUnLock = btnVipUnLock;
        this.rvGods = rvGods;
        this.vLoadView = vLoadView;
    }

    public abstract void setVm(@Nullable GarraTixDecodeVm vm);

    @Nullable
    public GarraTixDecodeVm getVm() {
        return mVm;
    }

    public abstract void setVipIntroAdapter(@Nullable GarraTixDecodeVipIntroAdapter vipIntroAdapter);

    @Nullable
    public GarraTixDecodeVipIntroAdapter getVipIntroAdapter() {
        return mVipIntroAdapter;
    }

    public abstract void setLevelAdapter(@Nullable GarraTixMainNewTitleAdapter levelAdapter);

    @Nullable
    public GarraTixMainNewTitleAdapter getLevelAdapter() {
        return mLevelAdapter;
    }

    public abstract void setGodsAdapter(@Nullable GarraTixDecodeGodAdapter godsAdapter);

    @Nullable
    public GarraTixDecodeGodAdapter getGodsAdapter() {
        return mGodsAdapter;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters and the caller attaches the
     * view itself.
     */
    @NonNull
    public static GarratixUiResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<GarratixUiResultBinding>inflateInternal(inflater, R.layout.garratix_ui_result, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and no attachment.
     */
    @NonNull
    public static GarratixUiResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Only meant for a view inflated from garratix_ui_result, because the result is cast to this
     * type.
     */
    public static GarratixUiResultBinding bind(@NonNull View view) {
        return (GarratixUiResultBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.garratix_ui_result);
    }
}
