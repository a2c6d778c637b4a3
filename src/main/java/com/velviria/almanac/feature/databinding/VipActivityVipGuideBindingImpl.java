/*
 * Binds the guide screen's views to the vm variable. The product RecyclerView is decorated and set
 * up on the first bind, its visibility follows the size of vm.getPayPoints(), and the status view
 * follows vm.getPullState(). setVm and the two LiveData callbacks set bits in mDirtyFlags and
 * request a rebind. executeBindings later claims those bits under the lock and refreshes only the
 * affected views. Local field 0 is the pay-points LiveData and 1 the pull-state LiveData, the same
 * indices passed to updateLiveDataRegistration.
 */
package com.velviria.almanac.feature.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.route.BindingVariables;

import decoration.DecorationFactory;

public class VipActivityVipGuideBindingImpl extends VipActivityVipGuideBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Fourteen views are found by id at slots 3 to 16; slots 0, 1 and 2 (root, status view and
        // product list) are found by their layout tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.velviria.almanac.feature.R.id.statusView, 3);
        sViewsWithIds.put(com.velviria.almanac.feature.R.id.cardView, 4);
        sViewsWithIds.put(com.velviria.almanac.feature.R.id.ivImg, 5);
        sViewsWithIds.put(com.velviria.almanac.feature.R.id.videoPlayer, 6);
        sViewsWithIds.put(com.velviria.almanac.feature.R.id.btnBuy, 7);
        sViewsWithIds.put(com.velviria.almanac.feature.R.id.btnVipProtocol, 8);
        sViewsWithIds.put(com.velviria.almanac.feature.R.id.tvDesc, 9);
        sViewsWithIds.put(com.velviria.almanac.feature.R.id.ivClose, 10);
        sViewsWithIds.put(com.velviria.almanac.feature.R.id.clAnim, 11);
        sViewsWithIds.put(com.velviria.almanac.feature.R.id.ivStar, 12);
        sViewsWithIds.put(com.velviria.almanac.feature.R.id.switchAnimView, 13);
        sViewsWithIds.put(com.velviria.almanac.feature.R.id.tvTips1, 14);
        sViewsWithIds.put(com.velviria.almanac.feature.R.id.tvTips2, 15);
        sViewsWithIds.put(com.velviria.almanac.feature.R.id.tvTips3, 16);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public VipActivityVipGuideBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seventeen slots cover indices 0 to 16.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private VipActivityVipGuideBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The count 2 reserves the two LiveData observer slots; the order of the casts follows the
        // parent constructor's parameters, not the slot numbers.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[5]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.galravan.widget.multiple.MultipleStatusView) bindings[1]
            , (oms.mmc.fastlist.view.StatusBarHeightView) bindings[3]
            , (com.velviria.almanac.widget.SwitchAnimView) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (com.velviria.almanac.widget.view.MyVideoPlayer) bindings[6]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the three tag-found views are cleared; the others were found by id.
        this.rvProduct.setTag(null);
        this.stateView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The initial-bind bit 0x10 is in 0x15, 0x16 and the 0x10 test, so every step of
                // executeBindings runs, including the RecyclerView setup.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false; a value of the wrong type fails at the cast.
        if (BindingVariables.productAdapter == variableId) {
            setProductAdapter((com.velviria.almanac.base.adapter.BaseMultiTypeAdapter) variable);
        }
        else if (BindingVariables.vm == variableId) {
            setVm((com.velviria.almanac.feature.vip.vm.VipGuideVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProductAdapter(@Nullable com.velviria.almanac.base.adapter.BaseMultiTypeAdapter ProductAdapter) {
        // Stores the value for getProductAdapter without setting a dirty bit or requesting a
        // rebind.
        this.mProductAdapter = ProductAdapter;
    }
    @Override
    public void setVm(@Nullable com.velviria.almanac.feature.vip.vm.VipGuideVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x4 is in both 0x15 and 0x16, so a new vm re-reads and re-registers both
            // LiveData fields.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids other than 0 and 1 report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVmPayPoints((androidx.lifecycle.MutableLiveData<java.util.List<com.velviria.almanac.feature.vip.bean.VipProduct>>) object, fieldId);
            case 1 :
                return onChangeVmPullState((androidx.lifecycle.MutableLiveData<app.loadingstate.LoadingViewState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmPayPoints(androidx.lifecycle.MutableLiveData<java.util.List<com.velviria.almanac.feature.vip.bean.VipProduct>> VmPayPoints, int fieldId) {
        // Only a whole-value change counts; returning true lets the base class schedule the
        // rebind.
        if (fieldId == BindingVariables.all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPullState(androidx.lifecycle.MutableLiveData<app.loadingstate.LoadingViewState> VmPullState, int fieldId) {
        if (fieldId == BindingVariables.all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means bits raised during this pass trigger
            // another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int vmPayPointsSize = 0;
        androidx.lifecycle.MutableLiveData<app.loadingstate.LoadingViewState> vmPullState = null;
        com.velviria.almanac.feature.vip.vm.VipGuideVM vm = mVm;
        java.util.List<com.velviria.almanac.feature.vip.bean.VipProduct> vmPayPoints = null;
        app.loadingstate.LoadingViewState vmPullStateGetValue = null;
        androidx.lifecycle.MutableLiveData<java.util.List<com.velviria.almanac.feature.vip.bean.VipProduct>> vmPayPoints1 = null;

        if ((dirtyFlags & 0x17L) != 0) {
            // read vm.payPoints
            if ((dirtyFlags & 0x15L) != 0) {
                    if (vm != null) {
                        // read vm.payPoints
                        vmPayPoints1 = vm.getPayPoints();
                    }
                    // Passing null when vm is null removes any observer left on the old pay-points
                    // LiveData.
                    updateLiveDataRegistration(0, vmPayPoints1);

                    // A null LiveData or a null value leaves the list null, and the size below
                    // becomes 0. Example: three products give 3, so true is passed to
                    // setVisibleOrGone; an empty or missing list passes false.
                    if (vmPayPoints1 != null) {
                        // read vm.payPoints.getValue()
                        vmPayPoints = vmPayPoints1.getValue();
                    }


                    // read vm.payPoints.getValue().size()
                    vmPayPointsSize = ((vmPayPoints) != null) ? (vmPayPoints).size() : 0;
            }
            // read vm.pullState
            if ((dirtyFlags & 0x16L) != 0) {
                    if (vm != null) {
                        // read vm.pullState
                        vmPullState = vm.getPullState();
                    }
                    // Example: a pull-state change alone sets 0x2, which misses 0x15 but hits
                    // 0x16, so only this branch and the status-view update run.
                    updateLiveDataRegistration(1, vmPullState);

                    if (vmPullState != null) {
                        // read vm.pullState.getValue()
                        vmPullStateGetValue = vmPullState.getValue();
                    }
            }
        }
        // Only the initial-bind bit reaches this block, so the decoration and RecyclerView setup
        // run on the first pass and after invalidateAll, not on data changes.
        if ((dirtyFlags & 0x10L) != 0) {

            com.velviria.almanac.expansion.BindingAdapters.addItemDecoration(this.rvProduct, DecorationFactory.INSTANCE.linearDecoration(10.0F));
            com.velviria.almanac.expansion.BindingAdapters.setupRecyclerView(this.rvProduct, null);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            com.velviria.almanac.expansion.BindingAdapters.setVisibleOrGone(this.rvProduct, vmPayPointsSize > 0);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            com.velviria.almanac.expansion.BindingAdapters.bindPullState(this.stateView, vmPullStateGetValue, null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.payPoints
        flag 1 (0x2L): vm.pullState
        flag 2 (0x4L): vm
        flag 3 (0x8L): productAdapter
        flag 4 (0x10L): initial bind
    flag mapping end*/
}
