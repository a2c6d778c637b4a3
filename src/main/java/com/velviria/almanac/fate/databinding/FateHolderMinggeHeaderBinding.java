/*
 * Holds typed references to the seven text views of the inborn chart header and to the MingGeData
 * variable they belong to. The constructor stores each view once in a final field, in the order
 * the subclass reads them from its bindings array. setBean stays abstract, so the subclass stores
 * the bean and requests the rebind. The inflate overloads create instances from the layout.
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
import com.velviria.almanac.fate.bean.MingGeData;

/** Data binding for fate_holder_mingge_header: the inborn chart's words and the start of the luck cycles. */
public abstract class FateHolderMinggeHeaderBinding extends ViewDataBinding {
    /**
     * The fields run from vTvBigTitle down to vTvaYunMean, which the subclass fills from
     * bindings[1] through bindings[7].
     */
    @NonNull public final TextView vTvBigTitle;
    @NonNull public final TextView vTvNounTitle;
    @NonNull public final TextView vTvNounContent;
    @NonNull public final TextView vTvaYunTitle;
    @NonNull public final TextView vTvaYunContent;
    @NonNull public final TextView vTvaYunMeanTitle;
    @NonNull public final TextView vTvaYunMean;

    @Bindable protected MingGeData mBean;

    /**
     * The parameter order is a contract with the subclass constructor. Swapping two TextViews
     * still compiles but binds the wrong views.
     */
    protected FateHolderMinggeHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView vTvBigTitle, TextView vTvNounTitle, TextView vTvNounContent, TextView vTvaYunTitle, TextView vTvaYunContent, TextView vTvaYunMeanTitle, TextView vTvaYunMean) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vTvBigTitle = vTvBigTitle;
        this.vTvNounTitle = vTvNounTitle;
        this.vTvNounContent = vTvNounContent;
        this.vTvaYunTitle = vTvaYunTitle;
        this.vTvaYunContent = vTvaYunContent;
        this.vTvaYunMeanTitle = vTvaYunMeanTitle;
        this.vTvaYunMean = vTvaYunMean;
    }

    public abstract void setBean(@Nullable MingGeData bean);

    @Nullable
    public MingGeData getBean() {
        // Returns null until a bean is set, and again after setBean(null).
        return mBean;
    }

    @NonNull
    public static FateHolderMinggeHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates fate_holder_mingge_header through the default component. With a non-null root
        // and false, the view gets that parent's layout params but is not attached.
        return ViewDataBinding.<FateHolderMinggeHeaderBinding>inflateInternal(inflater, R.layout.fate_holder_mingge_header, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FateHolderMinggeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent.
        return inflate(inflater, null, false);
    }
}
