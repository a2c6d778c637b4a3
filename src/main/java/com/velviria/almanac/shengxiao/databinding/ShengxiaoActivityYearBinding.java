/*
 * Declares the year page's binding: the title bar, icon, two texts, the year list, the status view
 * and a tab strip as public fields, with the view model and list adapter as bindable variables.
 * The setters are abstract so the concrete subclass can rebind, and the getters return what was
 * stored. inflate and bind reach that subclass through the default binding component.
 */
package com.velviria.almanac.shengxiao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.velviria.almanac.shengxiao.R;
import com.velviria.almanac.shengxiao.vm.ShengXiaoTabVm;
import com.velviria.almanac.widget.AppThemeTitleBar;
import com.velviria.almanac.widget.BaseLoadView;
import oms.mmc.fast.multitype.RAdapter;

/**
 * Data binding for shengxiao_activity_year (ShengXiaoYearActivity). The concrete subclass binds the views; this type holds the variables.
 */
public abstract class ShengxiaoActivityYearBinding extends ViewDataBinding {
    @NonNull
    public final AppThemeTitleBar titleBar;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvTag;

    @NonNull
    public final RecyclerView rvYunShi;

    @NonNull
    public final BaseLoadView statusView;

    /**
     * Declared last, but passed to the constructor fifth, between tvTag and rvYunShi.
     */
    @NonNull
    public final TabLayout tabLayout;

    /**
     * Null until setVm is called.
     */
    @Bindable
    protected ShengXiaoTabVm mVm;

    /**
     * The adapter for the year list. It is null until setAdapter is called.
     */
    @Bindable
    protected RAdapter mAdapter;

    /**
     * The parameter order differs from the field order: tabLayout comes before rvYunShi and
     * statusView. Passing the views in field order would not compile, because the types differ.
     */
    protected ShengxiaoActivityYearBinding(Object _bindingComponent, View _root, int _localFieldCount, AppThemeTitleBar titleBar, ImageView ivIcon, TextView tvDesc, TextView tvTag, TabLayout tabLayout, RecyclerView rvYunShi, BaseLoadView statusView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = titleBar;
        this.ivIcon = ivIcon;
        this.tvDesc = tvDesc;
        this.tvTag = tvTag;
        this.rvYunShi = rvYunShi;
        this.statusView = statusView;
        this.tabLayout = tabLayout;
    }

    /**
     * Implementations store the model and request a rebind.
     */
    public abstract void setVm(@Nullable ShengXiaoTabVm vm);

    @Nullable
    public ShengXiaoTabVm getVm() {
        return mVm;
    }

    /**
     * Implementations store the adapter and request a rebind.
     */
    public abstract void setAdapter(@Nullable RAdapter adapter);

    @Nullable
    public RAdapter getAdapter() {
        return mAdapter;
    }

    @NonNull
    public static ShengxiaoActivityYearBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ShengxiaoActivityYearBinding>inflateInternal(inflater, R.layout.shengxiao_activity_year, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ShengxiaoActivityYearBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflate, so the caller adds the root itself.
        return inflate(inflater, null, false);
    }

    public static ShengxiaoActivityYearBinding bind(@NonNull View view) {
        // The view must be the root of shengxiao_activity_year, because its layout tag is checked.
        return (ShengxiaoActivityYearBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.shengxiao_activity_year);
    }
}
