/*
 * Concrete binding for the pay fragment. It maps the layout's views into a 23-slot array, hands
 * them to the parent fields, and keeps the views in step with four LiveData price strings on the
 * view model. Changes are tracked as bits in mDirtyFlags: setVm, LiveData updates and
 * invalidateAll set bits and request a rebind, and executeBindings later clears them, rereads only
 * the affected values and sets the matching texts. Four click listeners send taps on the pay areas
 * back through _internalCallbackOnClick to pay methods on the view model current at click time.
 */
package oms.mmc.fortunetelling.fate.elrevan2014.library.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvavan.elrevan.lib.system.viewmodel.ElreVanMingPanPayViewModel;

import adapter.ViewClickBinder;
import binding.DataBindingIds;
import callback.CallbackClickListener;

/**
 * Implements ClickCallback so each CallbackClickListener created below can call back into this
 * binding with its source id.
 */
public class FragmentMingpanPayBindingImpl extends FragmentMingpanPayBinding implements CallbackClickListener.ClickCallback {

        /**
         * Null, because the header at slot 12 is bound afterwards with
         * ElrevanMingpanMenuHeaderBinding.bind instead.
         */
        @Nullable
        private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
        @Nullable
        private static final android.util.SparseIntArray sViewsWithIds;
        static {
            sIncludes = null;
            // Views found by id alone go into slots 12 to 22 of the bindings array; slots 0 to 11
            // hold the views mapBindings finds through their binding tags. The constructor reads
            // all of them back by the same indexes.
            sViewsWithIds = new android.util.SparseIntArray();
            sViewsWithIds.put(oms.mmc.fortunetelling.fate.elrevan2014.library.R.id.vUserLayout, 12);
            sViewsWithIds.put(oms.mmc.fortunetelling.fate.elrevan2014.library.R.id.vTopBarView, 13);
            sViewsWithIds.put(oms.mmc.fortunetelling.fate.elrevan2014.library.R.id.vMingPanTitle, 14);
            sViewsWithIds.put(oms.mmc.fortunetelling.fate.elrevan2014.library.R.id.vMingPanLiuNianTitle, 15);
            sViewsWithIds.put(oms.mmc.fortunetelling.fate.elrevan2014.library.R.id.vVipPayLayoutBg, 16);
            sViewsWithIds.put(oms.mmc.fortunetelling.fate.elrevan2014.library.R.id.vVipPayTitle, 17);
            sViewsWithIds.put(oms.mmc.fortunetelling.fate.elrevan2014.library.R.id.vVipPayTip, 18);
            sViewsWithIds.put(oms.mmc.fortunetelling.fate.elrevan2014.library.R.id.vVipPayTip2, 19);
            sViewsWithIds.put(oms.mmc.fortunetelling.fate.elrevan2014.library.R.id.vVipPayTip3, 20);
            sViewsWithIds.put(oms.mmc.fortunetelling.fate.elrevan2014.library.R.id.vVipPayTip4, 21);
            sViewsWithIds.put(oms.mmc.fortunetelling.fate.elrevan2014.library.R.id.vVipPayTip5, 22);
        }
        // views
        @NonNull
        private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
        /**
         * The root (slot 0) and the container at slot 1 have no public field; they are held here
         * only for the tag clearing in the constructor.
         */
        @NonNull
        private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
        // listeners
        @Nullable
        private final android.view.View.OnClickListener mCallback4;
        /**
         * Click listeners for source ids 1 to 4, created once in the constructor and attached to
         * four layouts in executeBindings.
         */
        @Nullable
        private final android.view.View.OnClickListener mCallback2;
        @Nullable
        private final android.view.View.OnClickListener mCallback3;
        @Nullable
        private final android.view.View.OnClickListener mCallback1;

