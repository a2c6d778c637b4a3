/*
 * Abstract binding for the daily overview page. The concrete subclass passes in the title bar, tab
 * strip and list it maps from the root, and implements setAdapter to store the list adapter in
 * mAdapter. inflate goes through ViewDataBinding.inflateInternal and bind wraps an already
 * inflated view; both resolve the subclass from the layout id.
 */
package oms.mmc.fortunetelling.gmpay.almanac2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import com.velviria.almanac.widget.AppThemeTitleBar;

import oms.mmc.fortunetelling.gmpay.almanac2.R;

/**
 * Data binding for alc_activity_daily_overview (the daily overview page). The concrete subclass binds the views;
 * this type holds the variable.
 */
public abstract class AlcActivityDailyOverviewBinding extends ViewDataBinding {
    @NonNull
    public final AppThemeTitleBar titleBar;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final RecyclerView rvContent;

    @Bindable
    protected BaseMultiTypeAdapter mAdapter;

    protected AlcActivityDailyOverviewBinding(Object _bindingComponent, View _root, int _localFieldCount, AppThemeTitleBar titleBar, TabLayout tabLayout, RecyclerView rvContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = titleBar;
        this.tabLayout = tabLayout;
        this.rvContent = rvContent;
    }

    public abstract void setAdapter(@Nullable BaseMultiTypeAdapter adapter);

    @Nullable
    public BaseMultiTypeAdapter getAdapter() {
        return mAdapter;
    }

    @NonNull
    public static AlcActivityDailyOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<AlcActivityDailyOverviewBinding>inflateInternal(inflater, R.layout.alc_activity_daily_overview, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AlcActivityDailyOverviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's XML layout params are not applied until the
        // caller attaches the view.
        return inflate(inflater, null, false);
    }

    public static AlcActivityDailyOverviewBinding bind(@NonNull View view) {
        // The mapper for this layout checks the view's root tag and throws if the tag is missing
        // or names another layout, so the cast only sees the right subclass.
        return (AlcActivityDailyOverviewBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.alc_activity_daily_overview);
    }
}
