/*
 * Pushes three values, a label color, a label text and a body text, into a label layout made of a
 * LinearLayoutCompat holding two AppCompatTextViews. Each typed setter stores its value, ORs one
 * bit into mDirtyFlags and requests a rebind. executeBindings later takes a snapshot of the flags,
 * clears them under the lock, and writes only the views whose bits are set. setVariable routes a
 * generic variable id to the matching typed setter. The constructor calls invalidateAll, so the
 * first pass writes all three values.
 */
package com.velviria.almanac.perpetualcalendar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velviria.almanac.perpetualcalendar.BindingVariableIds;

public class CalendarBlockLunarLabelBindingImpl extends CalendarBlockLunarLabelBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayoutCompat mboundView0;
    @NonNull
    private final AppCompatTextView mboundView1;
    @NonNull
    private final AppCompatTextView mboundView2;

    public CalendarBlockLunarLabelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 3-slot array: slot 0 is the root and slots 1 and 2 are the two text
        // views, which the private constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CalendarBlockLunarLabelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Sets the invalidate bit so the first executeBindings writes every view, even for
        // variables that have never been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x8 alone is enough because every mask tested in
                // executeBindings (0x9, 0xa, 0xc) contains it.
                mDirtyFlags = 0x8L;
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
        if (BindingVariableIds.labelColor == variableId) {
            // Casting to int unboxes an Integer, so a null or non-Integer argument throws here.
            setLabelColor((int) variable);
        }
        else if (BindingVariableIds.labelText == variableId) {
            setLabelText((String) variable);
        }
        else if (BindingVariableIds.text == variableId) {
            setText((String) variable);
        }
        else {
            // Returns false for ids this layout does not declare, so the caller can tell the
            // variable was not accepted.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLabelColor(int LabelColor) {
        // The field is written before the dirty bit is set, so a pass triggered by that bit sees
        // the new value.
        this.mLabelColor = LabelColor;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariableIds.labelColor);
        super.requestRebind();
    }
    @Override
    public void setLabelText(@Nullable String LabelText) {
        this.mLabelText = LabelText;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariableIds.labelText);
        super.requestRebind();
    }
    @Override
    public void setText(@Nullable String Text) {
        this.mText = Text;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariableIds.text);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no field change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared inside one lock. A setter that runs during the pass
        // sets a bit for the next pass instead of having it wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int labelColor = mLabelColor;
        String labelText = mLabelText;
        String text = mText;

        // 0x9 means the labelColor bit or the invalidate bit. The tint is applied only on API 21
        // and above; below that the color is ignored.
        if ((dirtyFlags & 0x9L) != 0) {
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.mboundView1.setBackgroundTintList(Converters.convertColorToColorStateList(labelColor));
            }
        }
        // 0xa means the labelText bit or the invalidate bit.
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, labelText);
        }
        // 0xc means the text bit or the invalidate bit.
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, text);
        }
    }
    /**
     * The constructor's invalidateAll replaces this all-ones start value with 0x8 before any pass
     * runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): labelColor
        flag 1 (0x2L): labelText
        flag 2 (0x4L): text
        flag 3 (0x8L): set by invalidateAll
    flag mapping end*/
}
