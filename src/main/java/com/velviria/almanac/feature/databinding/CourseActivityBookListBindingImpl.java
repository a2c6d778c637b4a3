/*
 * Fills the book list layout from a CourseBooksVm: the model's pull state drives the status view,
 * and its optional banner drives the image's visibility, picture and click. Setting the model,
 * calling invalidateAll or a change in either observed LiveData sets the dirty flag and schedules
 * a pass. executeBindings then clears the flag and redraws every view from the current values,
 * with no per-field tracking.
 */
package com.velviria.almanac.feature.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.velviria.almanac.expansion.BindingAdapters;
import android.widget.ImageView;
import androidx.viewpager2.widget.ViewPager2;
import app.loadingstate.LoadingViewState;
import com.galravan.widget.multiple.MultipleStatusView;
import com.google.android.material.tabs.TabLayout;
import com.velviria.almanac.feature.course.vm.CourseBooksVm;
import com.velviria.almanac.widget.AppThemeTitleBar;
import oms.mmc.repository.dto.model.AdContentModel;

import oms.mmc.fast.BR;

/** Fills course_activity_book_list from its variables (local fields: 0 pullState, 1 moreBanner). */
public class CourseActivityBookListBindingImpl extends CourseActivityBookListBinding {

    public CourseActivityBookListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the six tagged views of the tree into an array, with the root at
        // index 0, and the private constructor unpacks it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, null));
    }

    private CourseActivityBookListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are reserved, one for each LiveData observed in executeBindings.
        super(bindingComponent, root, 2, (AppThemeTitleBar) bindings[1], (MultipleStatusView) bindings[2], (TabLayout) bindings[3], (ViewPager2) bindings[4], (ImageView) bindings[5]);
        // Clears the binding tags that mapBindings relied on, so the views are not matched again.
        for (int i = 0; i < 6; i++) ((View) bindings[i]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit stands for every binding; any nonzero value means a pass is pending.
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
        if (BR.vm == variableId) {
            setVm((CourseBooksVm) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVm(@Nullable CourseBooksVm vm) {
        this.mVm = vm;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A change on either observed LiveData marks the whole layout dirty; returning true tells
        // the library to schedule a rebind.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared before the values are read, so a change that arrives during the
            // pass sets it again and leads to another pass.
            mDirtyFlags = 0;
        }
        CourseBooksVm vm = mVm;
        // Without a model both values are null, so the status view gets a null state and the
        // banner is hidden.
        LoadingViewState state = vm == null ? null : value(0, vm.getPullState());
        AdContentModel banner = vm == null ? null : value(1, vm.getMoreBanner());
        BindingAdapters.setStatus(stateView, state, null, null);
        ivMore.setVisibility(banner == null ? View.GONE : View.VISIBLE);
        if (banner != null) BindingAdapters.loadImage(ivMore, banner.getImg(), null);
        // The lambda holds the model read at this pass; a null model removes the listener.
        ivMore.setOnClickListener(vm == null ? null : v -> vm.moreBannerClick());
    }

    private <T> T value(int field, LiveData<T> live) {
        // Registers live under local field id field so that its changes reach onFieldChange; a
        // null live yields null.
        updateLiveDataRegistration(field, live);
        return live == null ? null : live.getValue();
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
