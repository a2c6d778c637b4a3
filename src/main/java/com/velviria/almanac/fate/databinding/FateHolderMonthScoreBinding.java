/*
 * Declares the typed view handle for a layout with a histogram and two texts, driven by three
 * variables: row lines, bar data and a MonthGeneral summary. The implementation hands the bars and
 * rows to the histogram together. It writes the summary's title and its description lines joined
 * by line breaks. All three setters feed one pass that rewrites every view.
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
import com.velviria.almanac.fate.R;
import com.velviria.almanac.fate.widget.HistogramView;

/** Data binding for fate_holder_month_score: the month's score bars over their rows and the month's summary. */
public abstract class FateHolderMonthScoreBinding extends ViewDataBinding {
    /**
     * Gets the bar list and the row list together on each pass.
     */
    @NonNull public final HistogramView vHistogram;
    /**
     * Shows the summary's title; null without a summary.
     */
    @NonNull public final TextView vTvTitle;
    /**
     * Shows the summary's description lines joined by line breaks.
     */
    @NonNull public final TextView vTvContent;

    /**
     * Row lines for the histogram, passed as the second argument of its setData.
     */
    @Bindable protected java.util.List<com.velviria.almanac.fate.widget.HistogramView.LineData> mRow;
    /**
     * Bar data for the histogram, passed as the first argument of its setData.
     */
    @Bindable protected java.util.List<com.velviria.almanac.fate.widget.HistogramView.HistogramData> mBean;
    /**
     * Summary whose title and description feed the two texts.
     */
    @Bindable protected com.velviria.almanac.fate.bean.MonthGeneral mData;

    protected FateHolderMonthScoreBinding(Object _bindingComponent, View _root, int _localFieldCount, HistogramView vHistogram, TextView vTvTitle, TextView vTvContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vHistogram = vHistogram;
        this.vTvTitle = vTvTitle;
        this.vTvContent = vTvContent;
    }

    /**
     * Each of the three setters stores its value and rebinds the whole layout, and the pass reads
     * all three, so they can be called in any order before it.
     */
    public abstract void setRow(@Nullable java.util.List<com.velviria.almanac.fate.widget.HistogramView.LineData> row);

    @Nullable
    public java.util.List<com.velviria.almanac.fate.widget.HistogramView.LineData> getRow() {
        return mRow;
    }

    /**
     * Bars and rows are read together, so setting only the bars passes whatever rows were set
     * before, or null.
     */
    public abstract void setBean(@Nullable java.util.List<com.velviria.almanac.fate.widget.HistogramView.HistogramData> bean);

    @Nullable
    public java.util.List<com.velviria.almanac.fate.widget.HistogramView.HistogramData> getBean() {
        return mBean;
    }

    /**
     * Replacing the summary rewrites both texts on the next pass.
     */
    public abstract void setData(@Nullable com.velviria.almanac.fate.bean.MonthGeneral data);

    @Nullable
    public com.velviria.almanac.fate.bean.MonthGeneral getData() {
        return mData;
    }

    @NonNull
    public static FateHolderMonthScoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates fate_holder_month_score and returns its binding.
        return ViewDataBinding.<FateHolderMonthScoreBinding>inflateInternal(inflater, R.layout.fate_holder_month_score, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FateHolderMonthScoreBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the caller attaches the root.
        return inflate(inflater, null, false);
    }
}
