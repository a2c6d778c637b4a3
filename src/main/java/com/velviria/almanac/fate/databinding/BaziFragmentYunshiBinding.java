/*
 * Holds the eight views of bazi_fragment_yunshi, the fortune tab, and its one variable, the tab's
 * view model. The tab inflates it through inflate and then sets vm. From then on the tab reaches
 * its views through the public fields: the record strip, the reading list, the time-limit bar with
 * its renew text, and the bottom unlock block. The Impl gives the two lists their layout managers
 * on bind.
 */
package com.velviria.almanac.fate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.fate.R;
import com.velviria.almanac.fate.viewModel.BaziYunShiViewModel;

/** Data binding for bazi_fragment_yunshi: the fortune tab: the record strip, the reading list, the Bazi VIP bar and the bottom unlock ad. */
public abstract class BaziFragmentYunshiBinding extends ViewDataBinding {
    @NonNull public final RecyclerView rvUser;
    @NonNull public final LinearLayout llLimitTime;
    @NonNull public final TextView tvLimit;
    @NonNull public final TextView tvXuFei;
    @NonNull public final RecyclerView rvContent;
    @NonNull public final TextView tvBottomAdd;
    @NonNull public final ConstraintLayout llBottomUnlock;
    @NonNull public final ImageView ivBottomUnlock;

    /**
     * The view model last given to setVm, null until then; getVm returns it.
     */
    @Bindable protected BaziYunShiViewModel mVm;

    /**
     * The eight views arrive in the layout's order, the same order in which the Impl's binding
     * slots 1 to 8 hold them.
     */
    protected BaziFragmentYunshiBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvUser, LinearLayout llLimitTime, TextView tvLimit, TextView tvXuFei, RecyclerView rvContent, TextView tvBottomAdd, ConstraintLayout llBottomUnlock, ImageView ivBottomUnlock) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvUser = rvUser;
        this.llLimitTime = llLimitTime;
        this.tvLimit = tvLimit;
        this.tvXuFei = tvXuFei;
        this.rvContent = rvContent;
        this.tvBottomAdd = tvBottomAdd;
        this.llBottomUnlock = llBottomUnlock;
        this.ivBottomUnlock = ivBottomUnlock;
    }

    public abstract void setVm(@Nullable BaziYunShiViewModel vm);

    @Nullable
    public BaziYunShiViewModel getVm() {
        return mVm;
    }

    /**
     * Inflates bazi_fragment_yunshi through the default binding component; attachToRoot adds the
     * view to root at once.
     */
    @NonNull
    public static BaziFragmentYunshiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<BaziFragmentYunshiBinding>inflateInternal(inflater, R.layout.bazi_fragment_yunshi, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BaziFragmentYunshiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
