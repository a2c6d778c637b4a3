/*
 * Binds the lingji_score_task_fragment_headview layout. Its LinearLayout root holds a button, six
 * charge-item LinearLayouts, two TextViews, a RelativeLayout and a title bar. Inflation goes
 * through bind, which resolves the eleven views in declaration order. The first absent id ends the
 * lookup and is reported by resource name in a NullPointerException, so a returned binding has
 * every field set.
 */
package com.velviria.almanac.qifu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velviria.almanac.qifu.R;
import com.velviria.almanac.widget.AppThemeTitleBar;

public final class LingjiScoreTaskFragmentHeadviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button lingjiGoPayBtn;

  /**
   * The six charge items are separate fields rather than an array, each with its own id. Code that
   * treats them as a group has to list all six.
   */
  @NonNull
  public final LinearLayout lingjiScoreChargeItem1;

  @NonNull
  public final LinearLayout lingjiScoreChargeItem2;

  @NonNull
  public final LinearLayout lingjiScoreChargeItem3;

  @NonNull
  public final LinearLayout lingjiScoreChargeItem4;

  @NonNull
  public final LinearLayout lingjiScoreChargeItem5;

  @NonNull
  public final LinearLayout lingjiScoreChargeItem6;

  @NonNull
  public final TextView lingjiUserScoreTv;

  /**
   * Typed as RelativeLayout, unlike the LinearLayout items, and bind casts the view with this id
   * to that type.
   */
  @NonNull
  public final RelativeLayout rlVipFubi;

  @NonNull
  public final TextView tvLignqu;

  @NonNull
  public final AppThemeTitleBar vBaseTopView;

  private LingjiScoreTaskFragmentHeadviewBinding(@NonNull LinearLayout rootView,
      @NonNull Button lingjiGoPayBtn, @NonNull LinearLayout lingjiScoreChargeItem1,
      @NonNull LinearLayout lingjiScoreChargeItem2, @NonNull LinearLayout lingjiScoreChargeItem3,
      @NonNull LinearLayout lingjiScoreChargeItem4, @NonNull LinearLayout lingjiScoreChargeItem5,
      @NonNull LinearLayout lingjiScoreChargeItem6, @NonNull TextView lingjiUserScoreTv,
      @NonNull RelativeLayout rlVipFubi, @NonNull TextView tvLignqu,
      @NonNull AppThemeTitleBar vBaseTopView) {
    this.rootView = rootView;
    this.lingjiGoPayBtn = lingjiGoPayBtn;
    this.lingjiScoreChargeItem1 = lingjiScoreChargeItem1;
    this.lingjiScoreChargeItem2 = lingjiScoreChargeItem2;
    this.lingjiScoreChargeItem3 = lingjiScoreChargeItem3;
    this.lingjiScoreChargeItem4 = lingjiScoreChargeItem4;
    this.lingjiScoreChargeItem5 = lingjiScoreChargeItem5;
    this.lingjiScoreChargeItem6 = lingjiScoreChargeItem6;
    this.lingjiUserScoreTv = lingjiUserScoreTv;
    this.rlVipFubi = rlVipFubi;
    this.tvLignqu = tvLignqu;
    this.vBaseTopView = vBaseTopView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LingjiScoreTaskFragmentHeadviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LingjiScoreTaskFragmentHeadviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only shapes layout params. When attachToParent is
    // true the root is added through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.lingji_score_task_fragment_headview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LingjiScoreTaskFragmentHeadviewBinding bind(@NonNull View rootView) {
    // The id of the last looked-up view is kept so a missing one can be reported by name.
    int id;
    missingId: {
      // Each result is cast to its declared widget type at the assignment. A view with the same id
      // but another class therefore throws ClassCastException instead of reaching the missing-view
      // report.
      id = R.ViewIds.lingji_go_pay_btn;
      Button lingjiGoPayBtn = ViewBindings.findChildViewById(rootView, id);
      if (lingjiGoPayBtn == null) {
        break missingId;
      }

      // Items 1 through 6 are checked in ascending order, so if items 2 and 5 are both absent,
      // only item 2's id is reported.
      id = R.ViewIds.lingji_score_charge_item1;
      LinearLayout lingjiScoreChargeItem1 = ViewBindings.findChildViewById(rootView, id);
      if (lingjiScoreChargeItem1 == null) {
        break missingId;
      }

      id = R.ViewIds.lingji_score_charge_item2;
      LinearLayout lingjiScoreChargeItem2 = ViewBindings.findChildViewById(rootView, id);
      if (lingjiScoreChargeItem2 == null) {
        break missingId;
      }

      id = R.ViewIds.lingji_score_charge_item3;
      LinearLayout lingjiScoreChargeItem3 = ViewBindings.findChildViewById(rootView, id);
      if (lingjiScoreChargeItem3 == null) {
        break missingId;
      }

      id = R.ViewIds.lingji_score_charge_item4;
      LinearLayout lingjiScoreChargeItem4 = ViewBindings.findChildViewById(rootView, id);
      if (lingjiScoreChargeItem4 == null) {
        break missingId;
      }

      id = R.ViewIds.lingji_score_charge_item5;
      LinearLayout lingjiScoreChargeItem5 = ViewBindings.findChildViewById(rootView, id);
      if (lingjiScoreChargeItem5 == null) {
        break missingId;
      }

      id = R.ViewIds.lingji_score_charge_item6;
      LinearLayout lingjiScoreChargeItem6 = ViewBindings.findChildViewById(rootView, id);
      if (lingjiScoreChargeItem6 == null) {
        break missingId;
      }

      // Reached only after the button and all six items were found.
      id = R.ViewIds.lingji_user_score_tv;
      TextView lingjiUserScoreTv = ViewBindings.findChildViewById(rootView, id);
      if (lingjiUserScoreTv == null) {
        break missingId;
      }

      id = R.ViewIds.rl_vip_fubi;
      RelativeLayout rlVipFubi = ViewBindings.findChildViewById(rootView, id);
      if (rlVipFubi == null) {
        break missingId;
      }

      id = R.ViewIds.tv_lignqu;
      TextView tvLignqu = ViewBindings.findChildViewById(rootView, id);
      if (tvLignqu == null) {
        break missingId;
      }

      // The title bar is checked last, so its absence is reported only when the ten earlier views
      // exist.
      id = R.ViewIds.vBaseTopView;
      AppThemeTitleBar vBaseTopView = ViewBindings.findChildViewById(rootView, id);
      if (vBaseTopView == null) {
        break missingId;
      }

      // The arguments mirror the constructor's parameter order. The cast requires the inflated
      // root to be a LinearLayout.
      return new LingjiScoreTaskFragmentHeadviewBinding((LinearLayout) rootView, lingjiGoPayBtn,
          lingjiScoreChargeItem1, lingjiScoreChargeItem2, lingjiScoreChargeItem3,
          lingjiScoreChargeItem4, lingjiScoreChargeItem5, lingjiScoreChargeItem6, lingjiUserScoreTv,
          rlVipFubi, tvLignqu, vBaseTopView);
    }
    // id holds the value set just before the failing lookup, for example rl_vip_fubi when the
    // RelativeLayout is absent. getResourceName turns it into a package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