        public FragmentMingpanPayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
            // 23 is the size of the array mapBindings fills, one slot for each index from 0 to 22
            // used below.
            this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
        }
        private FragmentMingpanPayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
            // 4 is the count of observed LiveData fields, matching onFieldChange cases 0 to 3;
            // slot 12 is wrapped in the header's own binding when present.
            super(bindingComponent, root, 4
                , (android.widget.LinearLayout) bindings[11]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[15]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[14]
                , (oms.mmc.fastlist.view.TopBarView) bindings[13]
                , bindings[12] != null ? ElrevanMingpanMenuHeaderBinding.bind((android.view.View) bindings[12]) : null
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
                );
            // Clears the tags mapBindings used to find these views; setRootTag then ties the root
            // view to this binding.
            this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
            this.mboundView0.setTag(null);
            this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
            this.mboundView1.setTag(null);
            this.vImageListLayout.setTag(null);
            this.vMingPanLiuNianLayout.setTag(null);
            this.vMingPanLiuNianPriceCodeTv.setTag(null);
            this.vMingPanLiuNianPriceTv.setTag(null);
            this.vMingPanPayLayout.setTag(null);
            this.vMingPanPriceCodeTv.setTag(null);
            this.vMingPanPriceTv.setTag(null);
            this.vVipPayLayout.setTag(null);
            this.vVipPayPriceTv.setTag(null);
            this.vVipPriceCodeTv.setTag(null);
            setRootTag(root);
            // listeners
            mCallback4 = new CallbackClickListener(this, 4);
            // Source id 2 goes to vMingPanLiuNianLayout, 1 to vMingPanPayLayout, 3 to
            // vVipPayLayout and 4 (above) to vImageListLayout, as attached in executeBindings.
            mCallback2 = new CallbackClickListener(this, 2);
            mCallback3 = new CallbackClickListener(this, 3);
            mCallback1 = new CallbackClickListener(this, 1);
            // Schedules the first binding pass, so listeners are attached and texts read even if
            // setVm is never called.
            invalidateAll();
        }

        @Override
        public void invalidateAll() {
            synchronized(this) {
                    // Assigned rather than OR-ed, so it replaces any pending bits. 0x20 still
                    // reaches every block in executeBindings: the listener check tests it alone,
                    // and each text mask (0x31, 0x32, 0x34, 0x38) includes it, so all four texts
                    // are refreshed too.
                    mDirtyFlags = 0x20L;
            }
            requestRebind();
        }

        @Override
        public boolean hasPendingBindings() {
            synchronized(this) {
                // Any set bit, including one set by a LiveData change, means executeBindings still
                // has work.
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean setVariable(int variableId, @Nullable Object variable)  {
            boolean variableSet = true;
                // Only the VM variable belongs to this layout; any other id returns false so the
                // caller knows it was not applied.
                if (DataBindingIds.VM == variableId) {
                    setVm((ElreVanMingPanPayViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
        }

        @Override
        public void setVm(@Nullable ElreVanMingPanPayViewModel Vm) {
            this.mVm = Vm;
            synchronized(this) {
                // Flag 0x10 is in all four text masks but not in the listener-only check, so a new
                // view model rereads and re-registers all four LiveData without reattaching
                // listeners.
                mDirtyFlags |= 0x10L;
            }
            // Tells observers of the bindable Vm property about the change before the rebind is
            // scheduled.
            notifyPropertyChanged(DataBindingIds.VM);
            super.requestRebind();
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings, so
            // each case maps one LiveData to its dirty bit.
            switch (localFieldId) {
                case 0 :
                    return onChangeVmVipPrice((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
                case 1 :
                    return onChangeVmMingPanPrice((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
                case 2 :
                    return onChangeVmPriceCode((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
                case 3 :
                    return onChangeVmMingPanAndLiuNianPrice((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            }
            return false;
        }
        private boolean onChangeVmVipPrice(androidx.lifecycle.MutableLiveData<java.lang.String> VmVipPrice, int fieldId) {
            // LiveData changes are reported with the ALL field id; returning true after setting
            // bit 0x1 lets the base class schedule a rebind, and any other id is ignored.
            if (fieldId == DataBindingIds.ALL) {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
                }
            }
            return false;
        }
        private boolean onChangeVmMingPanPrice(androidx.lifecycle.MutableLiveData<java.lang.String> VmMingPanPrice, int fieldId) {
            // Same pattern with bit 0x2, for the chart price.
            if (fieldId == DataBindingIds.ALL) {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                    return true;
                }
            }
            return false;
        }
        private boolean onChangeVmPriceCode(androidx.lifecycle.MutableLiveData<java.lang.String> VmPriceCode, int fieldId) {
            // Bit 0x4; priceCode feeds three TextViews, so one change updates all three.
            if (fieldId == DataBindingIds.ALL) {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                    return true;
                }
            }
            return false;
        }
        private boolean onChangeVmMingPanAndLiuNianPrice(androidx.lifecycle.MutableLiveData<java.lang.String> VmMingPanAndLiuNianPrice, int fieldId) {
            // Bit 0x8, for the combined price text.
            if (fieldId == DataBindingIds.ALL) {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                    return true;
                }
            }
            return false;
        }

        @Override
        protected void executeBindings() {
            long dirtyFlags = 0;
            synchronized(this) {
                // Flags are copied and cleared under the lock, so a change that arrives during
                // this pass sets fresh bits for the next pass instead of being lost.
                dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0;
            }
            java.lang.String vmVipPriceVmString = null;
            java.lang.String vmMingPanPriceVmString = null;
            androidx.lifecycle.LiveData<java.lang.String> vmVipPrice = null;
            androidx.lifecycle.LiveData<java.lang.String> vmMingPanAndLiuNianPrice = null;
            androidx.lifecycle.LiveData<java.lang.String> vmMingPanPrice = null;
            androidx.lifecycle.LiveData<java.lang.String> vmPriceCode = null;
            java.lang.String vmMingPanAndLiuNianPriceVmString = null;
            java.lang.String vmPriceCodeVmString = null;
            // Read once, so every block below sees the same view model for the whole pass.
            ElreVanMingPanPayViewModel vm = mVm;

            // 0x3f covers all six flags; with none set, the read phase is skipped.
            if ((dirtyFlags & 0x3fL) != 0) {


                // Example: a vipPrice update sets only 0x1, so 0x1 & 0x31 is non-zero here while
                // 0x1 & 0x32, 0x34 and 0x38 are all zero. Only the VIP price is reread, and only
                // vVipPayPriceTv is set below.
                if ((dirtyFlags & 0x31L) != 0) {
                    if (vm != null) {
                        // read Vm.vipPrice
                        vmVipPrice = vm.getVipPrice();
                    }
                    // Points observer slot 0 at the current LiveData, or drops it when the view
                    // model is null, so later vipPrice updates return through onFieldChange case
                    // 0.
                    updateLiveDataRegistration(0, vmVipPrice);


                    // With no view model or no LiveData the string stays null, and setText below
                    // then clears the text.
                    if (vmVipPrice != null) {
                        // read Vm.vipPrice.getValue()
                        vmVipPriceVmString = vmVipPrice.getValue();
                    }
                }
                if ((dirtyFlags & 0x32L) != 0) {
                    if (vm != null) {
                        // read Vm.mingPanPrice
                        vmMingPanPrice = vm.getMingPanPrice();
                    }
                    updateLiveDataRegistration(1, vmMingPanPrice);


                    if (vmMingPanPrice != null) {
                        // read Vm.mingPanPrice.getValue()
                        vmMingPanPriceVmString = vmMingPanPrice.getValue();
                    }
                }
                if ((dirtyFlags & 0x34L) != 0) {
                    if (vm != null) {
                        // read Vm.priceCode
                        vmPriceCode = vm.getPriceCode();
                    }
                    updateLiveDataRegistration(2, vmPriceCode);


                    if (vmPriceCode != null) {
                        // read Vm.priceCode.getValue()
                        vmPriceCodeVmString = vmPriceCode.getValue();
                    }
                }
                if ((dirtyFlags & 0x38L) != 0) {
                    if (vm != null) {
                        // read Vm.mingPanAndLiuNianPrice
                        vmMingPanAndLiuNianPrice = vm.getMingPanAndLiuNianPrice();
                    }
                    updateLiveDataRegistration(3, vmMingPanAndLiuNianPrice);


                    if (vmMingPanAndLiuNianPrice != null) {
                        // read Vm.mingPanAndLiuNianPrice.getValue()
                        vmMingPanAndLiuNianPriceVmString = vmMingPanAndLiuNianPrice.getValue();
                    }
                }
            }
            // The listeners do not depend on the view model, which is read at click time, so they
            // are attached only on the 0x20 pass that invalidateAll starts.
            if ((dirtyFlags & 0x20L) != 0) {

                ViewClickBinder.setClickListener(this.vImageListLayout, mCallback4);
                ViewClickBinder.setClickListener(this.vMingPanLiuNianLayout, mCallback2);
                ViewClickBinder.setClickListener(this.vMingPanPayLayout, mCallback1);
                ViewClickBinder.setClickListener(this.vVipPayLayout, mCallback3);
            }
            // One price code string is shown on all three pay options.
            if ((dirtyFlags & 0x34L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vMingPanLiuNianPriceCodeTv, vmPriceCodeVmString);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vMingPanPriceCodeTv, vmPriceCodeVmString);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vVipPriceCodeTv, vmPriceCodeVmString);
            }
            if ((dirtyFlags & 0x38L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vMingPanLiuNianPriceTv, vmMingPanAndLiuNianPriceVmString);
            }
            if ((dirtyFlags & 0x32L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vMingPanPriceTv, vmMingPanPriceVmString);
            }
            if ((dirtyFlags & 0x31L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vVipPayPriceTv, vmVipPriceVmString);
            }
        }
        // callback impls
        @Override
        public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
            // A tap with no view model set does nothing. The view model is read at click time, so
            // a later setVm takes effect without rebinding the listeners.
            if (sourceId == 4) {
            // Vm
            ElreVanMingPanPayViewModel vm = mVm;
            // Vm != null
            boolean vmJavaLangObjectNull = false;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {




                // vImageListLayout (source 4) and vMingPanLiuNianLayout (source 2) both lead to
                // the combined pay flow.
                vm.goPayMingPanAndLiuNian();
            }

            }
            else if (sourceId == 2) {
            // Vm
            ElreVanMingPanPayViewModel vm = mVm;
            // Vm != null
            boolean vmJavaLangObjectNull = false;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {




                vm.goPayMingPanAndLiuNian();
            }

            }
            else if (sourceId == 3) {
            // Vm
            ElreVanMingPanPayViewModel vm = mVm;
            // Vm != null
            boolean vmJavaLangObjectNull = false;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {




                // Source 3, from vVipPayLayout.
                vm.goPayVip();
            }

            }
            else if (sourceId == 1) {
            // Vm
            ElreVanMingPanPayViewModel vm = mVm;
            // Vm != null
            boolean vmJavaLangObjectNull = false;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {




                // Source 1, from vMingPanPayLayout.
                vm.goPayMingPan();
            }

            }
        }
        // dirty flag
        private  long mDirtyFlags = 0xffffffffffffffffL;
        /* flag mapping
            flag 0 (0x1L): Vm.vipPrice
            flag 1 (0x2L): Vm.mingPanPrice
            flag 2 (0x4L): Vm.priceCode
            flag 3 (0x8L): Vm.mingPanAndLiuNianPrice
            flag 4 (0x10L): Vm
            flag 5 (0x20L): null
        flag mapping end*/
    }
