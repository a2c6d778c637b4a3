/*
 * Binds the zongShu title and dec of a ParentData bean into two TextViews under a root
 * LinearLayout. There are no id-only views and no included layouts. setBean raises bit 0x1 and
 * invalidateAll sets 0x2 of mDirtyFlags, and each then requests a rebind. executeBindings takes
 * and clears those bits under the lock, reads bean.zongShu with a null check at each step, and
 * sets both texts.
 */
package com.velviria.almanac.fate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velviria.almanac.fate.bean.ParentData;

import almanac.bindings.main.BindingIds;

public class FateHolderParentSummaryBindingImpl extends FateHolderParentSummaryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;

    public FateHolderParentSummaryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots, all filled by binding tag: the root at 0, the title view at 1 and the dec
        // view at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FateHolderParentSummaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are replaced rather than ORed. 0x2 alone still passes the 0x3 mask, so
                // both texts are rebound.
                mDirtyFlags = 0x2L;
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
        // Only the bean id is accepted. A value that is not a ParentData throws ClassCastException
        // at the cast, while null passes and clears both texts.
        if (BindingIds.bean == variableId) {
            setBean((ParentData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable ParentData Bean) {
        // The field is written before the bit is set. A pass already running picks the bean up on
        // the next rebind that this bit triggers.
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.bean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Built with zero observed fields, so this callback never reports a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and the reset share one lock, so a concurrent setBean keeps its own bit for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // bean
        ParentData bean = mBean;
        java.lang.String beanZongShuDec = null;
        java.lang.String beanZongShuTitle = null;
        com.velviria.almanac.fate.bean.ParentZongShu beanZongShu = null;


        if ((dirtyFlags & 0x3L) != 0) {



                // If bean or zongShu is null, both strings stay null and both TextViews receive
                // null, which replaces any earlier text.
                if (bean != null) {
                    // read bean.zongShu
                    beanZongShu = bean.getZongShu();
                }


                if (beanZongShu != null) {
                    // read bean.zongShu.title
                    beanZongShuTitle = beanZongShu.getTitle();
                    // read bean.zongShu.dec
                    beanZongShuDec = beanZongShu.getDec();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, beanZongShuTitle);
            TextViewBindingAdapter.setText(this.mboundView2, beanZongShuDec);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bean
        flag 1 (0x2L): null
    flag mapping end*/
}
