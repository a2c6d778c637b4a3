/*
 * Implements the ratio-image binding. Setters store the model and set its bit in mDirtyFlags,
 * requestRebind schedules a pass, and executeBindings clears the flags and writes the model's
 * image and title into the views. Construction maps the three views, clears their tags and
 * invalidates, so a first pass runs even if setData is never called. mDirtyFlags is only touched
 * under the instance lock, so a setter and a pass on different threads cannot lose a bit.
 */
package com.velviria.almanac.base.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import image.ImageLoadKt;

import oms.mmc.fast.BR;
import oms.mmc.repository.dto.model.AdContentModel;

/**
 * Pushes data onto the views of base_binder_block_content_ratio_img; any change rebinds the whole layout.
 */
public class BaseBinderBlockContentRatioImgBindingImpl extends BaseBinderBlockContentRatioImgBinding {

    /**
     * Null: the layout has no included layouts and no extra views looked up by id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public BaseBinderBlockContentRatioImgBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills three slots from the view tags: 0 the root, 1 the image, 2 the title,
        // cast in that order by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private BaseBinderBlockContentRatioImgBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, so onFieldChange has nothing to react to.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (ImageView) bindings[1], (TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        // The tags used to find views are cleared, and the root then gets the binding's own tag so
        // bind can find this object again.
        this.ivImage.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Sets the invalidate bit and requests the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites pending bits with 0x4 instead of OR-ing them; this is harmless because
            // executeBindings rewrites every view whatever bits are set.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from a setter or invalidateAll until the next executeBindings clears the flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id but BR.data, telling the caller the layout has no such
        // variable; a non-null value of another type throws ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.data == variableId) {
            setData((AdContentModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setData(@Nullable AdContentModel Data) {
        // Setting the same model again still marks it dirty and rebinds.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Several setData calls before a pass collapse into one: setData(a) then setData(b) leaves
        // flags at 0x1, and only b is bound.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared before mData is read, so a setData during this pass sets 0x1 again and
            // schedules another pass instead of being lost.
            mDirtyFlags = 0;
        }
        AdContentModel data = mData;
        // A null model hands null to both the image loader and the title.
        ImageLoadKt.loadImage(this.ivImage, data == null ? null : data.getImg());
        // TextViewBindingAdapter skips the TextView call when the new text equals the current one.
        TextViewBindingAdapter.setText(this.tvTitle, data == null ? null : data.getTitle());
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows this to 0x4 before the
     * first pass.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): adapter
        flag 2 (0x4L): set by invalidateAll
    flag mapping end*/
}
