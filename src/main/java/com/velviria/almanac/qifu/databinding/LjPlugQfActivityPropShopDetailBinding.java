/*
 * Binds the prop-shop detail layout by looking up five child views by id, with no variables or
 * rebinding. Both inflate overloads end in bind. bind builds an immutable holder when every view
 * is found, and otherwise throws a NullPointerException naming the first missing id. The layout
 * root must be a LinearLayout.
 */
package com.velviria.almanac.qifu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velviria.almanac.qifu.R;
import com.velviria.almanac.widget.AppThemeTitleBar;

public final class LjPlugQfActivityPropShopDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView vACTVPay;

  @NonNull
  public final AppCompatTextView vATvTime;

  @NonNull
  public final AppThemeTitleBar vBaseTopView;

  @NonNull
  public final ConstraintLayout vCLPay;

  @NonNull
  public final RecyclerView vRvDetail;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private LjPlugQfActivityPropShopDetailBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView vACTVPay, @NonNull AppCompatTextView vATvTime,
      @NonNull AppThemeTitleBar vBaseTopView, @NonNull ConstraintLayout vCLPay,
      @NonNull RecyclerView vRvDetail) {
    this.rootView = rootView;
    this.vACTVPay = vACTVPay;
    this.vATvTime = vATvTime;
    this.vBaseTopView = vBaseTopView;
    this.vCLPay = vCLPay;
    this.vRvDetail = vRvDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LjPlugQfActivityPropShopDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LjPlugQfActivityPropShopDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the view manually; with attachToParent true, a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.lj_plug_qf_activity_prop_shop_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LjPlugQfActivityPropShopDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so a break leaves id naming the view that failed.
    // For example, if vCLPay is absent, id is R.id.vCLPay when control reaches the throw. Lookups
    // run in order, so only the first missing view is reported.
    missingId: {
      id = R.id.vACTVPay;
      AppCompatTextView vACTVPay = ViewBindings.findChildViewById(rootView, id);
      if (vACTVPay == null) {
        break missingId;
      }

      id = R.id.vATvTime;
      AppCompatTextView vATvTime = ViewBindings.findChildViewById(rootView, id);
      if (vATvTime == null) {
        break missingId;
      }

      id = R.id.vBaseTopView;
      AppThemeTitleBar vBaseTopView = ViewBindings.findChildViewById(rootView, id);
      if (vBaseTopView == null) {
        break missingId;
      }

      id = R.id.vCLPay;
      ConstraintLayout vCLPay = ViewBindings.findChildViewById(rootView, id);
      if (vCLPay == null) {
        break missingId;
      }

      id = R.id.vRvDetail;
      RecyclerView vRvDetail = ViewBindings.findChildViewById(rootView, id);
      if (vRvDetail == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the layout root is not a LinearLayout.
      return new LjPlugQfActivityPropShopDetailBinding((LinearLayout) rootView, vACTVPay, vATvTime,
          vBaseTopView, vCLPay, vRvDetail);
    }
    // getResourceName returns the full package:type/name form, which makes the error message
    // identify the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
