/*
 * Declares the eleven views and the YunshiToday variable of the day's guide card, and inflates
 * fate_holder_day_yun. The generated subclass passes the views in binding order. It implements
 * setBean so that each set schedules a pass. getBean returns what was last set.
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
import com.velviria.almanac.base.bean.YunshiToday;
import com.velviria.almanac.fate.R;

/** Data binding for fate_holder_day_yun: the day's guide: the good and the bad field of the day and the day's comment. */
public abstract class FateHolderDayYunBinding extends ViewDataBinding {
    /**
     * The views run in this order: the title, then the box holding the good and the bad field,
     * each as label, name and description, then the summary, the comment and the lock box.
     */
    @NonNull public final TextView tvTitle;
    @NonNull public final LinearLayout vLlBox;
    @NonNull public final TextView tvHaoYunLabel;
    @NonNull public final TextView tvHaoYun;
    @NonNull public final TextView tvHaoYunDesc;
    @NonNull public final TextView tvMeiYunLabel;
    @NonNull public final TextView tvMeiYun;
    @NonNull public final TextView tvMeiYunDesc;
    @NonNull public final TextView tvXiaoJie;
    @NonNull public final TextView tvComment;
    @NonNull public final TextView vLockBox;

    /**
     * The subclass registers no observers on this object. Changing its fields therefore redraws
     * nothing until setBean or invalidateAll runs again.
     */
    @Bindable protected YunshiToday mBean;

    /**
     * Each view is stored once in a final field.
     */
    protected FateHolderDayYunBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTitle, LinearLayout vLlBox, TextView tvHaoYunLabel, TextView tvHaoYun, TextView tvHaoYunDesc, TextView tvMeiYunLabel, TextView tvMeiYun, TextView tvMeiYunDesc, TextView tvXiaoJie, TextView tvComment, TextView vLockBox) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
        this.vLlBox = vLlBox;
        this.tvHaoYunLabel = tvHaoYunLabel;
        this.tvHaoYun = tvHaoYun;
        this.tvHaoYunDesc = tvHaoYunDesc;
        this.tvMeiYunLabel = tvMeiYunLabel;
        this.tvMeiYun = tvMeiYun;
        this.tvMeiYunDesc = tvMeiYunDesc;
        this.tvXiaoJie = tvXiaoJie;
        this.tvComment = tvComment;
        this.vLockBox = vLockBox;
    }

    public abstract void setBean(@Nullable YunshiToday bean);

    @Nullable
    public YunshiToday getBean() {
        return mBean;
    }

    @NonNull
    public static FateHolderDayYunBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component, so no custom component is supplied here.
        return ViewDataBinding.<FateHolderDayYunBinding>inflateInternal(inflater, R.layout.fate_holder_day_yun, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FateHolderDayYunBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and attachToRoot false, so the root's layout_ attributes are not applied.
        return inflate(inflater, null, false);
    }
}
