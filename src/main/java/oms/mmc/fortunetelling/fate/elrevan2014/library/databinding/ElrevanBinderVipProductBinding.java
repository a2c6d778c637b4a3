/*
 * Holds the three text views of one VIP plan row and the plan they show. setData stores the plan
 * and calls changed(), and bindVariables copies the plan's title, description and price into
 * tvName, tvDesc and tvPrice.
 */
package oms.mmc.fortunetelling.fate.elrevan2014.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvavan.elrevan.lib.system.viewmodel.ElrevanVipViewModel;
import com.velviria.almanac.fate.databinding.FateDataBinding;

import oms.mmc.fortunetelling.fate.elrevan2014.library.R;

/** Data binding of elrevan_binder_vip_product: one plan's name, its days and its price. */
public class ElrevanBinderVipProductBinding extends FateDataBinding {
    public final TextView tvName;
    public final TextView tvDesc;
    public final TextView tvPrice;

    private ElrevanVipViewModel.VipProduct2 data;

    private ElrevanBinderVipProductBinding(@NonNull View root) {
        super(root);
        tvName = root.findViewById(R.id.tvName);
        tvDesc = root.findViewById(R.id.tvDesc);
        tvPrice = root.findViewById(R.id.tvPrice);
    }

    @NonNull
    public static ElrevanBinderVipProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies only layout params; the row is attached by hand so that the
        // binding's root is the row itself rather than the parent.
        View root = inflater.inflate(R.layout.elrevan_binder_vip_product, parent, false);
        if (attachToParent && parent != null) parent.addView(root);
        return new ElrevanBinderVipProductBinding(root);
    }

    public ElrevanVipViewModel.VipProduct2 getData() {
        return data;
    }

    public void setData(ElrevanVipViewModel.VipProduct2 data) {
        this.data = data;
        changed();
    }

    @Override
    protected void bindVariables() {
        // A null plan sets all three texts to null, which shows as empty, so no text from an
        // earlier plan is left behind.
        tvName.setText(data == null ? null : data.getTitle());
        tvDesc.setText(data == null ? null : data.getDesc());
        tvPrice.setText(data == null ? null : data.getPrice());
    }

    /** The binding of a view inflated from the layout elsewhere (the module's data-binding mapper asks for it). */
    @NonNull
    public static ElrevanBinderVipProductBinding bind(@NonNull View root) {
        // Wraps a row that is already inflated, without inflating or attaching it.
        return new ElrevanBinderVipProductBinding(root);
    }
}
