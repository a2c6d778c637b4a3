/*
 * Projects a GarraTixDecodeVm onto the result views. Each setter call or LiveData emission sets
 * mDirtyFlags to -1 and schedules a rebind. executeBindings resets the flags, observes six
 * LiveData sources under ids 0 to 5, and writes the title, poem, explanation, three lists and load
 * state. An unlock flag decides whether the explanation or the lock panel is shown. Because no
 * single dirty bit is checked, every pass rewrites all bound views.
 */
package com.velviria.almanac.feature.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import oms.mmc.fast.BR;
import com.velviria.almanac.feature.R;
import com.velviria.almanac.widget.AppThemeTitleBar;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;
import android.widget.LinearLayout;
import com.velviria.almanac.widget.BaseLoadView;
import com.velviria.almanac.feature.FeatureBindingAdapters;
import app.loadingstate.LoadingViewState;
import com.velviria.almanac.feature.garratix.bean.GarraTixDetailX;
import com.velviria.almanac.feature.garratix.bean.GarraTixDetails;
import java.util.List;
import com.velviria.almanac.feature.garratix.adapter.GarraTixDecodeVipIntroAdapter;
import com.velviria.almanac.feature.garratix.adapter.GarraTixMainNewTitleAdapter;
import com.velviria.almanac.feature.garratix.adapter.GarraTixDecodeGodAdapter;
import com.velviria.almanac.feature.garratix.vm.GarraTixDecodeVm;

/**
 * Binds the variables of garratix_ui_result onto its views: the drawn lot, its verse, and its reading once unlocked; every change of a variable or of an observed
 * LiveData rebinds it.
 */
public class GarratixUiResultBindingImpl extends GarratixUiResultBinding {

    /**
     * mapBindings gathers 12 entries, and indices 1 to 11 fill the view fields in constructor
     * order.
     */
    public GarratixUiResultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, null));
    }

    private GarratixUiResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 bounds the local field ids; executeBindings registers 0 to 5.
        super(bindingComponent, root, 6, (AppThemeTitleBar) bindings[1], (TextView) bindings[2], (RecyclerView) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (LinearLayout) bindings[6], (RecyclerView) bindings[7], (TextView) bindings[8], (TextView) bindings[9], (RecyclerView) bindings[10], (BaseLoadView) bindings[11]);
        ((View) bindings[0]).setTag(null);
        this.vTitleBar.setTag(null);
        this.tvTitle.setTag(null);
        this.rvLevel.setTag(null);
        this.tvPoem.setTag(null);
        this.tvExplain.setTag(null);
        this.vLock.setTag(null);
        this.rvVipIntro.setTag(null);
        this.btnVideoUnLock.setTag(null);
        this.btnVipUnLock.setTag(null);
        this.rvGods.setTag(null);
        this.vLoadView.setTag(null);
        // setRootTag ties the binding to root for later lookup through DataBindingUtil, and
        // invalidateAll schedules the first bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // -1 marks every bit dirty.
            mDirtyFlags = -1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true until executeBindings has reset the flags to 0.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.vm is dispatched; the three adapters have to be set through their own setters,
        // and any other id returns false.
        if (BR.vm == variableId) {
            setVm((GarraTixDecodeVm) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVm(@Nullable GarraTixDecodeVm vm) {
        this.mVm = vm;
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        // The rebind is deferred to a later frame, so setting the vm and all three adapters in a
        // row costs a single pass.
        super.requestRebind();
    }

    @Override
    public void setVipIntroAdapter(@Nullable GarraTixDecodeVipIntroAdapter vipIntroAdapter) {
        this.mVipIntroAdapter = vipIntroAdapter;
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        super.requestRebind();
    }

    @Override
    public void setLevelAdapter(@Nullable GarraTixMainNewTitleAdapter levelAdapter) {
        this.mLevelAdapter = levelAdapter;
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        super.requestRebind();
    }

    @Override
    public void setGodsAdapter(@Nullable GarraTixDecodeGodAdapter godsAdapter) {
        this.mGodsAdapter = godsAdapter;
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        super.requestRebind();
    }

    /**
     * Any registered LiveData emitting lands here; returning true makes the base class schedule a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the values are read, so an emission during this pass dirties the
            // binding again.
            mDirtyFlags = 0;
        }
        GarraTixDetails details = null;
        Boolean unlocked = null;
        List<String> level = null;
        List<String> intro = null;
        List<GarraTixDetailX> gods = null;
        LoadingViewState state = null;
        if (mVm != null) {
            // Re-registering each pass follows the vm if it swaps its LiveData objects;
            // observation needs a LifecycleOwner on the binding.
            updateLiveDataRegistration(0, mVm.getGarratixDetails());
            updateLiveDataRegistration(1, mVm.isUnLock());
            updateLiveDataRegistration(2, mVm.getQianLevel());
            updateLiveDataRegistration(3, mVm.getGarraTixVipIntro());
            updateLiveDataRegistration(4, mVm.getGodsList());
            updateLiveDataRegistration(5, mVm.getPullState());
            details = mVm.getGarratixDetails().getValue();
            unlocked = mVm.isUnLock().getValue();
            level = mVm.getQianLevel().getValue();
            intro = mVm.getGarraTixVipIntro().getValue();
            gods = mVm.getGodsList().getValue();
            state = mVm.getPullState().getValue();
        }
        // Both null and false count as locked; only Boolean.TRUE opens the explanation.
        boolean open = Boolean.TRUE.equals(unlocked);
        this.vTitleBar.setBarTitle(getRoot().getContext().getString(R.string.garratix_decode_title));
        this.tvTitle.setText(details == null ? null : details.getTitle());
        // Worked values: a level list of 3 entries passes 3, an empty list gives max(1, 0) = 1 and
        // a null list passes 1, so the argument is never below 1.
        FeatureBindingAdapters.listData(this.rvLevel, mLevelAdapter, level, Math.max(1, level == null ? 1 : level.size()));
        // The title, poem and explanation are all cleared to null while details has no value.
        this.tvPoem.setText(details == null ? null : details.getPoem());
        this.tvExplain.setText(details == null ? null : details.getExplain());
        // When open is true, tvExplain is shown and vLock hidden; when it is false the reverse
        // holds, so exactly one of them is visible after each pass.
        this.tvExplain.setVisibility(open ? View.VISIBLE : View.GONE);
        this.vLock.setVisibility(open ? View.GONE : View.VISIBLE);
        // 1 here and 2 below are fixed arguments to listData, and intro or gods may still be null.
        FeatureBindingAdapters.listData(this.rvVipIntro, mVipIntroAdapter, intro, 1);
        FeatureBindingAdapters.listData(this.rvGods, mGodsAdapter, gods, 2);
        // state is null before setVm or before the pull state LiveData has a value.
        FeatureBindingAdapters.loadState(this.vLoadView, state);
    }

    private long mDirtyFlags = -1L;
}
