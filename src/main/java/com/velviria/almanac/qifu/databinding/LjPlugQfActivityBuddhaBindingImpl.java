/*
 * Wires the prayer hall's top-bar taps to the view model and passes the layout's other views to
 * the base binding. Mapping finds tagged views at slots 0 to 7 and five more by id at slots 8 to
 * 12; slots 0 to 7 are kept in mClickViews, with slot 0 being the root. Each bind pass puts a new
 * CallbackListener on views 1 to 7, and a tap reaches the view model only while one is set.
 */
package com.velviria.almanac.qifu.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.opensource.svgaplayer.SVGAImageView;
import com.velviria.almanac.qifu.R;
import com.velviria.almanac.qifu.widget.IndicatorView;

import bindingcallback.CallbackListener;
import mmc.fortunetelling.pray.qifutai.viewmodel.BuddhaVM;
import oms.mmc.fast.BR;

/**
 * Binds the prayer hall's top bar on lj_plug_qf_activity_buddha to BuddhaVM.clickMainUI: back (0), more (1),
 * invite a god (2), my prayers (3), merit ranking (4), coins (5) and merit (6); tagged views 1 to 7 in that order.
 */
public class LjPlugQfActivityBuddhaBindingImpl extends LjPlugQfActivityBuddhaBinding implements CallbackListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with ids but no binding tag, mapped to slots 8 to 12 after the tagged ones.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.vACTVBuddha, 8);
        sViewsWithIds.put(R.id.vAIVCurtain, 9);
        sViewsWithIds.put(R.id.vIndicatorViewBuddha, 10);
        sViewsWithIds.put(R.id.vSIVScreen, 11);
        sViewsWithIds.put(R.id.vVP2Buddha, 12);
    }

    private final View[] mClickViews = new View[8];
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LjPlugQfActivityBuddhaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private LjPlugQfActivityBuddhaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 6 and 7 are both tagged click views and base-class fields, so they serve in both
        // roles.
        super(bindingComponent, root, 0, (AppCompatTextView) bindings[8], (AppCompatImageView) bindings[9],
                (AppCompatTextView) bindings[6], (AppCompatTextView) bindings[7], (IndicatorView) bindings[10],
                (SVGAImageView) bindings[11], (ViewPager2) bindings[12]);
        for (int i = 0; i < 8; i++) {
            mClickViews[i] = (View) bindings[i];
            mClickViews[i].setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
            setVm((BuddhaVM) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVm(@Nullable BuddhaVM vm) {
        this.mVm = vm;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The view model is not observed (local field count 0), so its changes never trigger a
        // rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Starts at 1 so the root at slot 0 gets no listener; each pass replaces the earlier
        // listeners with new ones that carry index i.
        for (int i = 1; i < 8; i++) {
            mClickViews[i].setOnClickListener(new CallbackListener(this, i));
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg0) {
        BuddhaVM vm = mVm;
        if (vm != null) {
            // Shifts the slot index down by one, so a tap on slot 3 sends clickMainUI(2); with no
            // view model the tap is dropped.
            vm.clickMainUI(sourceId - 1);
        }
    }
}
