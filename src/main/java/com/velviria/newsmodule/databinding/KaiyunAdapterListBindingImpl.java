/*
 * Implements the row binding. The constructor resolves the six views of kaiyun_adapter_list into
 * an array, hands them to the base class and schedules a first full pass. State lives in
 * mDirtyFlags and is guarded by synchronized(this): setData and invalidateAll set bits and request
 * a rebind, and executeBindings later takes and clears the bits in one step. It then pushes the
 * model's image into ivIcon and its title into tvTitle. Only the data variable is recognised, and
 * no observable fields are watched.
 */
package com.velviria.newsmodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import binding.BR;

import com.velviria.newsmodule.R;

import oms.mmc.repository.dto.model.AdContentModel;

public class KaiyunAdapterListBindingImpl extends KaiyunAdapterListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps view ids to slots of the bindings array: tvContent, tvCount and tvLikes land at 3,
        // 4 and 5. The root takes slot 0, and the bound views ivIcon and tvTitle take 1 and 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvContent, 3);
        sViewsWithIds.put(R.id.tvCount, 4);
        sViewsWithIds.put(R.id.tvLikes, 5);
    }

    @NonNull
    private final ConstraintLayout mboundView0;
    // bit 0x1: data changed, bit 0x2: full invalidation
    private long mDirtyFlags = -1L;

    public KaiyunAdapterListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the size of the bindings array, one slot for each view the row needs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private KaiyunAdapterListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
                , (com.velviria.almanac.widget.DrawableTextView) bindings[4]
                , (com.velviria.almanac.widget.DrawableTextView) bindings[5]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        );
        // Once mapBindings has located the three bound views (ivIcon, the root and tvTitle), their
        // tags are reset to null.
        this.ivIcon.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTitle.setTag(null);
        // Attaches this binding to the root, so a later bind on that root returns this instance
        // instead of building a new one.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings runs even before setData is called,
        // leaving the image and title bound to null.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero flag means a pass is still owed, for example after setData sets 0x1 and
        // before executeBindings clears it.
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because executeBindings tests both bits through the same
            // 0x3 mask, so 2 alone already forces every binding.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (field count 0), so nothing here ever asks for a
        // rebind.
        return false;
    }

    @Override
    public void setData(@Nullable AdContentModel Data) {
        // Stores the model before raising the flag, so the pass requested below reads the new
        // value. notifyPropertyChanged also tells listeners of BR.data.
        this.mData = Data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        // Only BR.data is accepted and any other id returns false. A value that is not an
        // AdContentModel fails with ClassCastException at the cast.
        if (BR.data == variableId) {
            setData((AdContentModel) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock. A setData arriving during the pass then sets
        // fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        java.lang.String dataImg = null;
        AdContentModel data = mData;
        java.lang.String dataTitle = null;

        // The 0x3 mask admits either bit: 0x1 from setData gives 0x1 & 0x3 = 1, and 0x2 from
        // invalidateAll gives 2. A null model leaves dataImg and dataTitle null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (data != null) {
                // read data.img
                dataImg = data.getImg();
                // read data.title
                dataTitle = data.getTitle();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null model both setters still run and receive null values.
            com.velviria.almanac.expansion.BindingAdapters.loadImage(this.ivIcon, dataImg, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, dataTitle);
        }
    }

}
