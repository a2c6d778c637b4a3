/*
 * Declares the typed view references and the MingGeData variable for the inborn pattern layout.
 * That layout pairs pattern and character texts with two lock boxes and an unlock area. The fields
 * are final and are filled once by the constructor, in the order the subclass reads them out of
 * its bindings array. setBean is abstract, so the subclass decides how a new bean leads to a
 * rebind. Instances come from the inflate overloads.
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
import com.velviria.almanac.fate.R;
import com.velviria.almanac.fate.bean.MingGeData;
import com.velviria.almanac.fate.widget.FateLockBoxView;

/** Data binding for fate_holder_mingge_gejv: the inborn pattern and character, behind the pay gate. */
public abstract class FateHolderMinggeGejvBinding extends ViewDataBinding {
    @NonNull public final TextView vTvGeJv;
    @NonNull public final TextView vTvGeJvDesc;
    /**
     * This is the first of two lock boxes; vVFateLockBoxTwo comes after the nature texts.
     */
    @NonNull public final FateLockBoxView vVFateLockBoxOne;
    @NonNull public final LinearLayout vLlUnlockBox;
    @NonNull public final TextView vTvNatureTitle;
    @NonNull public final TextView vTvNatureGood;
    @NonNull public final TextView vTvNatureGoodDesc;
    @NonNull public final TextView vTvNatureBad;
    @NonNull public final TextView vTvNatureBadDesc;
    @NonNull public final FateLockBoxView vVFateLockBoxTwo;

    @Bindable protected MingGeData mBean;

    /**
     * The parameter order is a contract with the subclass's casts: bindings[1] becomes vTvGeJv,
     * and so on through bindings[10], which becomes vVFateLockBoxTwo. Two TextViews swapped would
     * still compile but would point the fields at the wrong views.
     */
    protected FateHolderMinggeGejvBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView vTvGeJv, TextView vTvGeJvDesc, FateLockBoxView vVFateLockBoxOne, LinearLayout vLlUnlockBox, TextView vTvNatureTitle, TextView vTvNatureGood, TextView vTvNatureGoodDesc, TextView vTvNatureBad, TextView vTvNatureBadDesc, FateLockBoxView vVFateLockBoxTwo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vTvGeJv = vTvGeJv;
        this.vTvGeJvDesc = vTvGeJvDesc;
        this.vVFateLockBoxOne = vVFateLockBoxOne;
        this.vLlUnlockBox = vLlUnlockBox;
        this.vTvNatureTitle = vTvNatureTitle;
        this.vTvNatureGood = vTvNatureGood;
        this.vTvNatureGoodDesc = vTvNatureGoodDesc;
        this.vTvNatureBad = vTvNatureBad;
        this.vTvNatureBadDesc = vTvNatureBadDesc;
        this.vVFateLockBoxTwo = vVFateLockBoxTwo;
    }

    public abstract void setBean(@Nullable MingGeData bean);

    @Nullable
    public MingGeData getBean() {
        // Returns null before any setBean call and after setBean(null).
        return mBean;
    }

    @NonNull
    public static FateHolderMinggeGejvBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates fate_holder_mingge_gejv through the default component. With a non-null root and
        // false, the view gets that parent's layout params without being attached.
        return ViewDataBinding.<FateHolderMinggeGejvBinding>inflateInternal(inflater, R.layout.fate_holder_mingge_gejv, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FateHolderMinggeGejvBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached view with no parent layout params.
        return inflate(inflater, null, false);
    }
}
