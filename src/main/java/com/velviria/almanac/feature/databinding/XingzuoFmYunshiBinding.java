/*
 * Declares the binding type for the constellation fortune fragment's layout. It holds five
 * TextViews for the day's general, emotion, career, wealth and lucky readings, plus a
 * BaseLoadView, and the XingZuoYunShiVm in mVm. The subclass's constructor hands in the views
 * rather than this type looking them up. Instances come from inflate or bind, which resolve layout
 * xingzuo_fm_yunshi through data binding's default component. The caller then supplies the view
 * model through setVm, whose implementation triggers the rebind.
 */
package com.velviria.almanac.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.feature.R;
import android.widget.TextView;
import com.velviria.almanac.widget.BaseLoadView;
import com.velviria.almanac.bean.constellation.ConstellationDayYunShi;
import com.velviria.almanac.feature.xingzuo.vm.XingZuoYunShiVm;

/**
 * Data binding for xingzuo_fm_yunshi. The concrete subclass binds the views; this type holds the variables.
 */
public abstract class XingzuoFmYunshiBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvGeneral;

    @NonNull
    public final TextView tvEmotion;

    @NonNull
    public final TextView tvCareer;

    @NonNull
    public final TextView tvWealth;

    @NonNull
    public final TextView tvLucky;

    @NonNull
    public final BaseLoadView vLoadView;

    @Bindable
    protected XingZuoYunShiVm mVm;

    /**
     * The views arrive from the subclass's mapping of the layout, in the order general, emotion,
     * career, wealth, lucky and load view; this type only stores them.
     */
    protected XingzuoFmYunshiBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvGeneral, TextView tvEmotion, TextView tvCareer, TextView tvWealth, TextView tvLucky, BaseLoadView vLoadView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvGeneral = tvGeneral;
        this.tvEmotion = tvEmotion;
        this.tvCareer = tvCareer;
        this.tvWealth = tvWealth;
        this.tvLucky = tvLucky;
        this.vLoadView = vLoadView;
    }

    /**
     * Implementations store vm in mVm and request a rebind; getVm returns the last value set, null
     * before any.
     */
    public abstract void setVm(@Nullable XingZuoYunShiVm vm);

    @Nullable
    public XingZuoYunShiVm getVm() {
        return mVm;
    }

    @NonNull
    public static XingzuoFmYunshiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<XingzuoFmYunshiBinding>inflateInternal(inflater, R.layout.xingzuo_fm_yunshi, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static XingzuoFmYunshiBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the caller adds the root itself, for
        // example as a fragment's view.
        return inflate(inflater, null, false);
    }

    public static XingzuoFmYunshiBinding bind(@NonNull View view) {
        // The cast holds only if the view came from xingzuo_fm_yunshi, since the binding class is
        // chosen by that layout id.
        return (XingzuoFmYunshiBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.xingzuo_fm_yunshi);
    }
}
