/*
 * Fills the dream details page from DreamDetailsViewModel. Each pass registers observers on four
 * LiveData values of the model and reads their current values. It then writes the keyword and
 * description text, a line cap, the lock panel visibility and the load state. When an observed
 * LiveData changes, onFieldChange marks the binding dirty and the next pass redoes the whole
 * update; setVm does the same when the model is replaced.
 */
package com.velviria.almanac.feature.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import oms.mmc.fast.BR;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.loadingstate.LoadingViewState;
import com.velviria.almanac.bean.dream.Dream;
import com.velviria.almanac.feature.FeatureBindingAdapters;
import com.velviria.almanac.feature.dream.vm.DreamDetailsViewModel;
import com.velviria.almanac.widget.AppThemeTitleBar;
import com.velviria.almanac.widget.BaseLoadView;

/**
 * Binds the variables of dream_ui_details onto its views; every change of a variable or of an observed
 * LiveData rebinds the page.
 */
public class DreamUiDetailsBindingImpl extends DreamUiDetailsBinding {

    public DreamUiDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 8 is the root plus the seven child views cast in the next constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, null));
    }

    private DreamUiDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields, matching LiveData slots 0 to 3 registered in executeBindings.
        super(bindingComponent, root, 4, (AppThemeTitleBar) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (LinearLayout) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (BaseLoadView) bindings[7]);
        ((View) bindings[0]).setTag(null);
        this.vTitleBar.setTag(null);
        this.tvTitle.setTag(null);
        this.tvDescription.setTag(null);
        this.vLock.setTag(null);
        this.btnAdvert.setTag(null);
        this.btnVip.setTag(null);
        this.vLoadView.setTag(null);
        setRootTag(root);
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
        // Only the vm id is recognised; any other id returns false so the caller knows it was not
        // applied.
        if (BR.vm == variableId) {
            setVm((DreamDetailsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVm(@Nullable DreamDetailsViewModel vm) {
        this.mVm = vm;
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        super.requestRebind();
    }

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
            mDirtyFlags = 0;
        }
        Dream data = null;
        Boolean unlocked = null;
        Integer maxLines = null;
        LoadingViewState state = null;
        if (mVm != null) {
            // Each LiveData keeps a fixed slot number; registering a different LiveData on the
            // same slot replaces the observer held there. Slots are refreshed only while a model
            // is set.
            updateLiveDataRegistration(0, mVm.getDreamData());
            updateLiveDataRegistration(1, mVm.isUnLock());
            updateLiveDataRegistration(2, mVm.getMaxLines());
            updateLiveDataRegistration(3, mVm.getPullState());
            data = mVm.getDreamData().getValue();
            unlocked = mVm.isUnLock().getValue();
            maxLines = mVm.getMaxLines().getValue();
            state = mVm.getPullState().getValue();
        }
        this.tvTitle.setText(data == null ? null : data.getKeyword());
        this.tvDescription.setText(data == null ? null : data.getDescription());
        // A null maxLines means no cap: Integer.MAX_VALUE lets the description show in full, while
        // a value of 3 would cut it to three lines.
        this.tvDescription.setMaxLines(maxLines == null ? Integer.MAX_VALUE : maxLines);
        // Only an explicit TRUE hides the lock panel; null or false, for example before the model
        // posts a value, keeps it visible.
        this.vLock.setVisibility(Boolean.TRUE.equals(unlocked) ? View.GONE : View.VISIBLE);
        FeatureBindingAdapters.loadState(this.vLoadView, state);
    }

    private long mDirtyFlags = -1L;
}
