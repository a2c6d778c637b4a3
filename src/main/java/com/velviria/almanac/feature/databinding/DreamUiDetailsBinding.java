/*
 * Holds the views and the view-model variable of the dream details page: title bar, keyword and
 * description text, a lock panel with advert and vip buttons, and a load view. The subclass reads
 * the model's LiveData and pushes the values into these views. This class only keeps the
 * references handed to its constructor and offers inflate and bind entry points for
 * dream_ui_details.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import app.loadingstate.LoadingViewState;
import com.velviria.almanac.bean.dream.Dream;
import com.velviria.almanac.feature.FeatureBindingAdapters;
import com.velviria.almanac.feature.dream.vm.DreamDetailsViewModel;
import com.velviria.almanac.widget.AppThemeTitleBar;
import com.velviria.almanac.widget.BaseLoadView;

/**
 * Data binding for dream_ui_details. The concrete subclass binds the views; this type holds the variables.
 */
public abstract class DreamUiDetailsBinding extends ViewDataBinding {
    @NonNull
    public final AppThemeTitleBar vTitleBar;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvDescription;

    /**
     * Panel that the subclass shows or hides from the model's unlock flag.
     */
    @NonNull
    public final LinearLayout vLock;

    @NonNull
    public final TextView btnAdvert;

    @NonNull
    public final TextView btnVip;

    /**
     * Receives the model's pull state through FeatureBindingAdapters.loadState on each pass.
     */
    @NonNull
    public final BaseLoadView vLoadView;

    @Bindable
    protected DreamDetailsViewModel mVm;

    protected DreamUiDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, AppThemeTitleBar vTitleBar, TextView tvTitle, TextView tvDescription, LinearLayout vLock, TextView btnAdvert, TextView btnVip, BaseLoadView vLoadView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vTitleBar = vTitleBar;
        this.tvTitle = tvTitle;
        this.tvDescription = tvDescription;
        this.vLock = vLock;
        this.btnAdvert = btnAdvert;
        this.btnVip = btnVip;
        this.vLoadView = vLoadView;
    }

    /**
     * Implementations store the model and schedule a full rebind.
     */
    public abstract void setVm(@Nullable DreamDetailsViewModel vm);

    @Nullable
    public DreamDetailsViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static DreamUiDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<DreamUiDetailsBinding>inflateInternal(inflater, R.layout.dream_ui_details, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DreamUiDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates the page without a parent; the caller attaches the returned root itself.
        return inflate(inflater, null, false);
    }

    public static DreamUiDetailsBinding bind(@NonNull View view) {
        return (DreamUiDetailsBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dream_ui_details);
    }
}
