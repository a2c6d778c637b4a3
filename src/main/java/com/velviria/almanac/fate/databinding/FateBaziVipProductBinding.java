/*
 * Binds one VIP product row by finding its price text, description text and check image by id,
 * then writing the product's price and description in bindVariables. setData stores the product
 * and calls changed(); the check image is not set here.
 */
package com.velviria.almanac.fate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velviria.almanac.fate.R;
import com.velviria.almanac.fate.bean.FateVIPProduct;

/** Data binding of fate_bazi_vip_product: a product's price and its description. */
public class FateBaziVipProductBinding extends FateDataBinding {
    public final TextView tvPrice;
    public final TextView tvPayDesc;
    public final ImageView ivCheck;

    /**
     * Null until setData runs; bindVariables reads it on each bind.
     */
    private FateVIPProduct data;

    protected FateBaziVipProductBinding(@NonNull View root) {
        super(root);
        tvPrice = root.findViewById(R.id.tvPrice);
        tvPayDesc = root.findViewById(R.id.tvPayDesc);
        ivCheck = root.findViewById(R.id.ivCheck);
    }

    @NonNull
    public static FateBaziVipProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attach) {
        // The parent gives the row its layout parameters; attach decides whether the inflated view
        // is added to it at once.
        return new FateBaziVipProductBinding(inflater.inflate(R.layout.fate_bazi_vip_product, parent, attach));
    }

    public FateVIPProduct getData() {
        return data;
    }

    public void setData(FateVIPProduct data) {
        this.data = data;
        changed();
    }

    @Override
    protected void bindVariables() {
        // A null product passes null to both texts, which TextView shows as empty, so a reused row
        // does not keep the old product's values.
        tvPrice.setText(data == null ? null : data.getPrice());
        tvPayDesc.setText(data == null ? null : data.getDesc());
    }
}
