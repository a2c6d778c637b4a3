/*
 * Declares the binding for the main compass screen: thirty-three views taken from
 * almanac_activity_compass and three variables, a CompassViewModel and two RAdapters. The concrete
 * subclass reads the views from its bindings array in constructor order and stores each variable
 * through its setter. On each pass it feeds rvCompass from compassAdapter, rvBlock from
 * blockAdapter, statusView from the model's pull state and tvDirection from its direction data.
 * All other views are only exposed as final fields for the screen's own code to drive.
 */
package com.velviria.almanac.almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.almanac.R;


/**
 * Data binding for almanac_activity_compass: the compass, its tools and direction choices, the skins list (compassAdapter) and the page blocks (blockAdapter).
 * The concrete subclass binds the views.
 */
public abstract class AlmanacActivityCompassBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View blockBottom;

    @NonNull
    public final android.view.View blockFullExit;

    @NonNull
    public final android.widget.TextView btnAiCompass;

    @NonNull
    public final android.widget.TextView btnFullExit;

    @NonNull
    public final android.widget.TextView checkCai;

    @NonNull
    public final android.widget.TextView checkSheng;

    @NonNull
    public final android.widget.TextView checkXi;

    @NonNull
    public final android.widget.TextView checkYang;

    @NonNull
    public final android.widget.TextView checkYing;

    /**
     * The same NewCompassView type drives the intro and AI screens. This binding sets nothing on
     * it, so the screen updates the dial itself.
     */
    @NonNull
    public final com.velviria.almanac.widget.NewCompassView compassView;

    @NonNull
    public final android.widget.TextView ivBaseLine;

    @NonNull
    public final android.widget.TextView ivCalibration;

    @NonNull
    public final android.widget.ImageView ivCompassDirectionBg;

    @NonNull
    public final android.widget.TextView ivCompassSkin;

    @NonNull
    public final android.widget.ImageView ivFloating;

    @NonNull
    public final android.widget.TextView ivFullScreen;

    @NonNull
    public final android.widget.ImageView ivGuide;

    @NonNull
    public final android.widget.TextView ivLock;

    @NonNull
    public final android.widget.TextView ivLuck;

    @NonNull
    public final android.widget.TextView ivScaleBig;

    @NonNull
    public final android.widget.TextView ivScaleSmall;

    @NonNull
    public final android.view.View rgDirection;

    /**
     * Filled on each rebind with the model's pageListData through blockAdapter.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvBlock;

    /**
     * Filled on each rebind with the model's compassListData through compassAdapter.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvCompass;

    @NonNull
    public final com.velviria.almanac.widget.LockScrollView scrollView;

    /**
     * Switched by bindPullState from the model's pullState on each pass; with no model it receives
     * a null state.
     */
    @NonNull
    public final com.galravan.widget.multiple.MultipleStatusView statusView;

    @NonNull
    public final com.velviria.almanac.widget.AppThemeTitleBar titleBar;

    @NonNull
    public final android.widget.TextView tvCompassDirection;

    @NonNull
    public final android.widget.TextView tvCompassPosition;

    /**
     * The one text the binding writes: vm.formatDirectionDesc applied to directionData's value, or
     * null when there is no model.
     */
    @NonNull
    public final android.widget.TextView tvDirection;

    @NonNull
    public final android.widget.TextView tvLevelHorizontal;

    @NonNull
    public final android.widget.TextView tvLevelVertical;

    @NonNull
    public final android.view.View vCompassMeasureHelper;

    /**
     * Source of all five LiveData the subclass observes. While it is null, each bound view is
     * given null on every pass.
     */
    @Bindable
    protected com.velviria.almanac.almanac.luopan.vm.CompassViewModel mVm;

    /**
     * Passed with compassListData to bindRecyclerList. A new adapter reaches rvCompass only on the
     * next pass, which its setter requests.
     */
    @Bindable
    protected oms.mmc.fast.multitype.RAdapter mCompassAdapter;

    /**
     * Passed with pageListData to bindRecyclerList for rvBlock, on the same pass as every other
     * binding.
     */
    @Bindable
    protected oms.mmc.fast.multitype.RAdapter mBlockAdapter;

    /**
     * Parameter order matches the subclass's bindings indices 1 to 33, so blockBottom is slot 1
     * and vCompassMeasureHelper slot 33. Adding a view to the layout means changing both lists in
     * step.
     */
    protected AlmanacActivityCompassBinding(Object _bindingComponent, View _root, int _localFieldCount, android.view.View blockBottom, android.view.View blockFullExit, android.widget.TextView btnAiCompass, android.widget.TextView btnFullExit, android.widget.TextView checkCai, android.widget.TextView checkSheng, android.widget.TextView checkXi, android.widget.TextView checkYang, android.widget.TextView checkYing, com.velviria.almanac.widget.NewCompassView compassView, android.widget.TextView ivBaseLine, android.widget.TextView ivCalibration, android.widget.ImageView ivCompassDirectionBg, android.widget.TextView ivCompassSkin, android.widget.ImageView ivFloating, android.widget.TextView ivFullScreen, android.widget.ImageView ivGuide, android.widget.TextView ivLock, android.widget.TextView ivLuck, android.widget.TextView ivScaleBig, android.widget.TextView ivScaleSmall, android.view.View rgDirection, androidx.recyclerview.widget.RecyclerView rvBlock, androidx.recyclerview.widget.RecyclerView rvCompass, com.velviria.almanac.widget.LockScrollView scrollView, com.galravan.widget.multiple.MultipleStatusView statusView, com.velviria.almanac.widget.AppThemeTitleBar titleBar, android.widget.TextView tvCompassDirection, android.widget.TextView tvCompassPosition, android.widget.TextView tvDirection, android.widget.TextView tvLevelHorizontal, android.widget.TextView tvLevelVertical, android.view.View vCompassMeasureHelper) {
        super(_bindingComponent, _root, _localFieldCount);
        this.blockBottom = blockBottom;
        this.blockFullExit = blockFullExit;
        this.btnAiCompass = btnAiCompass;
        this.btnFullExit = btnFullExit;
        this.checkCai = checkCai;
        this.checkSheng = checkSheng;
        this.checkXi = checkXi;
        this.checkYang = checkYang;
        this.checkYing = checkYing;
        this.compassView = compassView;
        this.ivBaseLine = ivBaseLine;
        this.ivCalibration = ivCalibration;
        this.ivCompassDirectionBg = ivCompassDirectionBg;
        this.ivCompassSkin = ivCompassSkin;
        this.ivFloating = ivFloating;
        this.ivFullScreen = ivFullScreen;
        this.ivGuide = ivGuide;
        this.ivLock = ivLock;
        this.ivLuck = ivLuck;
        this.ivScaleBig = ivScaleBig;
        this.ivScaleSmall = ivScaleSmall;
        this.rgDirection = rgDirection;
        this.rvBlock = rvBlock;
        this.rvCompass = rvCompass;
        this.scrollView = scrollView;
        this.statusView = statusView;
        this.titleBar = titleBar;
        this.tvCompassDirection = tvCompassDirection;
        this.tvCompassPosition = tvCompassPosition;
        this.tvDirection = tvDirection;
        this.tvLevelHorizontal = tvLevelHorizontal;
        this.tvLevelVertical = tvLevelVertical;
        this.vCompassMeasureHelper = vCompassMeasureHelper;
    }

    public abstract void setVm(@Nullable com.velviria.almanac.almanac.luopan.vm.CompassViewModel vm);

    @Nullable
    public com.velviria.almanac.almanac.luopan.vm.CompassViewModel getVm() {
        return mVm;
    }

    /**
     * In the subclass this dirties the same single bit as the model, so swapping an adapter reruns
     * the whole pass.
     */
    public abstract void setCompassAdapter(@Nullable oms.mmc.fast.multitype.RAdapter compassAdapter);

    @Nullable
    public oms.mmc.fast.multitype.RAdapter getCompassAdapter() {
        return mCompassAdapter;
    }

    public abstract void setBlockAdapter(@Nullable oms.mmc.fast.multitype.RAdapter blockAdapter);

    @Nullable
    public oms.mmc.fast.multitype.RAdapter getBlockAdapter() {
        return mBlockAdapter;
    }

    @NonNull
    public static AlmanacActivityCompassBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent registered with DataBindingUtil, if any.
        return ViewDataBinding.<AlmanacActivityCompassBinding>inflateInternal(inflater, R.layout.almanac_activity_compass, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AlmanacActivityCompassBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached root: no parent and attachToRoot false.
        return inflate(inflater, null, false);
    }
}
