package com.velviria.almanac.fate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** The binding of fate_activity_bazi_vip as the data-binding mapper makes it for a view bound by its layout tag. */
public class FateActivityBaziVipBindingImpl extends FateActivityBaziVipBinding {
    public FateActivityBaziVipBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(root);
        root.setTag(null);
    }
}
