/*
 * Declares typed views and a MonthData variable for the month score layout. The views are date and
 * tag texts, a total score with a semicircle progress, five groups that each pair a label with a
 * vertical progress bar and a DanceNumberView, and a lock box. The constructor stores the
 * twenty-two views once into final fields, in the order the subclass reads them from its bindings
 * array. setBean is abstract, so the subclass stores the bean and requests the rebind. Instances
 * come from the inflate overloads.
 */
package com.velviria.almanac.fate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.base.bean.MonthData;
import com.velviria.almanac.fate.R;
import com.velviria.almanac.fate.widget.DanceNumberView;
import com.velviria.almanac.fate.widget.FateLockBoxView;
import com.velviria.almanac.fate.widget.SemiCircleProgressView;
import com.velviria.almanac.fate.widget.VerticalProgressView;

/** Data binding for fate_holder_month_chart: the month's scores. */
public abstract class FateHolderMonthChartBinding extends ViewDataBinding {
    /**
     * tvDate through tvTotal are bindings[1] through bindings[5] in the subclass.
     */
    @NonNull public final TextView tvDate;
    @NonNull public final TextView tvTag;
    @NonNull public final TextView tvSubTag;
    @NonNull public final TextView tvDesc;
    @NonNull public final TextView tvTotal;
    /**
     * This is bindings[6], the only SemiCircleProgressView, placed right after tvTotal.
     */
    @NonNull public final SemiCircleProgressView pbTotal;
    /**
     * Five groups start here, each a TextView, a VerticalProgressView and a DanceNumberView in
     * that order. GanQing takes slots 7 to 9, then ShiYe 10 to 12, CaiYun 13 to 15, ChuXing 16 to
     * 18 and JianKang 19 to 21.
     */
    @NonNull public final TextView tvGanQing;
    @NonNull public final VerticalProgressView pbGanQing;
    @NonNull public final DanceNumberView tvGanQingScore;
    @NonNull public final TextView tvShiYe;
    @NonNull public final VerticalProgressView pbShiYe;
    @NonNull public final DanceNumberView tvShiYeScore;
    @NonNull public final TextView tvCaiYun;
    @NonNull public final VerticalProgressView pbCaiYun;
    @NonNull public final DanceNumberView tvCaiYunScore;
    @NonNull public final TextView tvChuXing;
    @NonNull public final VerticalProgressView pbChuXing;
    @NonNull public final DanceNumberView tvChuXingScore;
    @NonNull public final TextView tvJianKang;
    @NonNull public final VerticalProgressView pbJianKang;
    @NonNull public final DanceNumberView tvJianKangScore;
    /**
     * This is bindings[22], the last slot.
     */
    @NonNull public final FateLockBoxView vLockBox;

    @Bindable protected MonthData mBean;

    /**
     * The parameter order is a contract with the subclass's casts. Groups swapped with matching
     * types would compile but put one group's views under another group's fields.
     */
    protected FateHolderMonthChartBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvDate, TextView tvTag, TextView tvSubTag, TextView tvDesc, TextView tvTotal, SemiCircleProgressView pbTotal, TextView tvGanQing, VerticalProgressView pbGanQing, DanceNumberView tvGanQingScore, TextView tvShiYe, VerticalProgressView pbShiYe, DanceNumberView tvShiYeScore, TextView tvCaiYun, VerticalProgressView pbCaiYun, DanceNumberView tvCaiYunScore, TextView tvChuXing, VerticalProgressView pbChuXing, DanceNumberView tvChuXingScore, TextView tvJianKang, VerticalProgressView pbJianKang, DanceNumberView tvJianKangScore, FateLockBoxView vLockBox) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvDate = tvDate;
        this.tvTag = tvTag;
        this.tvSubTag = tvSubTag;
        this.tvDesc = tvDesc;
        this.tvTotal = tvTotal;
        this.pbTotal = pbTotal;
        this.tvGanQing = tvGanQing;
        this.pbGanQing = pbGanQing;
        this.tvGanQingScore = tvGanQingScore;
        this.tvShiYe = tvShiYe;
        this.pbShiYe = pbShiYe;
        this.tvShiYeScore = tvShiYeScore;
        this.tvCaiYun = tvCaiYun;
        this.pbCaiYun = pbCaiYun;
        this.tvCaiYunScore = tvCaiYunScore;
        this.tvChuXing = tvChuXing;
        this.pbChuXing = pbChuXing;
        this.tvChuXingScore = tvChuXingScore;
        this.tvJianKang = tvJianKang;
        this.pbJianKang = pbJianKang;
        this.tvJianKangScore = tvJianKangScore;
        this.vLockBox = vLockBox;
    }

    public abstract void setBean(@Nullable MonthData bean);

    @Nullable
    public MonthData getBean() {
        // Returns null until a MonthData is set, and again after setBean(null).
        return mBean;
    }

    @NonNull
    public static FateHolderMonthChartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates fate_holder_month_chart through the default component. Root and attachToRoot
        // behave as in LayoutInflater.
        return ViewDataBinding.<FateHolderMonthChartBinding>inflateInternal(inflater, R.layout.fate_holder_month_chart, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FateHolderMonthChartBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent layout params.
        return inflate(inflater, null, false);
    }
}
