/*
 * Declares the typed view handle for a fortune layout with a content box, four texts and a lock
 * box view, driven by one MonthData bean. The implementation writes only the positive and negative
 * texts, each from one of the bean's two energy lists. The other four views are reached through
 * their fields.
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
import com.velviria.almanac.base.bean.MonthData;
import com.velviria.almanac.fate.R;
import com.velviria.almanac.fate.widget.FateLockBoxView;

/** Data binding for fate_holder_month_yun: the month's good and bad fortune. */
public abstract class FateHolderMonthYunBinding extends ViewDataBinding {
    /**
     * Content container; the binding pass leaves it as laid out.
     */
    @NonNull public final LinearLayout vContent;
    /**
     * Not written by the binding pass.
     */
    @NonNull public final TextView tvHaoYun;
    /**
     * Shows the bean's positive energy entries, one per line.
     */
    @NonNull public final TextView tvPositive;
    /**
     * Not written by the binding pass.
     */
    @NonNull public final TextView tvMeiYun;
    /**
     * Shows the bean's negative energy entries, one per line.
     */
    @NonNull public final TextView tvNegative;
    /**
     * Lock box view; the binding pass sets nothing on it.
     */
    @NonNull public final FateLockBoxView vLockBox;

    /**
     * Bean read by each pass for its two energy lists.
     */
    @Bindable protected MonthData mBean;

    protected FateHolderMonthYunBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout vContent, TextView tvHaoYun, TextView tvPositive, TextView tvMeiYun, TextView tvNegative, FateLockBoxView vLockBox) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vContent = vContent;
        this.tvHaoYun = tvHaoYun;
        this.tvPositive = tvPositive;
        this.tvMeiYun = tvMeiYun;
        this.tvNegative = tvNegative;
        this.vLockBox = vLockBox;
    }

    /**
     * The subclass stores the bean and queues a full rebind.
     */
    public abstract void setBean(@Nullable MonthData bean);

    @Nullable
    public MonthData getBean() {
        return mBean;
    }

    @NonNull
    public static FateHolderMonthYunBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates fate_holder_month_yun with the default binding component.
        return ViewDataBinding.<FateHolderMonthYunBinding>inflateInternal(inflater, R.layout.fate_holder_month_yun, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FateHolderMonthYunBinding inflate(@NonNull LayoutInflater inflater) {
        // Parentless inflate for callers that attach the root themselves.
        return inflate(inflater, null, false);
    }
}
