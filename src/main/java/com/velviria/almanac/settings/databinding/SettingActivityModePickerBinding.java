/*
 * Exposes the three views of the mode picker layout as public final fields, a title bar, a
 * TabLayout and a ViewPager2. The generated subclass finds them and hands them up through the
 * protected constructor. The static inflate and bind methods are the only way to get an instance.
 */
package com.velviria.almanac.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.settings.R;

/** Data binding for setting_activity_mode_picker: its views, which the page fills itself (the layout binds no variable). */
public abstract class SettingActivityModePickerBinding extends ViewDataBinding {

    /**
     * Set once in the constructor and never null, so callers wire tabs and pages against it
     * directly.
     */
    @NonNull
    public final com.velviria.almanac.widget.AppThemeTitleBar titleBar;

    @NonNull
    public final com.google.android.material.tabs.TabLayout tabLayout;

    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 viewPager;

    /**
     * The subclass passes the views in the slot order of its id table: title bar, then tab layout,
     * then pager.
     */
    protected SettingActivityModePickerBinding(Object _bindingComponent, View _root, int _localFieldCount, com.velviria.almanac.widget.AppThemeTitleBar titleBar, com.google.android.material.tabs.TabLayout tabLayout, androidx.viewpager2.widget.ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = titleBar;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @NonNull
    public static SettingActivityModePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates and binds in one step. attachToRoot decides whether the new root is added to
        // root.
        return ViewDataBinding.<SettingActivityModePickerBinding>inflateInternal(inflater, R.layout.setting_activity_mode_picker, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SettingActivityModePickerBinding inflate(@NonNull LayoutInflater inflater) {
        // With root null, layout parameters from the layout's root element are not applied to a
        // parent.
        return inflate(inflater, null, false);
    }

    public static SettingActivityModePickerBinding bind(@NonNull View view) {
        // Expects a view inflated from this same layout. Any other view fails the cast.
        return (SettingActivityModePickerBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.setting_activity_mode_picker);
    }
}
