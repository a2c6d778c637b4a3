/*
 * Declares the three views of the details-tab layout and offers two ways to get a binding:
 * inflating the layout, or binding a view already inflated from it. Both paths go through
 * ViewDataBinding with the default binding component, which resolves the concrete class for the
 * layout. There are no bindable variables, so the binding only exposes the title bar, the tabs and
 * the pager.
 */
package com.velviria.almanac.almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.almanac.R;

/**
 * Data binding for almanac_activity_details_tab. The concrete subclass binds the views; this type holds the variables.
 */
public abstract class AlmanacActivityDetailsTabBinding extends ViewDataBinding {
    @NonNull
    public final com.velviria.almanac.widget.AppThemeTitleBar titleBar;

    @NonNull
    public final com.google.android.material.tabs.TabLayout tabLayout;

    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 viewPager2;

    /**
     * _localFieldCount is the number of observed fields; the subclass passes 0.
     */
    protected AlmanacActivityDetailsTabBinding(Object _bindingComponent, View _root, int _localFieldCount, com.velviria.almanac.widget.AppThemeTitleBar titleBar, com.google.android.material.tabs.TabLayout tabLayout, androidx.viewpager2.widget.ViewPager2 viewPager2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = titleBar;
        this.tabLayout = tabLayout;
        this.viewPager2 = viewPager2;
    }

    @NonNull
    public static AlmanacActivityDetailsTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<AlmanacActivityDetailsTabBinding>inflateInternal(inflater, R.layout.almanac_activity_details_tab, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AlmanacActivityDetailsTabBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    /**
     * Binds a view that already exists instead of inflating a new one. The result is cast to this
     * type, which relies on the view coming from almanac_activity_details_tab.
     */
    public static AlmanacActivityDetailsTabBinding bind(@NonNull View view) {
        return (AlmanacActivityDetailsTabBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.almanac_activity_details_tab);
    }
}
