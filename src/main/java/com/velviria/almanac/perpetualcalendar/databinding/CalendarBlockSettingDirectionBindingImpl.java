/*
 * Holds the six text views of the direction block and copies six strings from a
 * SettingDirectionData into them. setData, or setVariable with the data id, stores the value, sets
 * bit 0x1 in mDirtyFlags and asks for a rebind, while invalidateAll replaces the flags with 0x2.
 * executeBindings later takes and clears the flags under the lock. If either bit is set, it writes
 * every view, using null for each string when no data is held. The constructor ends with
 * invalidateAll, so the first pass fills or clears the views even before any data arrives.
 */
package com.velviria.almanac.perpetualcalendar.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velviria.almanac.base.bean.SettingDirectionData;
import com.velviria.almanac.perpetualcalendar.BindingVariableIds;


/**
 * Pushes the SettingDirectionData onto the block's views; a setter marks its dirty bit and the next pass rewrites
 * those views.
 */
public class CalendarBlockSettingDirectionBindingImpl extends CalendarBlockSettingDirectionBinding {

    /**
     * Both null: the layout includes no other bound layouts and keeps no views only for their ids,
     * so mapBindings returns just the tagged views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * The six views sit at indexes 1 to 6 of the mapBindings array, and each shows one getter of
     * the data.
     */
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;

    public CalendarBlockSettingDirectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root at index 0 plus the six text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CalendarBlockSettingDirectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since no observable property of the data is watched; onFieldChange
        // matches this.
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        // Each view's tag is cleared as it is taken, so the layout's binding tags are not left on
        // the views.
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        // Stores this binding on the root view so that the static bind can find it again for the
        // same view.
        setRootTag(root);
        // Forces a first pass; without it the views keep their layout text until a setter runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so the all-ones starting value is dropped and only the
                // full-refresh bit remains.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, that is, from a setter or invalidateAll until the next
            // executeBindings clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the data id is handled; any other id returns false and changes nothing, and a value
        // of another type fails in the cast.
        if (BindingVariableIds.data == variableId) {
            setData((SettingDirectionData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable SettingDirectionData Data) {
        this.mData = Data;
        synchronized(this) {
            // Set under the lock so the bit is not lost while executeBindings copies and clears
            // the flags.
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding hear of the change at once, but the views change only when the
        // requested rebind runs.
        notifyPropertyChanged(BindingVariableIds.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so no field change ever calls for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing happen in one locked step; a setter that runs after it sets a fresh
        // bit and requests its own rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SettingDirectionData data = mData;
        String xiShen = null;
        String caiShen = null;
        String yangGui = null;
        String yinGui = null;
        String shengMen = null;
        String fuShen = null;
        // Mask 0x3 covers the data bit and the full-refresh bit: flags 0x1 after setData and 0x2
        // after invalidateAll both pass.
        if ((dirtyFlags & 0x3L) != 0) {
            // With null data every string stays null, so all six views are cleared rather than
            // left with older text.
            if (data != null) {
            xiShen = data.getXiShen();
            caiShen = data.getCaiShen();
            yangGui = data.getYangGui();
            yinGui = data.getYinGui();
            shengMen = data.getShengMen();
            fuShen = data.getFuShen();
            }
            // TextViewBindingAdapter.setText leaves a view alone when its text already equals the
            // new value, so repeating the same data does not rewrite the views.
            TextViewBindingAdapter.setText(this.mboundView1, xiShen);
            TextViewBindingAdapter.setText(this.mboundView2, caiShen);
            TextViewBindingAdapter.setText(this.mboundView3, yangGui);
            TextViewBindingAdapter.setText(this.mboundView4, yinGui);
            TextViewBindingAdapter.setText(this.mboundView5, shengMen);
            TextViewBindingAdapter.setText(this.mboundView6, fuShen);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x2 before any pass
     * runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): set by invalidateAll
    flag mapping end*/
}
