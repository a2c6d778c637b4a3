/*
 * Wraps the VIP purchase page by looking up its views by id in the constructor and holding the
 * view model and two list adapters as plain fields. Each setter stores its value and calls
 * changed(). bindVariables attaches any new adapter, then registers four LiveData observers with
 * the lifecycle owner once per binding. The observers read productAdapter and pageAdapter when a
 * value arrives, so an adapter swapped in later still gets updates. The model they observe is
 * whichever one was set at the first bind that had both a model and an owner.
 */
package com.velviria.almanac.fate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.galravan.widget.multiple.MultipleStatusView;
import com.opensource.svgaplayer.SVGAImageView;
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import com.velviria.almanac.base.enum_.LoadingState;
import com.velviria.almanac.fate.R;
import com.velviria.almanac.fate.viewModel.FateVIPViewModel;
import com.velviria.almanac.widget.AppThemeTitleBar;
import com.velviria.almanac.widget.SwitchAnimView;
import com.velviria.almanac.widget.view.MyVideoPlayer;

/**
 * Data binding of fate_activity_bazi_vip: the products (vm.payPoints) in rvProduct through productAdapter, the
 * page blocks (vm.pageItems) in rvPage through pageAdapter, and vm.pullState on the status view.
 */
public class FateActivityBaziVipBinding extends FateDataBinding {
    public final AppThemeTitleBar topView;
    public final MultipleStatusView stateView;
    public final RecyclerView rvProduct;
    public final RecyclerView rvPage;
    public final CardView cardView;
    public final MyVideoPlayer videoPlayer;
    public final ConstraintLayout clAnim;
    public final SwitchAnimView switchAnimView;
    public final SVGAImageView ivStar;
    public final TextView tvTips1;
    public final TextView tvTips2;
    public final TextView tvTips3;
    public final TextView tvVipPrivacy;
    public final TextView tvManageSub;
    public final TextView btnBuy;
    public final TextView btnBuy2;
    public final LinearLayout llBottom;

    /**
     * Read only in bindVariables; replacing it after the observers are registered does not move
     * them to the new model.
     */
    private FateVIPViewModel vm;
    private BaseMultiTypeAdapter productAdapter;
    private BaseMultiTypeAdapter pageAdapter;
    /**
     * Set once the observers are registered and never cleared, so repeated binds do not stack
     * duplicate observers on the same LiveData.
     */
    private boolean observing;

    protected FateActivityBaziVipBinding(@NonNull View root) {
        super(root);
        topView = root.findViewById(R.id.topView);
        stateView = root.findViewById(R.id.stateView);
        rvProduct = root.findViewById(R.id.rvProduct);
        rvPage = root.findViewById(R.id.rvPage);
        cardView = root.findViewById(R.id.cardView);
        videoPlayer = root.findViewById(R.id.videoPlayer);
        clAnim = root.findViewById(R.id.clAnim);
        switchAnimView = root.findViewById(R.id.switchAnimView);
        ivStar = root.findViewById(R.id.ivStar);
        tvTips1 = root.findViewById(R.id.tvTips1);
        tvTips2 = root.findViewById(R.id.tvTips2);
        tvTips3 = root.findViewById(R.id.tvTips3);
        tvVipPrivacy = root.findViewById(R.id.tvVipPrivacy);
        tvManageSub = root.findViewById(R.id.tvManageSub);
        btnBuy = root.findViewById(R.id.btnBuy);
        btnBuy2 = root.findViewById(R.id.btnBuy2);
        llBottom = root.findViewById(R.id.llBottom);
    }

    @NonNull
    public static FateActivityBaziVipBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout attributes on the layout's root element are not applied until
        // the view is added to a container.
        return new FateActivityBaziVipBinding(inflater.inflate(R.layout.fate_activity_bazi_vip, null, false));
    }

    public FateVIPViewModel getVm() {
        return vm;
    }

    public void setVm(FateVIPViewModel vm) {
        this.vm = vm;
        changed();
    }

    public BaseMultiTypeAdapter getProductAdapter() {
        return productAdapter;
    }

    public void setProductAdapter(BaseMultiTypeAdapter productAdapter) {
        this.productAdapter = productAdapter;
        changed();
    }

    public BaseMultiTypeAdapter getPageAdapter() {
        return pageAdapter;
    }

    public void setPageAdapter(BaseMultiTypeAdapter pageAdapter) {
        this.pageAdapter = pageAdapter;
        changed();
    }

    @Override
    protected void bindVariables() {
        // Compared by identity because RecyclerView.setAdapter detaches and recycles the current
        // rows even for the same adapter; a null adapter empties the list.
        if (rvProduct.getAdapter() != productAdapter) rvProduct.setAdapter(productAdapter);
        if (rvPage.getAdapter() != pageAdapter) rvPage.setAdapter(pageAdapter);
        LifecycleOwner owner = getLifecycleOwner();
        // Returns before setting the flag, so a bind without a model or owner leaves registration
        // to a later bind.
        if (vm == null || owner == null || observing) return;
        observing = true;
        vm.getPayPoints().observe(owner, list -> {
            if (productAdapter != null) productAdapter.resetNotify(list);
        });
        // the selected product's look follows the selection
        vm.getSelectProduct().observe(owner, product -> {
            // The value is a product, not a position, so every row is redrawn; with three products
            // this is notifyItemRangeChanged(0, 3).
            if (productAdapter != null) productAdapter.notifyItemRangeChanged(0, productAdapter.getItemCount());
        });
        vm.getPageItems().observe(owner, list -> {
            if (pageAdapter != null) pageAdapter.resetNotify(list);
        });
        vm.getPullState().observe(owner, state -> {
            // Any other loading state leaves the status view showing what it last showed.
            if (state.getLoadingState() == LoadingState.ERROR) {
                stateView.showError(getRoot().getContext().getString(R.string.fate_status_retry));
            } else if (state.getLoadingState() == LoadingState.SUCCESS) {
                stateView.showContent();
            }
        });
    }
}
