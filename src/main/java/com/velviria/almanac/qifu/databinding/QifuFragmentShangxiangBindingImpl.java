/*
 * Connects the layout's views to the fields of QifuFragmentShangxiangBinding through the androidx
 * data binding runtime. The constructor has mapBindings walk the view tree into an 11-slot array
 * and passes each slot, cast to its view type, to the parent constructor. The binding declares no
 * variables or observed fields, so a rebind only resets mDirtyFlags. invalidateAll marks the
 * binding dirty and schedules a rebind, and executeBindings clears the mark again.
 */
package com.velviria.almanac.qifu.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.qifu.R;

public class QifuFragmentShangxiangBindingImpl extends QifuFragmentShangxiangBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 1 to 10 come from these ids,
        // and slot 0 is the root, which is why mapBindings is asked for 11 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.ViewIds.qifu_god, 1);
        sViewsWithIds.put(R.ViewIds.qifu_tips_tv, 2);
        sViewsWithIds.put(R.ViewIds.shangxiang_guide_layout, 3);
        sViewsWithIds.put(R.ViewIds.shangxiang_btn01, 4);
        sViewsWithIds.put(R.ViewIds.shangxiang_iv, 5);
        sViewsWithIds.put(R.ViewIds.gold_iv, 6);
        sViewsWithIds.put(R.ViewIds.xianglu_iv, 7);
        sViewsWithIds.put(R.ViewIds.qifu_back_btn, 8);
        sViewsWithIds.put(R.ViewIds.gold_anim_layout, 9);
        sViewsWithIds.put(R.ViewIds.shangxiang_anim_layout, 10);
    }

    public QifuFragmentShangxiangBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private QifuFragmentShangxiangBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument reads the slot its id was given above. For example, bindings[9] holds
        // gold_anim_layout because that id was put at 9, and bindings[0] is the ConstraintLayout
        // root.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.Button) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.Button) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[7]
            );
        // Clears the tag the layout placed on the root for mapBindings. setRootTag then ties this
        // binding to the root view so the runtime can find it again from the view.
        this.shangxiangLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending. 1 is the only bit this binding ever sets,
                // and requestRebind later leads to executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock guards mDirtyFlags against another thread calling invalidateAll or
        // executeBindings. The result is true from invalidateAll until executeBindings has run.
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no field change ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing to bind, the only work is marking the binding clean, which makes
        // hasPendingBindings return false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
