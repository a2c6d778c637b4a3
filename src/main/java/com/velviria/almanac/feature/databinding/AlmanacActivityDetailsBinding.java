/*
 * Declares the views and variables of the almanac details page's layout: a title bar, a tab strip
 * and a content list, plus a view-model and a list adapter. A concrete subclass, picked through
 * DataBindingUtil's default component when the layout is inflated or bound, stores the variables
 * and writes them onto the views. This type only keeps the values and the view references, and
 * offers the static entry points.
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
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.MultiTypeAdapter;
import com.google.android.material.tabs.TabLayout;
import com.velviria.almanac.feature.R;
import com.velviria.almanac.feature.almanac.vm.AlmanacDetailsVm;
import com.velviria.almanac.widget.AppThemeTitleBar;

/**
 * Data binding for almanac_activity_details. The concrete subclass binds the views; this type holds the variables.
 */
public abstract class AlmanacActivityDetailsBinding extends ViewDataBinding {
    @NonNull
    public final AppThemeTitleBar titleBar;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final RecyclerView rvContent;

    /**
     * Read back by getVm and written only through the subclass's setVm, which also schedules a
     * rebind.
     */
    @Bindable
    protected AlmanacDetailsVm mVm;

    @Bindable
    protected MultiTypeAdapter mAdapter;

    /**
     * _localFieldCount is how many observable values the subclass watches; the view references
     * come from the layout and stay fixed for the binding's lifetime.
     */
    protected AlmanacActivityDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, AppThemeTitleBar titleBar, TabLayout tabLayout, RecyclerView rvContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = titleBar;
        this.tabLayout = tabLayout;
        this.rvContent = rvContent;
    }

    public abstract void setVm(@Nullable AlmanacDetailsVm vm);

    @Nullable
    public AlmanacDetailsVm getVm() {
        return mVm;
    }

    public abstract void setAdapter(@Nullable MultiTypeAdapter adapter);

    @Nullable
    public MultiTypeAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Inflates almanac_activity_details and returns its binding; root only supplies layout params
     * unless attachToRoot is true, in which case the new views are added to it.
     */
    @NonNull
    public static AlmanacActivityDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<AlmanacActivityDetailsBinding>inflateInternal(inflater, R.layout.almanac_activity_details, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AlmanacActivityDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view must be the root of an almanac_activity_details hierarchy.
     */
    public static AlmanacActivityDetailsBinding bind(@NonNull View view) {
        return (AlmanacActivityDetailsBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.almanac_activity_details);
    }
}
