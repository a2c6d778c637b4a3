/*
 * Declares the pairing page's binding: eleven views as public fields, from the title bar to the
 * status view, plus two bindable variables, the page's view model and the list adapter. The
 * setters are abstract so the concrete subclass can mark itself dirty and rebind, and the getters
 * return the stored values. The static inflate and bind methods are the way in, and they reach
 * that subclass through the default binding component.
 */
package com.velviria.almanac.shengxiao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.almanac.shengxiao.R;
import com.velviria.almanac.shengxiao.vm.ShengXiaoPeiDuiVm;
import com.velviria.almanac.widget.AppThemeTitleBar;
import com.velviria.almanac.widget.BaseLoadView;
import oms.mmc.fast.multitype.RAdapter;

/**
 * Data binding for shengxiao_activity_peidui (ShengXiaoPeiDuiActivity). The concrete subclass binds the views; this type holds the variables.
 */
public abstract class ShengxiaoActivityPeiduiBinding extends ViewDataBinding {
    @NonNull
    public final AppThemeTitleBar titleBar;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final LinearLayout llAnimal;

    @NonNull
    public final TextView tvAnimal;

    @NonNull
    public final TextView tvScore;

    @NonNull
    public final LinearLayout llItsAnimal;

    @NonNull
    public final TextView tvItsAnimal;

    @NonNull
    public final ImageView ivItsIcon;

    @NonNull
    public final TextView tvPaiHang;

    @NonNull
    public final RecyclerView rvYunShi;

    @NonNull
    public final BaseLoadView statusView;

    /**
     * Source of the list items and the pull state that each pass reads. When it is null, neither
     * is read.
     */
    @Bindable
    protected ShengXiaoPeiDuiVm mVm;

    /**
     * The subclass sets this on rvYunShi. A null adapter clears the list's adapter on the next
     * pass.
     */
    @Bindable
    protected RAdapter mAdapter;

    /**
     * The subclass passes the views in the order of bindings slots 1 to 11. Keep this parameter
     * order and that slot order in step when adding a view.
     */
    protected ShengxiaoActivityPeiduiBinding(Object _bindingComponent, View _root, int _localFieldCount, AppThemeTitleBar titleBar, ImageView ivIcon, LinearLayout llAnimal, TextView tvAnimal, TextView tvScore, LinearLayout llItsAnimal, TextView tvItsAnimal, ImageView ivItsIcon, TextView tvPaiHang, RecyclerView rvYunShi, BaseLoadView statusView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = titleBar;
        this.ivIcon = ivIcon;
        this.llAnimal = llAnimal;
        this.tvAnimal = tvAnimal;
        this.tvScore = tvScore;
        this.llItsAnimal = llItsAnimal;
        this.tvItsAnimal = tvItsAnimal;
        this.ivItsIcon = ivItsIcon;
        this.tvPaiHang = tvPaiHang;
        this.rvYunShi = rvYunShi;
        this.statusView = statusView;
    }

    /**
     * Implementations store the model and request a rebind. The model is not read until that pass.
     */
    public abstract void setVm(@Nullable ShengXiaoPeiDuiVm vm);

    @Nullable
    public ShengXiaoPeiDuiVm getVm() {
        return mVm;
    }

    /**
     * Implementations store the adapter and request a rebind. The list picks it up on the next
     * pass.
     */
    public abstract void setAdapter(@Nullable RAdapter adapter);

    @Nullable
    public RAdapter getAdapter() {
        return mAdapter;
    }

    @NonNull
    public static ShengxiaoActivityPeiduiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ShengxiaoActivityPeiduiBinding>inflateInternal(inflater, R.layout.shengxiao_activity_peidui, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ShengxiaoActivityPeiduiBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflate: the root has no parent, so the caller adds it to the window or a
        // container.
        return inflate(inflater, null, false);
    }

    public static ShengxiaoActivityPeiduiBinding bind(@NonNull View view) {
        // The view must be the root of shengxiao_activity_peidui, because its layout tag is
        // checked.
        return (ShengxiaoActivityPeiduiBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.shengxiao_activity_peidui);
    }
}
