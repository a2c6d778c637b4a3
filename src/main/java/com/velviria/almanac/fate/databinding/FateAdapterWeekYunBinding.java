/*
 * Declares the row binding that shows a field's best and worst time of the week: a title, a box
 * layout, two text views and a lock box view. Two variables, a FigureX and a MostTime bean, are
 * stored by the concrete subclass. inflate goes through ViewDataBinding.inflateInternal, so the
 * data-binding mapper returns the class built for this layout.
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
import com.velviria.almanac.base.bean.FigureX;
import com.velviria.almanac.base.bean.MostTime;
import com.velviria.almanac.fate.R;
import com.velviria.almanac.fate.widget.FateLockBoxView;

/** Data binding for fate_adapter_week_yun: a field's best and worst time of the week. */
public abstract class FateAdapterWeekYunBinding extends ViewDataBinding {
    @NonNull public final TextView tvTitle;
    @NonNull public final LinearLayout vLlBox;
    @NonNull public final TextView tvBest;
    @NonNull public final TextView tvWorst;
    @NonNull public final FateLockBoxView vLockBox;

    /**
     * Stored by setFigure; the shown binding code never reads it when it binds.
     */
    @Bindable protected FigureX mFigure;
    /**
     * Supplies the best and worst time text when the row is bound.
     */
    @Bindable protected MostTime mBean;

    protected FateAdapterWeekYunBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTitle, LinearLayout vLlBox, TextView tvBest, TextView tvWorst, FateLockBoxView vLockBox) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
        this.vLlBox = vLlBox;
        this.tvBest = tvBest;
        this.tvWorst = tvWorst;
        this.vLockBox = vLockBox;
    }

    /**
     * Implemented by the subclass to store the value and invalidate the whole layout.
     */
    public abstract void setFigure(@Nullable FigureX figure);

    @Nullable
    public FigureX getFigure() {
        return mFigure;
    }

    public abstract void setBean(@Nullable MostTime bean);

    @Nullable
    public MostTime getBean() {
        return mBean;
    }

    @NonNull
    public static FateAdapterWeekYunBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With a parent and no attach, the row gets list layout parameters but is added later by
        // the list.
        return ViewDataBinding.<FateAdapterWeekYunBinding>inflateInternal(inflater, R.layout.fate_adapter_week_yun, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FateAdapterWeekYunBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
