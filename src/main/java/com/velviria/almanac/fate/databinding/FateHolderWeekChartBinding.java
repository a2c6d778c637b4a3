/*
 * Typed handle on fate_holder_week_chart, whose views are public fields. They are a TabLayout, a
 * date, a total with a SemiCircleProgressView, five category rows and four lucky-tag rows, then
 * tvDesc and tvComment. Two bindable variables, tabIndex and week, are held in mTabIndex and
 * mWeek. Their setters are abstract, so the concrete binding decides how a new value reaches the
 * views, while the getters return whatever is stored, or null. inflate builds a new tree through
 * the default binding component, and its one-argument form uses no parent.
 */
package com.velviria.almanac.fate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.tabs.TabLayout;
import com.velviria.almanac.base.bean.Week;
import com.velviria.almanac.fate.R;
import com.velviria.almanac.fate.widget.BubbleDialogView;
import com.velviria.almanac.fate.widget.DanceNumberView;
import com.velviria.almanac.fate.widget.SemiCircleProgressView;
import com.velviria.almanac.fate.widget.VerticalProgressView;
import java.lang.Integer;

/** Data binding for fate_holder_week_chart: the week's scores by day, with the day's lucky tags. */
public abstract class FateHolderWeekChartBinding extends ViewDataBinding {
    @NonNull public final TabLayout tabLayout;
    @NonNull public final TextView tvDate;
    @NonNull public final TextView tvTotal;
    @NonNull public final SemiCircleProgressView pbTotal;
    /**
     * Five category rows follow, GanQing, ShiYe, CaiYun, ChuXing and JianKang, each made of a
     * TextView label, a VerticalProgressView and a DanceNumberView score, in that order.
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
     * Four lucky-tag rows follow, Color, Num, Direction and Food, each a LinearLayout holding a
     * label TextView and a value TextView.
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
     * tvDesc is a BubbleDialogView, not a plain TextView, despite its prefix.
     */
    @NonNull public final BubbleDialogView tvDesc;
    @NonNull public final TextView tvComment;

    /**
     * A boxed Integer that is null until a value is stored; unboxing it to int while null throws a
     * NullPointerException.
     */
    @Bindable protected Integer mTabIndex;
    /**
     * Null until a Week is stored; getWeek returns it as is.
     */
    @Bindable protected Week mWeek;

    /**
     * Thirty-three views arrive in the same order as the fields above. Many share TextView or
     * another widget type, so a swap among them would still compile and bind the wrong view.
     */
    protected FateHolderWeekChartBinding(Object _bindingComponent, View _root, int _localFieldCount, TabLayout tabLayout, TextView tvDate, TextView tvTotal, SemiCircleProgressView pbTotal, TextView tvGanQing, VerticalProgressView pbGanQing, DanceNumberView tvGanQingScore, TextView tvShiYe, VerticalProgressView pbShiYe, DanceNumberView tvShiYeScore, TextView tvCaiYun, VerticalProgressView pbCaiYun, DanceNumberView tvCaiYunScore, TextView tvChuXing, VerticalProgressView pbChuXing, DanceNumberView tvChuXingScore, TextView tvJianKang, VerticalProgressView pbJianKang, DanceNumberView tvJianKangScore, LinearLayout llColor, TextView tvColorLabel, TextView tvLuckyColor, LinearLayout llNum, TextView tvNumLabel, TextView tvLuckyNum, LinearLayout llDirection, TextView tvDirectionLabel, TextView tvLuckyDirection, LinearLayout llFood, TextView tvFoodLabel, TextView tvLuckyFood, BubbleDialogView tvDesc, TextView tvComment) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.tvDate = tvDate;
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
        this.tvDesc = tvDesc;
        this.tvComment = tvComment;
    }

    /**
     * getTabIndex only reads mTabIndex, so an implementation must store the value there for the
     * getter to see it.
     */
    public abstract void setTabIndex(@Nullable Integer tabIndex);

    @Nullable
    public Integer getTabIndex() {
        return mTabIndex;
    }

    /**
     * As with setTabIndex, getWeek only reads mWeek, so the value must be stored there.
     */
    public abstract void setWeek(@Nullable Week week);

    @Nullable
    public Week getWeek() {
        return mWeek;
    }

    @NonNull
    public static FateHolderWeekChartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, the root only supplies layout parameters, and the returned root
        // view is not added to it.
        return ViewDataBinding.<FateHolderWeekChartBinding>inflateInternal(inflater, R.layout.fate_holder_week_chart, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FateHolderWeekChartBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and not attached, so the caller adds the root view itself.
        return inflate(inflater, null, false);
    }
}
