/*
 * Abstract binding for the fortune card. The concrete subclass maps the root and passes in views
 * for the total and for the five areas GanQing, ShiYe, CaiYun, ChuXing and JianKang: a label, a
 * progress view and a score view for each. It implements setBean to store the YunshiToday bean in
 * mBean. inflate builds the subclass through ViewDataBinding.inflateInternal and bind wraps an
 * already inflated view, both keyed by the layout id.
 */
package oms.mmc.fortunetelling.gmpay.almanac2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.base.bean.YunshiToday;
import com.velviria.almanac.fate.widget.DanceNumberView;
import com.velviria.almanac.fate.widget.SemiCircleProgressView;
import com.velviria.almanac.fate.widget.VerticalProgressView;
import oms.mmc.fortunetelling.gmpay.almanac2.R;

/**
 * Data binding for alc_cn_binder_fate (the daily overview's fortune card). The concrete subclass binds the views;
 * this type holds the variable.
 */
public abstract class AlcCnBinderFateBinding extends ViewDataBinding {
    /**
     * The total has a text view and a semi-circle progress but no DanceNumberView score, unlike
     * the five areas.
     */
    @NonNull
    public final TextView tvTotal;

    @NonNull
    public final SemiCircleProgressView pbTotal;

    /**
     * Each area repeats the same three views in this order: label, vertical progress, then score.
     * The constructor's parameters follow that order.
     */
    @NonNull
    public final TextView tvGanQing;

    @NonNull
    public final VerticalProgressView pbGanQing;

    @NonNull
    public final DanceNumberView tvGanQingScore;

    @NonNull
    public final TextView tvShiYe;

    @NonNull
    public final VerticalProgressView pbShiYe;

    @NonNull
    public final DanceNumberView tvShiYeScore;

    @NonNull
    public final TextView tvCaiYun;

    @NonNull
    public final VerticalProgressView pbCaiYun;

    @NonNull
    public final DanceNumberView tvCaiYunScore;

    @NonNull
    public final TextView tvChuXing;

    @NonNull
    public final VerticalProgressView pbChuXing;

    @NonNull
    public final DanceNumberView tvChuXingScore;

    @NonNull
    public final TextView tvJianKang;

    @NonNull
    public final VerticalProgressView pbJianKang;

    @NonNull
    public final DanceNumberView tvJianKangScore;

    @Bindable
    protected YunshiToday mBean;

    /**
     * The parameter order must match the subclass's call. Many arguments share a type, so a
     * swapped pair would still compile and bind the wrong view.
     */
    protected AlcCnBinderFateBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTotal, SemiCircleProgressView pbTotal, TextView tvGanQing, VerticalProgressView pbGanQing, DanceNumberView tvGanQingScore, TextView tvShiYe, VerticalProgressView pbShiYe, DanceNumberView tvShiYeScore, TextView tvCaiYun, VerticalProgressView pbCaiYun, DanceNumberView tvCaiYunScore, TextView tvChuXing, VerticalProgressView pbChuXing, DanceNumberView tvChuXingScore, TextView tvJianKang, VerticalProgressView pbJianKang, DanceNumberView tvJianKangScore) {
        super(_bindingComponent, _root, _localFieldCount);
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
    }

    public abstract void setBean(@Nullable YunshiToday bean);

    @Nullable
    public YunshiToday getBean() {
        return mBean;
    }

    @NonNull
    public static AlcCnBinderFateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<AlcCnBinderFateBinding>inflateInternal(inflater, R.layout.alc_cn_binder_fate, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AlcCnBinderFateBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's XML layout params are not applied until the
        // caller attaches the view.
        return inflate(inflater, null, false);
    }

    public static AlcCnBinderFateBinding bind(@NonNull View view) {
        // The cast relies on GmDataBinderMapper, which builds this layout's subclass and throws
        // when the view's root tag is missing or names another layout.
        return (AlcCnBinderFateBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.alc_cn_binder_fate);
    }
}
