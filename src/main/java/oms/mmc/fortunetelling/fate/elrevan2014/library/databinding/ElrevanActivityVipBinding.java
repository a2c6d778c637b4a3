/*
 * Holds the views of the VIP purchase page and ties them to an ElrevanVipViewModel and two list
 * adapters. Each setter stores its variable and calls changed(). bindVariables puts each adapter
 * on its RecyclerView. Once both a view model and a lifecycle owner exist, it registers the
 * LiveData observers a single time. Plans and page blocks reset their adapters, a new selected
 * plan redraws every plan row, and the pull state switches the status view between error and
 * content.
 */
package oms.mmc.fortunetelling.fate.elrevan2014.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.galravan.widget.multiple.MultipleStatusView;
import com.talvavan.elrevan.lib.system.viewmodel.ElrevanVipViewModel;
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import com.velviria.almanac.base.enum_.LoadingState;
import com.velviria.almanac.fate.databinding.FateDataBinding;
import com.velviria.almanac.widget.AppThemeTitleBar;

import oms.mmc.fortunetelling.fate.elrevan2014.library.R;

/**
 * Data binding of elrevan_activity_vip: the plans (vm.payPoints) in rvProduct through productAdapter, the page
 * blocks (vm.pageItems) in rvPage through pageAdapter, and vm.pullState on the status view.
 */
public class ElrevanActivityVipBinding extends FateDataBinding {
    public final AppThemeTitleBar topView;
    public final MultipleStatusView stateView;
    public final RecyclerView rvProduct;
    public final RecyclerView rvPage;
    public final LinearLayout llLimitTime;
    public final TextView tvLimit;
    public final TextView btnBuy;
    public final TextView btnBuy2;

    private ElrevanVipViewModel vm;
    private BaseMultiTypeAdapter productAdapter;
    private BaseMultiTypeAdapter pageAdapter;
    private boolean observing;

    /**
     * Each field is looked up by id in root; an id missing from the layout leaves that field null.
     */
    private ElrevanActivityVipBinding(@NonNull View root) {
        super(root);
        topView = root.findViewById(R.id.topView);
        stateView = root.findViewById(R.id.stateView);
        rvProduct = root.findViewById(R.id.rvProduct);
        rvPage = root.findViewById(R.id.rvPage);
        llLimitTime = root.findViewById(R.id.llLimitTime);
        tvLimit = root.findViewById(R.id.tvLimit);
        btnBuy = root.findViewById(R.id.btnBuy);
        btnBuy2 = root.findViewById(R.id.btnBuy2);
    }

    @NonNull
    public static ElrevanActivityVipBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent, so the root gets no layout params from a container until it is
        // attached, for example by setContentView.
        return new ElrevanActivityVipBinding(inflater.inflate(R.layout.elrevan_activity_vip, null, false));
    }

    public ElrevanVipViewModel getVm() {
        return vm;
    }

    public void setVm(ElrevanVipViewModel vm) {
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
        // The identity checks keep repeated binds from setting an adapter that is already in
        // place.
        if (rvProduct.getAdapter() != productAdapter) rvProduct.setAdapter(productAdapter);
        if (rvPage.getAdapter() != pageAdapter) rvPage.setAdapter(pageAdapter);
        LifecycleOwner owner = getLifecycleOwner();
        // observing is set once and never cleared, so the observers stay on the first view model
        // and owner seen; the adapters, though, are read at each callback, so a later adapter swap
        // is still used.
        if (vm == null || owner == null || observing) return;
        observing = true;
        vm.getPayPoints().observe(owner, list -> {
            if (productAdapter != null) productAdapter.resetNotify(list);
        });
        vm.getSelectProduct().observe(owner, product -> {
            // The selected value itself is ignored: with three plans, rows 0 to 2 are all marked
            // changed so each one rebinds.
            if (productAdapter != null) productAdapter.notifyItemRangeChanged(0, productAdapter.getItemCount());
        });
        vm.getPageItems().observe(owner, list -> {
            if (pageAdapter != null) pageAdapter.resetNotify(list);
        });
        vm.getPullState().observe(owner, state -> {
            // Loading states other than ERROR and SUCCESS leave the status view as it is.
            if (state.getLoadingState() == LoadingState.ERROR) {
                stateView.showError(getRoot().getContext().getString(R.string.elrevan_status_retry));
            } else if (state.getLoadingState() == LoadingState.SUCCESS) {
                stateView.showContent();
            }
        });
    }

    /** The binding of a view inflated from the layout elsewhere (the module's data-binding mapper asks for it). */
    @NonNull
    public static ElrevanActivityVipBinding bind(@NonNull View root) {
        return new ElrevanActivityVipBinding(root);
    }
}
