/*
 * Keeps the health page's load state and list decoration in step with its two variables through a
 * bit mask of dirty flags. 0x1 marks a pullState change, 0x2 a new view model, 0x4 a new
 * decoration and 0x8 a full rebind. Setters and the LiveData observer only set bits and request a
 * rebind. executeBindings later takes the bits and runs each step whose mask they touch.
 */
package com.velviria.almanac.health.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import oms.mmc.fast.BR;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.base.enum_.LoadingState;
import app.loadingstate.LoadingViewState;
import com.velviria.almanac.health.vm.HealthViewModel;
import com.velviria.almanac.widget.AppThemeTitleBar;
import com.velviria.almanac.widget.BaseLoadView;

/**
 * Binds alc_health_listview: the health page: its backdrop, its title bar, the list (with the item decoration)
 * and the load state (the view model's pullState).
 */
public class AlcHealthListviewBindingImpl extends AlcHealthListviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the bindings array that mapBindings fills; slot 0 is
        // the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.velviria.almanac.health.R.id.ivPictureBg, 1);
        sViewsWithIds.put(com.velviria.almanac.health.R.id.titleBar, 2);
        sViewsWithIds.put(com.velviria.almanac.health.R.id.rvContent, 3);
        sViewsWithIds.put(com.velviria.almanac.health.R.id.stateView, 4);
    }

    public AlcHealthListviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private AlcHealthListviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field 0 is the slot executeBindings uses to observe the view model's pullState
        // LiveData.
        super(bindingComponent, root, 1, (ImageView) bindings[1], (AppThemeTitleBar) bindings[2], (RecyclerView) bindings[3], (BaseLoadView) bindings[4]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets 0x8 so that the first executeBindings runs all three steps.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is part of every mask used in executeBindings (0xA, 0xC and 0xB), so a full
            // rebind redoes each step.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids other than vm and itemDecoration return false, so the caller can tell that this
        // layout has no such variable.
        if (BR.vm == variableId) {
            setVm((HealthViewModel) variable);
            return true;
        }
        if (BR.itemDecoration == variableId) {
            setItemDecoration((RecyclerView.ItemDecoration) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVm(@Nullable HealthViewModel value) {
        this.mVm = value;
        synchronized(this) {
            // Bit 0x2 re-registers the pullState observer (mask 0xA) and redraws the load state
            // (mask 0xB).
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setItemDecoration(@Nullable RecyclerView.ItemDecoration value) {
        this.mItemDecoration = value;
        synchronized(this) {
            // Bit 0x4 only reaches the decoration step (mask 0xC).
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.itemDecoration);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the pullState LiveData. Its change sets 0x1, which only mask 0xB contains, so
        // only the state view is redrawn.
        if (localFieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are read and cleared under the lock, so a change that arrives during
            // binding sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HealthViewModel vm = mVm;
        if ((dirtyFlags & 0xAL) != 0) {
            // Moves the observer in slot 0 to the new view model's pullState; a null view model
            // leaves slot 0 observing nothing.
            updateLiveDataRegistration(0, vm == null ? null : vm.getPullState());
        }
        // The decoration is added only while the list has none, so rebinds do not stack copies. A
        // different decoration set later, while one is present, is not added.
        if ((dirtyFlags & 0xCL) != 0 && mItemDecoration != null && this.rvContent.getItemDecorationCount() == 0) {
            this.rvContent.addItemDecoration(mItemDecoration);
        }
        if ((dirtyFlags & 0xBL) != 0) {
            // A null view model or a null state value shows loading. For example, a state of ERROR
            // with message "m" calls showError("m"), and any state other than LOADING or ERROR
            // shows the content.
            LoadingViewState state = vm == null ? null : vm.getPullState().getValue();
            if (state == null || state.getLoadingState() == LoadingState.LOADING) {
                this.stateView.showLoading(null);
            } else if (state.getLoadingState() == LoadingState.ERROR) {
                this.stateView.showError(state.getMessage(), null, null, null);
            } else {
                this.stateView.showContent();
            }
        }
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x8 before any
     * binding runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
