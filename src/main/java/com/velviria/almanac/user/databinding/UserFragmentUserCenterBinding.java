/*
 * Declares the user centre fragment's nine views and three bindable variables: the UserCenterVm, a
 * menu adapter and a page adapter. A concrete subclass binds some of these views and schedules a
 * rebind whenever a setter runs. Owners either inflate the layout or attach to a view that is
 * already inflated with bind, then call the setters. The getters return what was last set, and
 * they read null until the setters run.
 */
package com.velviria.almanac.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import com.velviria.almanac.user.R;
import com.velviria.almanac.user.vm.UserCenterVm;
import com.velviria.almanac.widget.BaseLoadView;
import com.velviria.almanac.widget.PagSvgaImageView;

/**
 * Data binding for user_fragment_user_center: the user's head (avatar, name, VIP banner), the menu and the
 * ad page's blocks under one status view. The concrete subclass binds the views; this type holds the variables.
 */
public abstract class UserFragmentUserCenterBinding extends ViewDataBinding {
    /**
     * Assigned once in the constructor; the subclass writes the user's name, avatar, both lists
     * and the status view, and the other views are exposed for the owner to use directly.
     */
    @NonNull public final NestedScrollView scrollView;
    @NonNull public final ConstraintLayout clTop;
    @NonNull public final PagSvgaImageView ivTopBg;
    @NonNull public final ImageView ivAvatar;
    @NonNull public final TextView tvUserName;
    @NonNull public final ImageView ivVip;
    @NonNull public final RecyclerView rvMenu;
    @NonNull public final RecyclerView rvPage;
    @NonNull public final BaseLoadView statusView;

    /**
     * Source of pullState, menusList and pageItems; while it is null, the subclass binds a null
     * state and pushes no items into either list.
     */
    @Bindable protected UserCenterVm mVm;
    /**
     * Adapter for the four-column menu grid; while null, the grid is detached from any adapter.
     */
    @Bindable protected BaseMultiTypeAdapter mMenuAdapter;
    /**
     * Adapter for the vertical list of ad blocks; while null, that list has no adapter.
     */
    @Bindable protected BaseMultiTypeAdapter mPageAdapter;

    protected UserFragmentUserCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
            NestedScrollView scrollView, ConstraintLayout clTop, PagSvgaImageView ivTopBg, ImageView ivAvatar,
            TextView tvUserName, ImageView ivVip, RecyclerView rvMenu, RecyclerView rvPage, BaseLoadView statusView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scrollView = scrollView;
        this.clTop = clTop;
        this.ivTopBg = ivTopBg;
        this.ivAvatar = ivAvatar;
        this.tvUserName = tvUserName;
        this.ivVip = ivVip;
        this.rvMenu = rvMenu;
        this.rvPage = rvPage;
        this.statusView = statusView;
    }

    public abstract void setVm(@Nullable UserCenterVm vm);

    @Nullable
    public UserCenterVm getVm() {
        return mVm;
    }

    public abstract void setMenuAdapter(@Nullable BaseMultiTypeAdapter menuAdapter);

    @Nullable
    public BaseMultiTypeAdapter getMenuAdapter() {
        return mMenuAdapter;
    }

    public abstract void setPageAdapter(@Nullable BaseMultiTypeAdapter pageAdapter);

    @Nullable
    public BaseMultiTypeAdapter getPageAdapter() {
        return mPageAdapter;
    }

    @NonNull
    public static UserFragmentUserCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<UserFragmentUserCenterBinding>inflateInternal(inflater, R.layout.user_fragment_user_center, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static UserFragmentUserCenterBinding bind(@NonNull View view) {
        // Binds a view that was already inflated from this layout, for owners that inflate it some
        // other way; the result is cast to this type.
        return (UserFragmentUserCenterBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.user_fragment_user_center);
    }
}
