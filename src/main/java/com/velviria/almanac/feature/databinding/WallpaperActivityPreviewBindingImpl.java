/*
 * Observes five LiveData values on a WallpaperVm: the items, the selected wallpaper, two
 * SparseArrays of drawables and the pull state. It writes them in one pass into the list, the name
 * text, the background, the eight ivGan and ivZhi images and the status view. The vm and adapter
 * setters call invalidateAll, and any LiveData change makes onFieldChange return true; both set
 * every dirty bit, so executeBindings rewrites everything. Each pass also re-registers the
 * observers on the current view model, so setting a new one moves the observation over.
 */
package com.velviria.almanac.feature.databinding;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.loadingstate.LoadingViewState;
import app.route.BindingVariables;
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import com.velviria.almanac.expansion.BindingAdapters;
import com.velviria.almanac.feature.wallpaper.bean.Wallpaper;
import com.velviria.almanac.feature.wallpaper.vm.WallpaperVm;

import java.util.List;

/**
 * Binds the variables of wallpaper_activity_preview onto its views: the list of wallpapers, the chosen one's
 * ground and name, the user's four pillars as stem and branch signs, and the page state. Every change of a
 * variable or of an observed LiveData rebinds the page.
 */
public class WallpaperActivityPreviewBindingImpl extends WallpaperActivityPreviewBinding {

    public WallpaperActivityPreviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five observable slots, one per LiveData registered in executeBindings; the parent
        // constructor looks the views up by id, so no mapped array is built.
        super(bindingComponent, root, 5);
        // Clears any tag on the root before the binding stores itself there.
        root.setTag(null);
        setRootTag(root);
        // The first binding runs with null variables, so the list gets no items and every image is
        // cleared.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = -1L;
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
        // Accepts the vm and adapter ids from BindingVariables; any other id returns false.
        if (BindingVariables.vm == variableId) {
            setVm((WallpaperVm) variable);
            return true;
        }
        if (BindingVariables.adapter == variableId) {
            setAdapter((BaseMultiTypeAdapter) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVm(@Nullable WallpaperVm vm) {
        this.mVm = vm;
        // invalidateAll both sets every dirty bit and requests the rebind.
        invalidateAll();
    }

    @Override
    public void setAdapter(@Nullable BaseMultiTypeAdapter adapter) {
        this.mAdapter = adapter;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 to 4 stand for the items, the selection, gan, zhi and the pull state; a change
        // on any of them forces a full rebind.
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        List<Wallpaper> items = null;
        Wallpaper selected = null;
        SparseArray<Drawable> gan = null;
        SparseArray<Drawable> zhi = null;
        LoadingViewState state = null;
        if (mVm != null) {
            // Registration order fixes the slot number that onFieldChange receives for each
            // LiveData.
            updateLiveDataRegistration(0, mVm.getItems());
            updateLiveDataRegistration(1, mVm.getSelectWallpaper());
            updateLiveDataRegistration(2, mVm.getTiangan());
            updateLiveDataRegistration(3, mVm.getDizhi());
            updateLiveDataRegistration(4, mVm.getPullState());
            items = mVm.getItems().getValue();
            selected = mVm.getSelectWallpaper().getValue();
            gan = mVm.getTiangan().getValue();
            zhi = mVm.getDizhi().getValue();
            state = mVm.getPullState().getValue();
        }
        // A new horizontal LinearLayoutManager is built on every pass; bindRecyclerItems decides
        // whether it replaces the list's current one.
        BindingAdapters.bindRecyclerItems(this.rvList, mAdapter, items,
                new LinearLayoutManager(getRoot().getContext(), RecyclerView.HORIZONTAL, false));
        // Refreshes the whole list whenever there is both an adapter and a list, even when only
        // another LiveData changed.
        if (mAdapter != null && items != null) mAdapter.notifyDataSetChanged();
        this.tvName.setText(selected == null ? null : selected.getName());
        // Only a non-null colour string changes the background, so a selection without a colour
        // keeps the previous one; Color.parseColor accepts forms such as "#RRGGBB" and throws
        // IllegalArgumentException on a string it cannot parse.
        if (selected != null && selected.getColor() != null) this.drawView.setBackgroundColor(Color.parseColor(selected.getColor()));
        // Index i reads key i of each SparseArray, and a missing key gives null, which clears that
        // image; for example, a gan array holding keys 0 and 1 fills ivGan[0] and ivGan[1] and
        // blanks ivGan[2] and ivGan[3].
        for (int i = 0; i < 4; i++) {
            this.ivGan[i].setImageDrawable(gan == null ? null : gan.get(i));
            this.ivZhi[i].setImageDrawable(zhi == null ? null : zhi.get(i));
        }
        // The status view is updated last, after the content views.
        BindingAdapters.bindPullState(this.stateView, state, null, null);
    }

    /**
     * All bits set means a full rebind is pending and zero means the views are current; access
     * holds this binding's monitor.
     */
    private long mDirtyFlags = -1L;
}
