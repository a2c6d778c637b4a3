/*
 * Fills the VIP sale layout from a VipSaleVM and three adapters. Setters and three LiveData
 * observers (page items, sale data, pull state) only set bits in mDirtyFlags and request a rebind.
 * executeBindings takes and clears the bits, reads the LiveData values it needs, re-registers
 * observers and derives visibility flags from list sizes. The second product list is shown only
 * when the sale data has pay points and the page items are not empty. That check needs an extra
 * read of the page items inside executeBindings. Both status views follow the same pull state.
 */
package com.velviria.almanac.feature.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.drakeet.multitype.MultiTypeAdapter;
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import com.velviria.almanac.expansion.BindingAdapters;
import com.velviria.almanac.feature.R;

import app.loadingstate.LoadingViewState;

import app.route.BindingVariables;

import decor.DecorationFactory;

/**
 * Bits: 0x1 page items, 0x2 sale data, 0x4 pull state, 0x10 vm, 0x20 page adapter, 0x40 product
 * adapter, 0x80 full invalidate. 0x100 and 0x200 are set only on the local copy inside
 * executeBindings.
 */
public class VipFmVipSaleBindingImpl extends VipFmVipSaleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Six views are looked up by id in slots 7 to 12. Slots 0 to 6 hold the root and the six
        // views whose tags the constructor clears, thirteen slots in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 7);
        sViewsWithIds.put(R.id.btnBuy, 8);
        sViewsWithIds.put(R.id.btnVipProtocol, 9);
        sViewsWithIds.put(R.id.tvManageSub, 10);
        sViewsWithIds.put(R.id.tvDesc, 11);
        sViewsWithIds.put(R.id.clBottom, 12);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout layoutRoot;

    public VipFmVipSaleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private VipFmVipSaleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observable local fields: slot 0 page items, 1 sale data, 2 pull state. The casts must
        // follow the base constructor's parameter order; for example, bindings[8] is btnBuy and
        // bindings[6] is btnVipBuy2.
        super(bindingComponent, root, 3
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.galravan.widget.multiple.MultipleStatusView) bindings[1]
            , (com.galravan.widget.multiple.MultipleStatusView) bindings[4]
            , (com.velviria.almanac.widget.AppThemeTitleBar) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            );
        this.btnVipBuy2.setTag(null);
        this.layoutRoot = (android.widget.LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.rvPage.setTag(null);
        this.rvProduct.setTag(null);
        this.rvProduct2.setTag(null);
        this.stateView.setTag(null);
        this.stateView1.setTag(null);
        setRootTag(root);
        // Sets 0x80 so the first pass also runs the recycler setup.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not ORed: every mask tested below, apart from the derived 0x200,
                // includes 0x80.
                mDirtyFlags = 0x80L;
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
        // Four ids are accepted, including the weal adapter, whose setter only stores the
        // reference.
        if (BindingVariables.wealAdapter == variableId) {
            setWealAdapter((BaseMultiTypeAdapter) variable);
        }
        else if (BindingVariables.vm == variableId) {
            setVm((com.velviria.almanac.feature.vip.vm.VipSaleVM) variable);
        }
        else if (BindingVariables.pageAdapter == variableId) {
            setPageAdapter((com.drakeet.multitype.MultiTypeAdapter) variable);
        }
        else if (BindingVariables.productAdapter == variableId) {
            setProductAdapter((BaseMultiTypeAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.velviria.almanac.feature.vip.vm.VipSaleVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x10 is in every data mask, so a new view model re-registers all three LiveData
            // observers and recomputes every visibility.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingVariables.vm);
        super.requestRebind();
    }
    @Override
    public void setPageAdapter(@Nullable MultiTypeAdapter PageAdapter) {
        this.mPageAdapter = PageAdapter;
        synchronized(this) {
            // 0x20 is only in 0xb1, so a new page adapter rebinds rvPage without recomputing
            // btnVipBuy2's visibility.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BindingVariables.pageAdapter);
        super.requestRebind();
    }
    @Override
    public void setProductAdapter(@Nullable BaseMultiTypeAdapter ProductAdapter) {
        this.mProductAdapter = ProductAdapter;
        synchronized(this) {
            // 0x40 reaches 0xd3, 0xd2 and 0xc0: both product lists get the new adapter, and the
            // sale data is read again to supply rvProduct's list.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BindingVariables.productAdapter);
        super.requestRebind();
    }
    @Override
    public void setWealAdapter(@Nullable BaseMultiTypeAdapter WealAdapter) {
        // Unlike the other setters, this marks no dirty bit and requests no rebind.
        this.mWealAdapter = WealAdapter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match updateLiveDataRegistration: 0 page items, 1 sale data, 2 pull
        // state.
        switch (localFieldId) {
            case 0 :
                return onChangeVmPageItems((androidx.lifecycle.MutableLiveData<java.util.List<oms.mmc.repository.dto.model.AdBlockModel>>) object, fieldId);
            case 1 :
                return onChangeVmVipSaleData((androidx.lifecycle.MutableLiveData<com.velviria.almanac.feature.vip.bean.VipIntroData>) object, fieldId);
            case 2 :
                return onChangeVmPullState((androidx.lifecycle.MutableLiveData<LoadingViewState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmPageItems(androidx.lifecycle.MutableLiveData<java.util.List<oms.mmc.repository.dto.model.AdBlockModel>> VmPageItems, int fieldId) {
        // Only a whole-value change (_all) counts; returning true asks the base class to rebind.
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmVipSaleData(androidx.lifecycle.MutableLiveData<com.velviria.almanac.feature.vip.bean.VipIntroData> VmVipSaleData, int fieldId) {
        // 0x2 reaches both product list visibilities and rvProduct's data.
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPullState(androidx.lifecycle.MutableLiveData<LoadingViewState> VmPullState, int fieldId) {
        // 0x4 is only in 0x94, so a pull-state change touches just the two status views.
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so changes made during the pass set new
        // bits for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.velviria.almanac.feature.vip.vm.VipSaleVM vm = mVm;
        com.drakeet.multitype.MultiTypeAdapter pageAdapter = mPageAdapter;
        com.velviria.almanac.base.adapter.BaseMultiTypeAdapter productAdapter = mProductAdapter;
        boolean productList2Visible = false;
        java.util.List<oms.mmc.repository.dto.model.AdBlockModel> vmPageItemsGetValue = null;
        int vmPageItemsGetValueSize = 0;
        com.velviria.almanac.feature.vip.bean.VipIntroData vmVipSaleDataGetValue = null;
        java.util.List<com.velviria.almanac.feature.vip.bean.VipProduct> vmVipSaleDataGetValuePayPoint = null;
        LoadingViewState vmPullStateGetValue = null;
        boolean vmPageItemsNotEmpty = false;
        boolean vmVipSaleDataPayPointNotEmpty = false;
        androidx.lifecycle.LiveData<java.util.List<oms.mmc.repository.dto.model.AdBlockModel>> vmPageItems = null;
        androidx.lifecycle.LiveData<com.velviria.almanac.feature.vip.bean.VipIntroData> vmVipSaleData = null;
        androidx.lifecycle.LiveData<LoadingViewState> vmPullState = null;

        // 0xf7 covers every input bit listed above.
        if ((dirtyFlags & 0xf7L) != 0) {


            // 0xb1 means invalidate, page adapter, vm or page items.
            if ((dirtyFlags & 0xb1L) != 0) {

                    // read vm != null
                    boolean vmJavaLangObjectNull = false;
                    // read vm
                    com.velviria.almanac.feature.vip.vm.VipSaleVM vm1 = vm;


                    vmJavaLangObjectNull = (vm1) != (null);
                    if (vmJavaLangObjectNull) {


                        vmPageItems = vm1.getPageItems();
                    }


                    // Runs even with a null LiveData, which removes the slot 0 observer left by an
                    // earlier view model.
                    updateLiveDataRegistration(0, vmPageItems);


                    if (vmPageItems != null) {
                        // read vm.pageItems.getValue()
                        vmPageItemsGetValue = vmPageItems.getValue();
                    }


                    // 0x91 leaves out the page adapter, since an adapter change cannot alter the
                    // item count.
                    if ((dirtyFlags & 0x91L) != 0) {

                        if (vmPageItemsGetValue != null) {
                            // read vm.pageItems.getValue().size()
                            vmPageItemsGetValueSize = vmPageItemsGetValue.size();
                        }


                        // A null list counts as size 0, so btnVipBuy2 is given false.
                        vmPageItemsNotEmpty = (vmPageItemsGetValueSize) > (0);
                    }
            }
            // 0xd3 includes page items (0x1) because the pay-point check below feeds rvProduct2's
            // visibility, which depends on both lists. It includes the product adapter (0x40)
            // because rvProduct is bound with the pay-point list.
            if ((dirtyFlags & 0xd3L) != 0) {



                    // read vm != null
                    boolean vmJavaLangObjectNull = false;
                    // read vm
                    com.velviria.almanac.feature.vip.vm.VipSaleVM vm1 = vm;


                    vmJavaLangObjectNull = (vm1) != (null);
                    if (vmJavaLangObjectNull) {


                        vmVipSaleData = vm1.getVipSaleData();
                    }


                    updateLiveDataRegistration(1, vmVipSaleData);


                    if (vmVipSaleData != null) {
                        // read vm.vipSaleData.getValue()
                        vmVipSaleDataGetValue = vmVipSaleData.getValue();
                    }


                    if (vmVipSaleDataGetValue != null) {
                        // read vm.vipSaleData.getValue().pay_point
                        vmVipSaleDataGetValuePayPoint = vmVipSaleDataGetValue.getPay_point();
                    }


                // 0x93 means invalidate, vm, sale data or page items. Pay points count as empty
                // when the sale data, its value or the list is null.
                if((dirtyFlags & 0x93L) != 0) {
                    // read vm.vipSaleData.getValue().pay_point.size() > 0
                    vmVipSaleDataPayPointNotEmpty = ((vmVipSaleDataGetValuePayPoint) != null ? vmVipSaleDataGetValuePayPoint.size() : 0) > 0;
                    if(vmVipSaleDataPayPointNotEmpty) {
                            // 0x200 triggers the page-item read after the batch; 0x100 marks the
                            // empty case.
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            }
            // 0x94 means invalidate, vm or pull state.
            if ((dirtyFlags & 0x94L) != 0) {



                    // read vm != null
                    boolean vmJavaLangObjectNull = false;
                    // read vm
                    com.velviria.almanac.feature.vip.vm.VipSaleVM vm1 = vm;


                    vmJavaLangObjectNull = (vm1) != (null);
                    if (vmJavaLangObjectNull) {


                        vmPullState = vm1.getPullState();
                    }


                    updateLiveDataRegistration(2, vmPullState);


                    if (vmPullState != null) {
                        // read vm.pullState.getValue()
                        vmPullStateGetValue = vmPullState.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x200L) != 0) {
            // pay points are present, so the page items are read again
            if (vm != null) {
                // Needed because the sale data can be dirty on its own: with dirtyFlags 0x2 the
                // 0xb1 block is skipped and vmPageItemsNotEmpty would still be false. For example,
                // 2 pay points and 3 page items give 0x2|0x200, this block finds size 3, and
                // rvProduct2 receives true.
                vmPageItems = vm.getPageItems();
            }
            // Registering slot 0 again keeps page-item changes observed even when only the sale
            // data started this pass.
            updateLiveDataRegistration(0, vmPageItems);
            if (vmPageItems != null) {
                vmPageItemsGetValue = vmPageItems.getValue();
            }
            vmPageItemsGetValueSize = vmPageItemsGetValue != null ? vmPageItemsGetValue.size() : 0;
            vmPageItemsNotEmpty = vmPageItemsGetValueSize > 0;
        }
        // productList2Visible stays false unless pay points exist. For example, 2 pay points with
        // 0 page items give false, and 0 pay points give false whatever the page items.
        if ((dirtyFlags & 0x93L) != 0 && vmVipSaleDataPayPointNotEmpty) {
            productList2Visible = vmPageItemsNotEmpty;
        }
        if ((dirtyFlags & 0x91L) != 0) {

            BindingAdapters.setVisibleOrGone(this.btnVipBuy2, vmPageItemsNotEmpty);
        }
        if ((dirtyFlags & 0x80L) != 0) {

            // Runs only when 0x80 is set, that is on invalidateAll, including the constructor's
            // call; both product grids get a decoration built with the same arguments.
            BindingAdapters.setupRecyclerView(this.rvPage, null);
            BindingAdapters.addItemDecoration(this.rvProduct, DecorationFactory.INSTANCE.createGridDecoration(10f, 5f));
            BindingAdapters.setupRecyclerView(this.rvProduct, null);
            BindingAdapters.addItemDecoration(this.rvProduct2, DecorationFactory.INSTANCE.createGridDecoration(10f, 5f));
            BindingAdapters.setupRecyclerView(this.rvProduct2, null);
        }
        if ((dirtyFlags & 0xb1L) != 0) {

            // rvPage takes the page adapter together with the page item list, which is null when
            // there is no view model.
            BindingAdapters.bindRecyclerList(this.rvPage, pageAdapter, vmPageItemsGetValue, null);
        }
        if ((dirtyFlags & 0x92L) != 0) {

            // rvProduct's visibility follows the pay-point flag alone, unlike rvProduct2.
            BindingAdapters.setVisibleOrGone(this.rvProduct, vmVipSaleDataPayPointNotEmpty);
        }
        if ((dirtyFlags & 0xd2L) != 0) {

            BindingAdapters.bindRecyclerList(this.rvProduct, productAdapter, vmVipSaleDataGetValuePayPoint, null);
        }
        if ((dirtyFlags & 0x93L) != 0) {

            BindingAdapters.setVisibleOrGone(this.rvProduct2, productList2Visible);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            // rvProduct2 shares productAdapter with rvProduct but is passed a null list, so it is
            // rebound only on an adapter change or a full invalidate.
            BindingAdapters.bindRecyclerList(this.rvProduct2, productAdapter, null, null);
        }
        if ((dirtyFlags & 0x94L) != 0) {

            // Both status views get the same state value, which is null when there is no view
            // model.
            BindingAdapters.bindPullState(this.stateView, vmPullStateGetValue, null, null);
            BindingAdapters.bindPullState(this.stateView1, vmPullStateGetValue, null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
