/*
 * Backs the fate card's layout. The public constructor gets the card's views from mapBindings and
 * passes them to the base class. A bean given through setBean or setVariable(BR.bean) is only
 * stored: each set marks the binding dirty and requests a rebind. executeBindings then just clears
 * the dirty flags, so no view is written here. The dirty flags are read and written under the
 * instance lock.
 */
package oms.mmc.fortunetelling.gmpay.almanac2.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.velviria.almanac.base.bean.YunshiToday;
import com.velviria.almanac.fate.widget.DanceNumberView;
import com.velviria.almanac.fate.widget.SemiCircleProgressView;
import com.velviria.almanac.fate.widget.VerticalProgressView;
import oms.mmc.fast.BR;

/** Holds the card's bean; the binder writes every view of the card itself. */
public class AlcCnBinderFateBindingImpl extends AlcCnBinderFateBinding {

    public AlcCnBinderFateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 18 slots found under the root. Slot 0 is the root view, and the
        // private constructor casts slots 1 to 17 to fixed view types, so the layout's view order
        // and types must match that list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, null, null));
    }

    private AlcCnBinderFateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (SemiCircleProgressView) bindings[2], (TextView) bindings[3], (VerticalProgressView) bindings[4], (DanceNumberView) bindings[5], (TextView) bindings[6], (VerticalProgressView) bindings[7], (DanceNumberView) bindings[8], (TextView) bindings[9], (VerticalProgressView) bindings[10], (DanceNumberView) bindings[11], (TextView) bindings[12], (VerticalProgressView) bindings[13], (DanceNumberView) bindings[14], (TextView) bindings[15], (VerticalProgressView) bindings[16], (DanceNumberView) bindings[17]);
        ((View) bindings[0]).setTag(null);
        // Once each view is held in a field, its binding tag is cleared, as was done for the root
        // view just above.
        this.tvTotal.setTag(null);
        this.pbTotal.setTag(null);
        this.tvGanQing.setTag(null);
        this.pbGanQing.setTag(null);
        this.tvGanQingScore.setTag(null);
        this.tvShiYe.setTag(null);
        this.pbShiYe.setTag(null);
        this.tvShiYeScore.setTag(null);
        this.tvCaiYun.setTag(null);
        this.pbCaiYun.setTag(null);
        this.tvCaiYunScore.setTag(null);
        this.tvChuXing.setTag(null);
        this.pbChuXing.setTag(null);
        this.tvChuXingScore.setTag(null);
        this.tvJianKang.setTag(null);
        this.pbJianKang.setTag(null);
        this.tvJianKangScore.setTag(null);
        // Links the root view to this binding so the binding can be found again from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x1 is ever set; any nonzero value makes hasPendingBindings report true.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.bean == variableId) {
            setBean((YunshiToday) variable);
            return true;
        }
        // False tells the caller that the id is not one of this layout's variables. For BR.bean, a
        // value that is not a YunshiToday throws ClassCastException at the cast.
        return false;
    }

    @Override
    public void setBean(@Nullable YunshiToday bean) {
        this.mBean = bean;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base class was given 0 local fields, so no observable is registered and no change
        // ever needs handling.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is copied to the views; this pass only marks the binding clean.
            mDirtyFlags = 0;
        }
    }

    /**
     * All bits start set, so pending work is reported before the constructor's invalidateAll
     * narrows the flags to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
