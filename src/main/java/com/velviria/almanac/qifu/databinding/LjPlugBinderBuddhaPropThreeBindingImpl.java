/*
 * Binds up to three prop rows, each a row layout with an icon, a label and a cost text, to three
 * BuddhaPropNormalBean variables plus a BuddhaPropThreeBinder adapter. Each setter records a bit
 * in a shared dirty-flag mask and asks for a rebind. executeBindings later snapshots and clears
 * that mask and refreshes only the views whose bits are set, with the adapter supplying the label
 * and cost strings. Row clicks come back through numbered CallbackListener instances into
 * _internalCallbackOnClick, which forwards the matching bean to the adapter. The constructor must
 * wire all views and listeners before invalidateAll forces the first full bind.
 */
package com.velviria.almanac.qifu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import bindingconstants.BindingVariables;
import bindingcallback.CallbackListener;

/**
 * Implements CallbackListener.Listener so the three row listeners can report back to this object
 * by source id.
 */
public class LjPlugBinderBuddhaPropThreeBindingImpl extends LjPlugBinderBuddhaPropThreeBinding implements CallbackListener.Listener {

    /**
     * There are no included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Puts the desk image view in slot 13 of the bindings array, the one slot not filled by a
        // tagged view; the superclass receives it as its own field.
        sViewsWithIds.put(com.velviria.almanac.qifu.R.ViewIds.vACIVDesk, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout itemLayout1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView propIcon3;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView propLabel3;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView propCost3;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView propIcon1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView propLabel1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView propCost1;
    @NonNull
    private final android.widget.LinearLayout itemLayout2;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView propIcon2;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView propLabel2;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView propCost2;
    @NonNull
    private final android.widget.LinearLayout itemLayout3;
    // click listeners
    @Nullable
    private final android.view.View.OnClickListener itemClick3;
    @Nullable
    private final android.view.View.OnClickListener itemClick2;
    @Nullable
    private final android.view.View.OnClickListener itemClick1;

    public LjPlugBinderBuddhaPropThreeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects 14 views: slots 0 to 12 come from tagged views and slot 13 from the id lookup
        // above, so the count must cover the highest slot index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private LjPlugBinderBuddhaPropThreeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields are registered, which is why onFieldChange never has
        // anything to handle.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing each tag removes the binding marker once the view has been captured.
        this.rootLayout.setTag(null);
        this.itemLayout1 = (android.widget.LinearLayout) bindings[1];
        this.itemLayout1.setTag(null);
        this.propIcon3 = (androidx.appcompat.widget.AppCompatImageView) bindings[10];
        this.propIcon3.setTag(null);
        this.propLabel3 = (androidx.appcompat.widget.AppCompatTextView) bindings[11];
        this.propLabel3.setTag(null);
        this.propCost3 = (androidx.appcompat.widget.AppCompatTextView) bindings[12];
        this.propCost3.setTag(null);
        this.propIcon1 = (androidx.appcompat.widget.AppCompatImageView) bindings[2];
        this.propIcon1.setTag(null);
        this.propLabel1 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.propLabel1.setTag(null);
        this.propCost1 = (androidx.appcompat.widget.AppCompatTextView) bindings[4];
        this.propCost1.setTag(null);
        this.itemLayout2 = (android.widget.LinearLayout) bindings[5];
        this.itemLayout2.setTag(null);
        this.propIcon2 = (androidx.appcompat.widget.AppCompatImageView) bindings[6];
        this.propIcon2.setTag(null);
        this.propLabel2 = (androidx.appcompat.widget.AppCompatTextView) bindings[7];
        this.propLabel2.setTag(null);
        this.propCost2 = (androidx.appcompat.widget.AppCompatTextView) bindings[8];
        this.propCost2.setTag(null);
        this.itemLayout3 = (android.widget.LinearLayout) bindings[9];
        this.itemLayout3.setTag(null);
        setRootTag(root);
        // listeners
        this.itemClick3 = new CallbackListener(this, 3);
        this.itemClick2 = new CallbackListener(this, 2);
        this.itemClick1 = new CallbackListener(this, 1);
        // Runs last so that the first bind sees every view and listener already assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x10 is part of every mask tested in
                // executeBindings, so this one bit makes all rows, texts and click listeners
                // refresh on the next pass.
                mDirtyFlags = 0x10L;
        }
        // requestRebind schedules executeBindings instead of running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including a pending full refresh.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each known variable id goes to its typed setter; a value of the wrong type fails at the
        // cast with ClassCastException.
        if (BindingVariables.propBean3 == variableId) {
            setPropBean3((com.velviria.almanac.qifu.dao.BuddhaPropNormalBean) variable);
        }
        else if (BindingVariables.propBean2 == variableId) {
            setPropBean2((com.velviria.almanac.qifu.dao.BuddhaPropNormalBean) variable);
        }
        else if (BindingVariables.propBean1 == variableId) {
            setPropBean1((com.velviria.almanac.qifu.dao.BuddhaPropNormalBean) variable);
        }
        else if (BindingVariables.adapter == variableId) {
            setAdapter((com.velviria.almanac.qifu.adapter.BuddhaPropThreeBinder) variable);
        }
        else {
            // Unknown ids are reported as not handled.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPropBean3(@Nullable com.velviria.almanac.qifu.dao.BuddhaPropNormalBean PropBean3) {
        // Several setter calls before the scheduled rebind OR their bits together and are applied
        // in one pass; for example, setting propBean1 and then the adapter leaves 0x4 | 0x8 = 0xC.
        this.mPropBean3 = PropBean3;
        synchronized(this) {
            // Bit 0x1 marks row 3's bean, so the rows run in reverse of the bit order.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.propBean3);
        super.requestRebind();
    }
    @Override
    public void setPropBean2(@Nullable com.velviria.almanac.qifu.dao.BuddhaPropNormalBean PropBean2) {
        this.mPropBean2 = PropBean2;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.propBean2);
        super.requestRebind();
    }
    @Override
    public void setPropBean1(@Nullable com.velviria.almanac.qifu.dao.BuddhaPropNormalBean PropBean1) {
        this.mPropBean1 = PropBean1;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.propBean1);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable com.velviria.almanac.qifu.adapter.BuddhaPropThreeBinder Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // The adapter bit 0x8 appears in the label masks 0x19, 0x1A and 0x1C but not in the
            // icon masks 0x11, 0x12 and 0x14, so swapping only the adapter refreshes all labels
            // and costs and leaves icons and visibility untouched.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingVariables.adapter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the mask under the lock means a setter that runs during this pass
        // sets a fresh bit and schedules another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are copied once so that every view in this pass is bound from the same
        // values.
        com.velviria.almanac.qifu.dao.BuddhaPropNormalBean propBean3 = mPropBean3;
        com.velviria.almanac.qifu.dao.BuddhaPropNormalBean propBean2 = mPropBean2;
        com.velviria.almanac.qifu.dao.BuddhaPropNormalBean propBean1 = mPropBean1;
        com.velviria.almanac.qifu.adapter.BuddhaPropThreeBinder adapter = mAdapter;

        java.lang.String propLabel3PropData$PropNameAdapterGetPropLabelPropData$PropName = null;
        java.lang.String propIcon3PropDataUrlString = null;
        com.velviria.almanac.qifu.dao.BuddhaPropData propBean3PropData = null;
        java.lang.String propCost3AdapterGetPropCostTextString = null;
        java.lang.String propIcon2PropDataUrlString = null;
        java.lang.String propLabel2PropData$PropNameAdapterGetPropLabelPropData$PropName = null;
        com.velviria.almanac.qifu.dao.BuddhaPropData propBean2PropData = null;
        java.lang.String propCost2AdapterGetPropCostTextString = null;
        java.lang.String propIcon1PropDataUrlString = null;
        java.lang.String propLabel1PropData$PropNameAdapterGetPropLabelPropData$PropName = null;
        com.velviria.almanac.qifu.dao.BuddhaPropData propBean1PropData = null;
        java.lang.String propCost1AdapterGetPropCostTextString = null;

        // 0x19 covers row 3's bean, the adapter or a full refresh; the inner 0x11 drops the
        // adapter bit because the icon URL depends only on the bean.
        if ((dirtyFlags & 0x19L) != 0) {
            if ((dirtyFlags & 0x11L) != 0) {
                // A null bean or null prop data leaves the URL null, and that null is still passed
                // to bindImageUrl below.
                if (propBean3 != null) {
                    propBean3PropData = propBean3.getPropData();
                }
                if (propBean3PropData != null) {
                    propIcon3PropDataUrlString = propBean3PropData.getUrl();
                }
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            if ((dirtyFlags & 0x12L) != 0) {
                if (propBean2 != null) {
                    propBean2PropData = propBean2.getPropData();
                }
                if (propBean2PropData != null) {
                    propIcon2PropDataUrlString = propBean2PropData.getUrl();
                }
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            if ((dirtyFlags & 0x14L) != 0) {
                if (propBean1 != null) {
                    propBean1PropData = propBean1.getPropData();
                }
                if (propBean1PropData != null) {
                    propIcon1PropDataUrlString = propBean1PropData.getUrl();
                }
            }
        }
        if ((dirtyFlags & 0x1fL) != 0) {
            // When the adapter is null these strings stay null, and the label and cost views are
            // still set with null below.
            if ((dirtyFlags & 0x1aL) != 0 && adapter != null) {
                // Example: after setPropBean2 alone the mask is 0x2, so only this branch runs,
                // because 0x1C & 0x2 and 0x19 & 0x2 are both zero.
                propCost2AdapterGetPropCostTextString = adapter.getPropCostText(propBean2);
                propLabel2PropData$PropNameAdapterGetPropLabelPropData$PropName = adapter.getPropLabel(propBean2);
            }
            if ((dirtyFlags & 0x1cL) != 0 && adapter != null) {
                propLabel1PropData$PropNameAdapterGetPropLabelPropData$PropName = adapter.getPropLabel(propBean1);
                propCost1AdapterGetPropCostTextString = adapter.getPropCostText(propBean1);
            }
            if ((dirtyFlags & 0x19L) != 0 && adapter != null) {
                // The bean is passed as is, so getPropLabel and getPropCostText may receive null.
                propLabel3PropData$PropNameAdapterGetPropLabelPropData$PropName = adapter.getPropLabel(propBean3);
                propCost3AdapterGetPropCostTextString = adapter.getPropCostText(propBean3);
            }
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // Row 1 takes the bean itself for visibility and the URL derived above for its icon.
            com.velviria.almanac.qifu.util.BindingAdapters.bindAnyVisible(this.itemLayout1, propBean1);
            com.velviria.almanac.qifu.util.BindingAdapters.bindImageUrl(this.propIcon1, propIcon1PropDataUrlString, null);
        }
        // The click listeners are final, so they are attached only on a full refresh (bit 0x10),
        // which the constructor triggers once.
        if ((dirtyFlags & 0x10L) != 0) {
            com.velviria.almanac.qifu.util.BindingAdapters.bindOnClick(this.itemLayout1, itemClick1);
            com.velviria.almanac.qifu.util.BindingAdapters.bindOnClick(this.itemLayout2, itemClick2);
            com.velviria.almanac.qifu.util.BindingAdapters.bindOnClick(this.itemLayout3, itemClick3);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            com.velviria.almanac.qifu.util.BindingAdapters.bindImageUrl(this.propIcon3, propIcon3PropDataUrlString, null);
            com.velviria.almanac.qifu.util.BindingAdapters.bindAnyVisible(this.itemLayout3, propBean3);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.propLabel3, propLabel3PropData$PropNameAdapterGetPropLabelPropData$PropName);
            TextViewBindingAdapter.setText(this.propCost3, propCost3AdapterGetPropCostTextString);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.propLabel1, propLabel1PropData$PropNameAdapterGetPropLabelPropData$PropName);
            TextViewBindingAdapter.setText(this.propCost1, propCost1AdapterGetPropCostTextString);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            com.velviria.almanac.qifu.util.BindingAdapters.bindAnyVisible(this.itemLayout2, propBean2);
            com.velviria.almanac.qifu.util.BindingAdapters.bindImageUrl(this.propIcon2, propIcon2PropDataUrlString, null);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.propLabel2, propLabel2PropData$PropNameAdapterGetPropLabelPropData$PropName);
            TextViewBindingAdapter.setText(this.propCost2, propCost2AdapterGetPropCostTextString);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number given to each CallbackListener in the constructor; any other id
        // matches no case and does nothing.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                com.velviria.almanac.qifu.dao.BuddhaPropNormalBean propBean1 = mPropBean1;
                com.velviria.almanac.qifu.adapter.BuddhaPropThreeBinder adapter = mAdapter;
                // Without an adapter the click is dropped; with an adapter, a null bean is still
                // forwarded.
                if (adapter != null) {
                    adapter.onItemClick(propBean1);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.velviria.almanac.qifu.dao.BuddhaPropNormalBean propBean2 = mPropBean2;
                com.velviria.almanac.qifu.adapter.BuddhaPropThreeBinder adapter = mAdapter;
                if (adapter != null) {
                    adapter.onItemClick(propBean2);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.velviria.almanac.qifu.dao.BuddhaPropNormalBean propBean3 = mPropBean3;
                com.velviria.almanac.qifu.adapter.BuddhaPropThreeBinder adapter = mAdapter;
                if (adapter != null) {
                    adapter.onItemClick(propBean3);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): propBean3
        flag 1 (0x2L): propBean2
        flag 2 (0x4L): propBean1
        flag 3 (0x8L): adapter
        flag 4 (0x10L): null
    flag mapping end*/
}
