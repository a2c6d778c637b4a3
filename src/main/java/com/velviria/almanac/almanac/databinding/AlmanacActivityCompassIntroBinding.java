/*
 * Declares the binding for the compass skin intro screen: a title bar, a status view, a
 * NewCompassView, title and content texts, one button and a CompassIntroVm variable. The concrete
 * subclass fills the texts from the model's intro data, words the button by the unlock state,
 * routes its clicks to the model and drives the status view. This type only holds the views and
 * mVm.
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
 * Data binding for almanac_activity_compass_intro: the skin's dial, its intro and the button that takes it into use or opens membership.
 * The concrete subclass binds the views.
 */
public abstract class AlmanacActivityCompassIntroBinding extends ViewDataBinding {
    /**
     * Its text and click listener are both replaced on every binding pass.
     */
    @NonNull
    public final android.widget.TextView btnChange;

    @NonNull
    public final com.galravan.widget.multiple.MultipleStatusView statusView;

    @NonNull
    public final com.velviria.almanac.widget.AppThemeTitleBar titleBar;

    @NonNull
    public final android.widget.TextView tvContent;

    @NonNull
    public final android.widget.TextView tvTitle;

    /**
     * Not written by the binding, so the screen sets up the dial itself.
     */
    @NonNull
    public final com.velviria.almanac.widget.NewCompassView vCompassView;

    /**
     * Written by the subclass's setVm. Null clears both texts and removes the button's listener on
     * the next pass.
     */
    @Bindable
    protected com.velviria.almanac.almanac.luopan.vm.CompassIntroVm mVm;

    /**
     * Views arrive in the subclass's bindings order, slots 1 to 6. The local field count passed
     * there is 3, one per observed LiveData.
     */
    protected AlmanacActivityCompassIntroBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView btnChange, com.galravan.widget.multiple.MultipleStatusView statusView, com.velviria.almanac.widget.AppThemeTitleBar titleBar, android.widget.TextView tvContent, android.widget.TextView tvTitle, com.velviria.almanac.widget.NewCompassView vCompassView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnChange = btnChange;
        this.statusView = statusView;
        this.titleBar = titleBar;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
        this.vCompassView = vCompassView;
    }

    public abstract void setVm(@Nullable com.velviria.almanac.almanac.luopan.vm.CompassIntroVm vm);

    @Nullable
    public com.velviria.almanac.almanac.luopan.vm.CompassIntroVm getVm() {
        return mVm;
    }

    @NonNull
    public static AlmanacActivityCompassIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<AlmanacActivityCompassIntroBinding>inflateInternal(inflater, R.layout.almanac_activity_compass_intro, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AlmanacActivityCompassIntroBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
