/*
 * Gives the almanac theme item layout a typed handle: a title TextView and a RecyclerView, found
 * by the generated subclass and stored through the protected constructor. The static inflate and
 * bind methods create the binding for this layout.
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

/** Data binding for setting_binder_almanac_theme: its views, which the page fills itself (the layout binds no variable). */
public abstract class SettingBinderAlmanacThemeBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView tvTitle;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvList;

    /**
     * The order is title first, then list, matching slots 1 and 2 in the subclass.
     */
    protected SettingBinderAlmanacThemeBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvTitle, androidx.recyclerview.widget.RecyclerView rvList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
        this.rvList = rvList;
    }

    @NonNull
    public static SettingBinderAlmanacThemeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Returns the binding for the new view tree. The root view is available through getRoot.
        return ViewDataBinding.<SettingBinderAlmanacThemeBinding>inflateInternal(inflater, R.layout.setting_binder_almanac_theme, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SettingBinderAlmanacThemeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the caller attaches the root, for example in an adapter's
        // view holder.
        return inflate(inflater, null, false);
    }

    public static SettingBinderAlmanacThemeBinding bind(@NonNull View view) {
        // The cast succeeds only for a view inflated from this layout.
        return (SettingBinderAlmanacThemeBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.setting_binder_almanac_theme);
    }
}
