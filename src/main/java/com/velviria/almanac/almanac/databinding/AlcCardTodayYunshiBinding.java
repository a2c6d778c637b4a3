/*
 * Gives typed references to every view of the today's-fortune card layout, plus the bean variable.
 * inflate goes through the library's inflateInternal, which builds the concrete binding for that
 * layout and hands each view to this constructor. Only setBean and getBean touch the variable, and
 * setBean is left to the concrete class.
 */
package com.velviria.almanac.almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.velviria.almanac.almanac.view.ArrowBubbleTextView;
import com.velviria.almanac.fate.widget.DanceNumberView;
import com.velviria.almanac.fate.widget.SemiCircleProgressView;
import com.velviria.almanac.fate.widget.VerticalProgressView;
import com.velviria.almanac.almanac.R;
import com.velviria.almanac.base.bean.YunshiToday;

/** Data binding for alc_card_today_yunshi: the today's-fortune card, its scores and lucky tips; bean is the day's fortune. */
public abstract class AlcCardTodayYunshiBinding extends ViewDataBinding {
    /**
     * These two views form the card header: the title and the more link.
     */
    @NonNull public final TextView tvTitle;
    @NonNull public final TextView tvMore;
    /**
     * The mask and the content block are separate views, so each can be shown or hidden on its
     * own.
     */
    @NonNull public final RelativeLayout rlMask;
    @NonNull public final ConstraintLayout clContent;
    /**
     * The overall score has a label and a semicircle progress view.
     */
    @NonNull public final TextView tvTotal;
    @NonNull public final SemiCircleProgressView pbTotal;
    /**
     * Each of the five areas, feelings, career, wealth, travel and health, has three views in this
     * order: a label, a vertical progress bar and an animated score number.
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
     * The description sits in a bubble view with an arrow, separate from the score rows.
     */
    @NonNull public final ArrowBubbleTextView tvDesc;
    /**
     * Each of the four lucky tips, color, number, direction and food, has a container layout, a
     * label and a value.
     */
    @NonNull public final LinearLayout llColor;
    @NonNull public final TextView tvColorLabel;
    @NonNull public final TextView tvLuckyColor;
    @NonNull public final LinearLayout llNum;
    @NonNull public final TextView tvNumLabel;
    @NonNull public final TextView tvLuckyNum;
    @NonNull public final LinearLayout llDirection;
    @NonNull public final TextView tvDirectionLabel;
    @NonNull public final TextView tvLuckyDirection;
    @NonNull public final LinearLayout llFood;
    @NonNull public final TextView tvFoodLabel;
    @NonNull public final TextView tvLuckyFood;

    /**
     * The current bean is changed only through setBean in the concrete class and read back through
     * getBean. It stays null until something is set.
     */
    @Bindable protected YunshiToday mBean;

    /**
     * The order of the view parameters must match the indices the concrete class reads from its
     * bindings array, which run from 1 to 34. _localFieldCount is the number of observable fields
     * the binding watches.
     */
    protected AlcCardTodayYunshiBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTitle, TextView tvMore, RelativeLayout rlMask, ConstraintLayout clContent, TextView tvTotal, SemiCircleProgressView pbTotal, TextView tvGanQing, VerticalProgressView pbGanQing, DanceNumberView tvGanQingScore, TextView tvShiYe, VerticalProgressView pbShiYe, DanceNumberView tvShiYeScore, TextView tvCaiYun, VerticalProgressView pbCaiYun, DanceNumberView tvCaiYunScore, TextView tvChuXing, VerticalProgressView pbChuXing, DanceNumberView tvChuXingScore, TextView tvJianKang, VerticalProgressView pbJianKang, DanceNumberView tvJianKangScore, ArrowBubbleTextView tvDesc, LinearLayout llColor, TextView tvColorLabel, TextView tvLuckyColor, LinearLayout llNum, TextView tvNumLabel, TextView tvLuckyNum, LinearLayout llDirection, TextView tvDirectionLabel, TextView tvLuckyDirection, LinearLayout llFood, TextView tvFoodLabel, TextView tvLuckyFood) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
        this.tvMore = tvMore;
        this.rlMask = rlMask;
        this.clContent = clContent;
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
        this.tvDesc = tvDesc;
        this.llColor = llColor;
        this.tvColorLabel = tvColorLabel;
        this.tvLuckyColor = tvLuckyColor;
        this.llNum = llNum;
        this.tvNumLabel = tvNumLabel;
        this.tvLuckyNum = tvLuckyNum;
        this.llDirection = llDirection;
        this.tvDirectionLabel = tvDirectionLabel;
        this.tvLuckyDirection = tvLuckyDirection;
        this.llFood = llFood;
        this.tvFoodLabel = tvFoodLabel;
        this.tvLuckyFood = tvLuckyFood;
    }

    /**
     * The concrete class stores the bean and marks the binding dirty.
     */
    public abstract void setBean(@Nullable YunshiToday bean);

    /**
     * Returns whatever setBean last stored, or null if it was never called.
     */
    @Nullable
    public YunshiToday getBean() {
        return mBean;
    }

    /**
     * With attachToRoot false, root supplies only the layout params, and the caller adds the
     * returned root view where it needs it.
     */
    @NonNull
    public static AlcCardTodayYunshiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The layout id selects which concrete binding the library's default component creates.
        return ViewDataBinding.<AlcCardTodayYunshiBinding>inflateInternal(inflater, R.layout.alc_card_today_yunshi, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
