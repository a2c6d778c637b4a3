/*
 * Declares the typed view fields and the view-model slot for the fragment_mingpan_pay data-binding
 * layout, plus the static factories that create it. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or the base bind with this layout id; the forms without a
 * component pass the default binding component. The subclass implements setVm, fills mVm and
 * recomputes the bound price texts, so this class only holds the views and the current view model.
 */
package oms.mmc.fortunetelling.fate.elrevan2014.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvavan.elrevan.lib.system.viewmodel.ElreVanMingPanPayViewModel;

import oms.mmc.fastlist.view.TopBarView;
import oms.mmc.fortunetelling.fate.elrevan2014.library.R;

public abstract class FragmentMingpanPayBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout vImageListLayout;

    @NonNull
    public final ConstraintLayout vMingPanLiuNianLayout;

    @NonNull
    public final TextView vMingPanLiuNianPriceCodeTv;

    @NonNull
    public final TextView vMingPanLiuNianPriceTv;

    @NonNull
    public final TextView vMingPanLiuNianTitle;

    @NonNull
    public final ConstraintLayout vMingPanPayLayout;

    @NonNull
    public final TextView vMingPanPriceCodeTv;

    @NonNull
    public final TextView vMingPanPriceTv;

    @NonNull
    public final TextView vMingPanTitle;

    @NonNull
    public final TopBarView vTopBarView;

    /**
     * Binding of an included header layout rather than a single view; its own fields reach the
     * header's children.
     */
    @NonNull
    public final oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ElrevanMingpanMenuHeaderBinding vUserLayout;

    @NonNull
    public final ConstraintLayout vVipPayLayout;

    @NonNull
    public final AppCompatImageView vVipPayLayoutBg;

    @NonNull
    public final AppCompatTextView vVipPayPriceTv;

    @NonNull
    public final AppCompatTextView vVipPayTip;

    @NonNull
    public final AppCompatTextView vVipPayTip2;

    @NonNull
    public final AppCompatTextView vVipPayTip3;

    @NonNull
    public final AppCompatTextView vVipPayTip4;

    @NonNull
    public final AppCompatTextView vVipPayTip5;

    @NonNull
    public final AppCompatTextView vVipPayTitle;

    @NonNull
    public final AppCompatTextView vVipPriceCodeTv;

    @Bindable
    protected ElreVanMingPanPayViewModel mVm;

    /**
     * _localFieldCount is the number of observable values the subclass watches; the other
     * arguments are the views the subclass pulls from the mapped layout, stored here unchanged.
     */
    protected FragmentMingpanPayBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                        LinearLayout vImageListLayout, ConstraintLayout vMingPanLiuNianLayout,
                                        TextView vMingPanLiuNianPriceCodeTv, TextView vMingPanLiuNianPriceTv,
                                        TextView vMingPanLiuNianTitle, ConstraintLayout vMingPanPayLayout,
                                        TextView vMingPanPriceCodeTv, TextView vMingPanPriceTv, TextView vMingPanTitle,
                                        TopBarView vTopBarView, ElrevanMingpanMenuHeaderBinding vUserLayout,
                                        ConstraintLayout vVipPayLayout, AppCompatImageView vVipPayLayoutBg,
                                        AppCompatTextView vVipPayPriceTv, AppCompatTextView vVipPayTip,
                                        AppCompatTextView vVipPayTip2, AppCompatTextView vVipPayTip3,
                                        AppCompatTextView vVipPayTip4, AppCompatTextView vVipPayTip5,
                                        AppCompatTextView vVipPayTitle, AppCompatTextView vVipPriceCodeTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vImageListLayout = vImageListLayout;
        this.vMingPanLiuNianLayout = vMingPanLiuNianLayout;
        this.vMingPanLiuNianPriceCodeTv = vMingPanLiuNianPriceCodeTv;
        this.vMingPanLiuNianPriceTv = vMingPanLiuNianPriceTv;
        this.vMingPanLiuNianTitle = vMingPanLiuNianTitle;
        this.vMingPanPayLayout = vMingPanPayLayout;
        this.vMingPanPriceCodeTv = vMingPanPriceCodeTv;
        this.vMingPanPriceTv = vMingPanPriceTv;
        this.vMingPanTitle = vMingPanTitle;
        this.vTopBarView = vTopBarView;
        this.vUserLayout = vUserLayout;
        this.vVipPayLayout = vVipPayLayout;
        this.vVipPayLayoutBg = vVipPayLayoutBg;
        this.vVipPayPriceTv = vVipPayPriceTv;
        this.vVipPayTip = vVipPayTip;
        this.vVipPayTip2 = vVipPayTip2;
        this.vVipPayTip3 = vVipPayTip3;
        this.vVipPayTip4 = vVipPayTip4;
        this.vVipPayTip5 = vVipPayTip5;
        this.vVipPayTitle = vVipPayTitle;
        this.vVipPriceCodeTv = vVipPriceCodeTv;
    }

    /**
     * The subclass stores the model, marks the binding dirty and schedules a rebind, so the texts
     * follow the new view model.
     */
    public abstract void setVm(@Nullable ElreVanMingPanPayViewModel vm);

    @Nullable
    public ElreVanMingPanPayViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static FragmentMingpanPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the deprecated overload with the default component; this is the usual entry
        // point when inflating into a container.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMingpanPayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Wraps a view already inflated from fragment_mingpan_pay instead of inflating a new one.
     */
    public static FragmentMingpanPayBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentMingpanPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout through the data-binding machinery and returns the
        // binding created for it, typed as this class.
        return ViewDataBinding.<FragmentMingpanPayBinding>inflateInternal(inflater, oms.mmc.fortunetelling.fate.elrevan2014.library.R.layout.fragment_mingpan_pay, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static FragmentMingpanPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentMingpanPayBinding>inflateInternal(inflater, R.layout.fragment_mingpan_pay, null, false, component);
    }
    @Deprecated
    public static FragmentMingpanPayBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from fragment_mingpan_pay, the layout id passed
        // here.
        return (FragmentMingpanPayBinding)bind(component, view, R.layout.fragment_mingpan_pay);
    }

}
