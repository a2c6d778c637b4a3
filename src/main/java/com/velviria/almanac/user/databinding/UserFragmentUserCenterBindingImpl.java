/*
 * Binds the user centre fragment by rebinding the whole layout on every pass. Setting any
 * variable, or an emission from one of the four LiveData it watches, sets one dirty bit and queues
 * a pass. The four are the view model's pullState, menusList and pageItems, and UserManager's live
 * user. executeBindings writes the user's name and avatar into the head. It hands the page state
 * to UserStates.bind and pushes the menu and ad blocks into their lists through bindList. The user
 * slot is read even without a view model, so the head is bound from the start.
 */
package com.velviria.almanac.user.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.loadingstate.LoadingViewState;
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import com.velviria.almanac.manager.UserManager;
import com.velviria.almanac.user.R;
import com.velviria.almanac.user.vm.UserCenterVm;
import com.velviria.almanac.widget.BaseLoadView;
import com.velviria.almanac.widget.PagSvgaImageView;
import com.velviria.talvavan.login.http.TalvavanUserInFo;

import image.ImageLoadKt;
import oms.mmc.fast.BR;

/**
 * Pushes the view model's live values onto user_fragment_user_center: the page state onto the status view,
 * the menu and the ad blocks into their lists, and the signed-in user (UserManager's live user) into the head.
 * Local fields: 0 vm.pullState, 1 vm.menusList, 2 vm.pageItems, 3 the signed-in user.
 */
public class UserFragmentUserCenterBindingImpl extends UserFragmentUserCenterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public UserFragmentUserCenterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten views are mapped; the base class gets entries 1 to 9 in the order of its constructor
        // parameters.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private UserFragmentUserCenterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of LiveData slots value() uses: 0 pullState, 1 menusList, 2
        // pageItems and 3 the live user.
        super(bindingComponent, root, 4, (NestedScrollView) bindings[1], (ConstraintLayout) bindings[2],
                (PagSvgaImageView) bindings[3], (ImageView) bindings[4], (TextView) bindings[5], (ImageView) bindings[6],
                (RecyclerView) bindings[7], (RecyclerView) bindings[8], (BaseLoadView) bindings[9]);
        ((View) bindings[0]).setTag(null);
        // Clears the tags used to locate views 1 to 9 (entry 0 is cleared just above) before
        // setRootTag stores this binding on the root.
        for (int i = 1; i < 10; i++) ((View) bindings[i]).setTag(null);
        setRootTag(root);
        // Queues the first pass, so the name falls back to the sign-in text even before a view
        // model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit stands for every expression, so a change to the user alone still rebinds
            // both lists and the status view.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Maps BR.vm and BR.pageAdapter to their setters; every other id returns false.
        if (BR.vm == variableId) {
            setVm((UserCenterVm) variable);
        } else if (BR.pageAdapter == variableId) {
            setPageAdapter((BaseMultiTypeAdapter) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setVm(@Nullable UserCenterVm vm) {
        this.mVm = vm;
        invalidateAll();
    }

    @Override
    public void setMenuAdapter(@Nullable BaseMultiTypeAdapter menuAdapter) {
        this.mMenuAdapter = menuAdapter;
        invalidateAll();
    }

    @Override
    public void setPageAdapter(@Nullable BaseMultiTypeAdapter pageAdapter) {
        this.mPageAdapter = pageAdapter;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before reading, so an emission during the pass sets the bit again and gets a
            // pass of its own.
            mDirtyFlags = 0;
        }
        UserCenterVm vm = mVm;
        // Slots 0 to 2 are read only when a view model exists; without one, state, menus and
        // blocks are all null.
        LoadingViewState state = vm == null ? null : value(0, vm.getPullState());
        java.util.List<?> menus = vm == null ? null : value(1, vm.getMenusList());
        java.util.List<?> blocks = vm == null ? null : value(2, vm.getPageItems());
        // Read from UserManager on every pass, even when no view model is set, so signing in or
        // out rebinds the head.
        TalvavanUserInFo user = value(3, UserManager.getUserInfoLive());

        String name = user == null ? null : user.getNickName();
        // Null or empty nickname shows the user_login_register string instead: no user, or a
        // nickname of "", both show that text.
        this.tvUserName.setText(name == null || name.isEmpty() ? getRoot().getContext().getString(R.string.user_login_register) : name);
        String avatar = user == null ? null : user.getAvatar();
        // Loads only a non-empty avatar; for no user or an empty avatar, the image view keeps
        // whatever it already shows.
        if (avatar != null && !avatar.isEmpty()) ImageLoadKt.loadImage(this.ivAvatar, avatar);

        // Passes no refresh layout and a fixed empty flag of false, so the contents of the lists
        // never affect this call.
        UserStates.bind(this.statusView, null, state, false);
        // Four-column grid for the menu; the new manager is used only if the list has none yet.
        bindList(this.rvMenu, mMenuAdapter, menus, new GridLayoutManager(this.rvMenu.getContext(), 4));
        // The ad blocks get a vertical linear list, which is used only when no manager is set.
        bindList(this.rvPage, mPageAdapter, blocks, new LinearLayoutManager(this.rvPage.getContext()));
    }

    private <T> T value(int field, LiveData<T> live) {
        updateLiveDataRegistration(field, live);
        return live == null ? null : live.getValue();
    }

    /**
     * Shared by both lists, so the rules are the same for each: a manager is installed once, the
     * adapter is attached when it differs by identity, and items are pushed only when both the
     * adapter and the list are present.
     */
    private static void bindList(RecyclerView list, BaseMultiTypeAdapter adapter, java.util.List<?> items, RecyclerView.LayoutManager manager) {
        if (list.getLayoutManager() == null) list.setLayoutManager(manager);
        if (list.getAdapter() != adapter) list.setAdapter(adapter);
        // A null list leaves the adapter's items in place, while an empty list resets the adapter
        // to no items.
        if (adapter != null && items != null) adapter.resetNotify(items);
    }

    /**
     * All bits start set; the constructor's invalidateAll narrows this to 0x1, so a pass is
     * pending until executeBindings clears it.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
