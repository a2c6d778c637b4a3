/*
 * Keeps the fortune texts in step with the view model's selected day. setVm, or a change in the
 * observed LiveData, marks all bindings dirty and requests a rebind. executeBindings then
 * registers the view model's selectData in local slot 0, reads its current ConstellationDayYunShi
 * and writes its texts. With no view model, or no value yet, every text is set to null. The
 * dirty-flag word is read and written under this object's lock.
 */
package com.velviria.almanac.feature.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import oms.mmc.fast.BR;
import com.velviria.almanac.feature.R;
import android.widget.TextView;
import com.velviria.almanac.widget.BaseLoadView;
import com.velviria.almanac.bean.constellation.ConstellationDayYunShi;
import com.velviria.almanac.feature.xingzuo.vm.XingZuoYunShiVm;

/**
 * Binds the variables of xingzuo_fm_yunshi onto its views: the day fortune of the constellation; every change of a variable or of an observed
 * LiveData rebinds it.
 */
public class XingzuoFmYunshiBindingImpl extends XingzuoFmYunshiBinding {

    public XingzuoFmYunshiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's 7 bound views into an array. The casts below take
        // index 0 as the root, and 1 to 6 as the five texts and the load view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, null));
    }

    private XingzuoFmYunshiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves the single observed slot that executeBindings fills
        // with selectData.
        super(bindingComponent, root, 1, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (BaseLoadView) bindings[6]);
        ((View) bindings[0]).setTag(null);
        this.tvGeneral.setTag(null);
        this.tvEmotion.setTag(null);
        this.tvCareer.setTag(null);
        this.tvWealth.setTag(null);
        this.tvLucky.setTag(null);
        this.vLoadView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = -1L;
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
        // BR.vm is the only id handled; any other id returns false.
        if (BR.vm == variableId) {
            setVm((XingZuoYunShiVm) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVm(@Nullable XingZuoYunShiVm vm) {
        this.mVm = vm;
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        // Marks every binding dirty as invalidateAll would, then schedules executeBindings rather
        // than binding at once.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any change of the observed LiveData marks all bindings dirty; returning true makes
        // ViewDataBinding request a rebind.
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        ConstellationDayYunShi day = null;
        if (mVm != null) {
            // Registering on every pass moves slot 0 onto the LiveData the view model returns now,
            // dropping any earlier one.
            updateLiveDataRegistration(0, mVm.getSelectData());
            day = mVm.getSelectData().getValue();
        }
        this.tvGeneral.setText(day == null ? null : day.getGeneral());
        this.tvEmotion.setText(day == null ? null : day.getEmotion());
        this.tvCareer.setText(day == null ? null : day.getCareer());
        this.tvWealth.setText(day == null ? null : day.getWealth());
        // The lucky line formats R.string.xingzuo_lucky with the lucky colour and number as its
        // two arguments, using the root's context.
        this.tvLucky.setText(day == null ? null : getRoot().getContext().getString(R.string.xingzuo_lucky, day.getLuckyColor(), day.getLuckyNumber()));
    }

    private long mDirtyFlags = -1L;
}
