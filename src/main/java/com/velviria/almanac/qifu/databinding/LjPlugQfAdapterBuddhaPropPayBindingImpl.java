/*
 * Binds one pay-option row: a PayItem supplies an image URL and two strings, and a nullable
 * Boolean selection picks one of two drawables for the first image view. Each setter stores its
 * value, sets a dirty bit and requests a rebind; executeBindings later takes a snapshot of the
 * bits, clears them and updates only the views whose inputs changed. Bit 0x1 marks the item, 0x2
 * the selection and 0x4 a full refresh, so the mask 0x5 gates the item-driven views and 0x6 gates
 * the drawable.
 */
package com.velviria.almanac.qifu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velviria.almanac.qifu.R;
import com.velviria.almanac.qifu.adapter.BuddhaPropPayAdapter;

import bindingconstants.BindingVariables;

public class LjPlugQfAdapterBuddhaPropPayBindingImpl extends LjPlugQfAdapterBuddhaPropPayBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no included layouts and no views looked up only by id, mapBindings collects just
        // the five tagged views of this row.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView2;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView3;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView4;

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public LjPlugQfAdapterBuddhaPropPayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 5 sizes the bindings array, whose indices 0 to 4 are the root layout, two
        // image views and two text views that the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LjPlugQfAdapterBuddhaPropPayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields are registered, so onFieldChange never has a change to handle.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing each tag drops the layout marker that was needed only to find the view during
        // mapping.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.AppCompatTextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Runs after all five fields are assigned, so the first rebind it schedules can reach
        // every view even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed, so any earlier pending bits are replaced by the
                // single full-refresh bit, which covers them all.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setter or invalidateAll until the next executeBindings clears the
            // bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An unknown id leaves variableSet false so the caller can tell the variable is not part
        // of this layout; a value of the wrong type throws ClassCastException at the cast.
        if (BindingVariables.item == variableId) {
            setItem((BuddhaPropPayAdapter.PayItem) variable);
        }
        else if (BindingVariables.isSelect == variableId) {
            setIsSelect((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable BuddhaPropPayAdapter.PayItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // ORing keeps other pending bits: setItem then setIsSelect before a pass leaves 0x3,
            // and one pass then updates all four bound views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.item);
        super.requestRebind();
    }
    @Override
    public void setIsSelect(@Nullable Boolean IsSelect) {
        this.mIsSelect = IsSelect;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.isSelect);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen under the same lock as the setters, so a setter racing this
        // pass re-marks its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BuddhaPropPayAdapter.PayItem item = mItem;
        java.lang.String itemImgUrl = null;
        java.lang.String itemNumContent = null;
        java.lang.String itemPriceContent = null;
        android.graphics.drawable.Drawable mboundView1AndroidDrawableLingjiQifutaiXuyuanTrueMboundView1AndroidDrawableLingjiQifutaiXuyuanFalse = null;
        Boolean isSelect = mIsSelect;
        boolean isSelectBoolean = false;

        if ((dirtyFlags & 0x5L) != 0) {



                // A null item leaves all three strings null, so the URL binder and both text views
                // receive null rather than keeping their old content.
                if (item != null) {
                    // read item.imgUrl
                    itemImgUrl = item.getImgUrl();
                    // read item.numContent
                    itemNumContent = item.getNumContent();
                    // read item.priceContent
                    itemPriceContent = item.getPriceContent();
                }
        }
        // Example: setIsSelect(null) sets 0x2, and 0x2 & 0x6 is nonzero; safeUnbox turns null into
        // false, so lingji_qifutai_xuyuan_false is loaded through AppCompatResources with the
        // image view's own context.
        if ((dirtyFlags & 0x6L) != 0) {



                // read ViewDataBinding.safeUnbox(isSelect)
                isSelectBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isSelect);
            if((dirtyFlags & 0x6L) != 0) {
                if(isSelectBoolean) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read ViewDataBinding.safeUnbox(isSelect) ? @drawable/lingji_qifutai_xuyuan_true : @drawable/lingji_qifutai_xuyuan_false
                mboundView1AndroidDrawableLingjiQifutaiXuyuanTrueMboundView1AndroidDrawableLingjiQifutaiXuyuanFalse = isSelectBoolean ? androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.lingji_qifutai_xuyuan_true) : androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.lingji_qifutai_xuyuan_false);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView1, mboundView1AndroidDrawableLingjiQifutaiXuyuanTrueMboundView1AndroidDrawableLingjiQifutaiXuyuanFalse);
        }
        // Runs only for 0x1 or 0x4; a selection-only change (0x2 & 0x5 == 0) skips the URL binding
        // and both text updates.
        if ((dirtyFlags & 0x5L) != 0) {

            com.velviria.almanac.qifu.util.BindingAdapters.bindImageUrl(this.mboundView2, itemImgUrl, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itemNumContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, itemPriceContent);
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): isSelect
        flag 2 (0x4L): null
        flag 3 (0x8L): isSelect ? true : false (false)
        flag 4 (0x10L): isSelect ? true : false (true)
    flag mapping end*/
}
