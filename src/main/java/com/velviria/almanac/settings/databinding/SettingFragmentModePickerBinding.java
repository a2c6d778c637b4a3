/*
 * Exposes the mode picker page's tab strip and content list as public fields, and offers the usual
 * ways to get a binding: inflate the layout, or wrap a root view already inflated from it. Both
 * ways go through the default binding component, which leads to the concrete subclass. That
 * subclass finds the two views and hands them to this constructor.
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

/** Data binding for setting_fragment_mode_picker: its views, which the page fills itself (the layout binds no variable). */
public abstract class SettingFragmentModePickerBinding extends ViewDataBinding {

    @NonNull
    public final com.google.android.material.tabs.TabLayout tabLayout;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvContent;

    /**
     * Only the concrete subclass calls this, passing the views it found in its bindings array. A
     * local field count of zero means nothing is observed.
     */
    protected SettingFragmentModePickerBinding(Object _bindingComponent, View _root, int _localFieldCount, com.google.android.material.tabs.TabLayout tabLayout, androidx.recyclerview.widget.RecyclerView rvContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.rvContent = rvContent;
    }

    @NonNull
    public static SettingFragmentModePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The layout id fixes which binding is created, and passing the default component keeps
        // every binding built here on the same component.
        return ViewDataBinding.<SettingFragmentModePickerBinding>inflateInternal(inflater, R.layout.setting_fragment_mode_picker, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SettingFragmentModePickerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and stays detached, so
        // the caller must add it to the hierarchy.
        return inflate(inflater, null, false);
    }

    public static SettingFragmentModePickerBinding bind(@NonNull View view) {
        // The view must be the root of setting_fragment_mode_picker. The lookup checks the root's
        // layout tag before building the binding.
        return (SettingFragmentModePickerBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.setting_fragment_mode_picker);
    }
}
