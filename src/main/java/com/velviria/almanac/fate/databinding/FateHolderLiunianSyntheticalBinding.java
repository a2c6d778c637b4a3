/*
 * Abstract data binding for fate_holder_liunian_synthetical, holding a date view, previous and
 * next arrow images, a year view and two bindable variables: a LiuNianData bean and an Integer
 * type. FateHolderLiunianSyntheticalBindingImpl accepts both through setters or setVariable and
 * schedules a rebind for each. It writes nothing to the views, so the holding code fills them.
 * Instances come from the inflate factories.
 */
package com.velviria.almanac.fate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.fate.R;
import com.velviria.almanac.fate.bean.LiuNianData;
import java.lang.Integer;

/** Data binding for fate_holder_liunian_synthetical: the year's heading with its stem-branch and the year switch. */
public abstract class FateHolderLiunianSyntheticalBinding extends ViewDataBinding {
    @NonNull public final TextView tvDate;
    @NonNull public final ImageView ivPrev;
    @NonNull public final TextView tvYear;
    @NonNull public final ImageView ivNext;

    @Bindable protected LiuNianData mBean;
    /**
     * Boxed so it can be null; executeBindings does not read it.
     */
    @Bindable protected Integer mType;

    protected FateHolderLiunianSyntheticalBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvDate, ImageView ivPrev, TextView tvYear, ImageView ivNext) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvDate = tvDate;
        this.ivPrev = ivPrev;
        this.tvYear = tvYear;
        this.ivNext = ivNext;
    }

    public abstract void setBean(@Nullable LiuNianData bean);

    @Nullable
    public LiuNianData getBean() {
        return mBean;
    }

    /**
     * Setting the type alone also requests a rebind, independent of the bean.
     */
    public abstract void setType(@Nullable Integer type);

    @Nullable
    public Integer getType() {
        return mType;
    }

    @NonNull
    public static FateHolderLiunianSyntheticalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FateHolderLiunianSyntheticalBinding>inflateInternal(inflater, R.layout.fate_holder_liunian_synthetical, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FateHolderLiunianSyntheticalBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and returns the root unattached.
        return inflate(inflater, null, false);
    }
}
