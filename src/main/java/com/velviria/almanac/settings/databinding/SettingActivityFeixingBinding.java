/*
 * Gives the flying-star settings layout a typed handle: one view field and three bindable
 * variables, a view model and two MultiTypeAdapter instances. Each variable has a getter here that
 * returns the protected field and an abstract setter left to the subclass. Instances come only
 * from the static inflate and bind methods, which look up the concrete type for this layout
 * through the default binding component.
 */
package com.velviria.almanac.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drakeet.multitype.MultiTypeAdapter;
import com.velviria.almanac.settings.R;
import com.velviria.almanac.settings.vm.FeiXingSettingVm;
import com.velviria.almanac.widget.AppThemeTitleBar;

/**
 * Data binding for setting_activity_feixing: the flying-star settings page (its styles and its switches). The
 * concrete subclass binds the lists; this type holds the variables.
 */
public abstract class SettingActivityFeixingBinding extends ViewDataBinding {
    @NonNull
    public final AppThemeTitleBar titleBar;

    /**
     * Written only by the subclass setter. getVm reads it back, so it stays null until setVm has
     * run.
     */
    @Bindable
    protected FeiXingSettingVm mVm;

    /**
     * Like mVm, this and mSettingAdapter are null until their abstract setters are called.
     */
    @Bindable
    protected MultiTypeAdapter mModeAdapter;

    @Bindable
    protected MultiTypeAdapter mSettingAdapter;

    /**
     * The generated subclass passes the title bar it found in the inflated tree, along with the
     * number of observed fields.
     */
    protected SettingActivityFeixingBinding(Object _bindingComponent, View _root, int _localFieldCount, AppThemeTitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = titleBar;
    }

    /**
     * Abstract so the subclass can store the value and mark its binding dirty. The getter reads
     * only the stored field.
     */
    public abstract void setVm(@Nullable FeiXingSettingVm vm);

    @Nullable
    public FeiXingSettingVm getVm() {
        return mVm;
    }

    public abstract void setModeAdapter(@Nullable MultiTypeAdapter modeAdapter);

    @Nullable
    public MultiTypeAdapter getModeAdapter() {
        return mModeAdapter;
    }

    public abstract void setSettingAdapter(@Nullable MultiTypeAdapter settingAdapter);

    @Nullable
    public MultiTypeAdapter getSettingAdapter() {
        return mSettingAdapter;
    }

    @NonNull
    public static SettingActivityFeixingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates the layout and returns its binding. With attachToRoot false, root only supplies
        // layout parameters.
        return ViewDataBinding.<SettingActivityFeixingBinding>inflateInternal(inflater, R.layout.setting_activity_feixing, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SettingActivityFeixingBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attaching, the caller must add the returned root view itself.
        return inflate(inflater, null, false);
    }

    public static SettingActivityFeixingBinding bind(@NonNull View view) {
        // Binds a view that was already inflated. The cast holds only if the view came from this
        // layout.
        return (SettingActivityFeixingBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.setting_activity_feixing);
    }
}
