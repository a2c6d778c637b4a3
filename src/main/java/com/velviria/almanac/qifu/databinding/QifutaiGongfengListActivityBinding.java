/*
 * View binding for the qifutai_gongfeng_list_activity layout. Both inflate overloads inflate the
 * layout without attaching it, add it to the parent only when asked, and pass the root to bind.
 * bind looks up each required child by id and stores it in a final field. The constructor is
 * private and only bind calls it, so once an instance exists every public field is non-null.
 */
package com.velviria.almanac.qifu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velviria.almanac.qifu.R;
import com.velviria.almanac.widget.AppThemeTitleBar;

public final class QifutaiGongfengListActivityBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the root view to RelativeLayout, so the layout's root
   * element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout rlEmpty;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvGongfeng;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final AppThemeTitleBar vBaseTopView;

  private QifutaiGongfengListActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout rlEmpty, @NonNull RecyclerView rvList, @NonNull TextView tvGongfeng,
      @NonNull TextView tvTip, @NonNull AppThemeTitleBar vBaseTopView) {
    this.rootView = rootView;
    this.rlEmpty = rlEmpty;
    this.rvList = rvList;
    this.tvGongfeng = tvGongfeng;
    this.tvTip = tvTip;
    this.vBaseTopView = vBaseTopView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QifutaiGongfengListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root is not added anywhere and is not given layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QifutaiGongfengListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and calls addView itself, so bind receives the layout root
    // rather than the parent. A true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.qifutai_gongfeng_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QifutaiGongfengListActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup first stores its id in id. If a view is missing, the break leaves id naming the
    // first absent view. For example, if rl_empty is found but rvList is not, the message below
    // names rvList.
    missingId: {
      id = R.ViewIds.rl_empty;
      LinearLayout rlEmpty = ViewBindings.findChildViewById(rootView, id);
      if (rlEmpty == null) {
        break missingId;
      }

      id = R.ViewIds.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.ViewIds.tv_gongfeng;
      TextView tvGongfeng = ViewBindings.findChildViewById(rootView, id);
      if (tvGongfeng == null) {
        break missingId;
      }

      id = R.ViewIds.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.ViewIds.vBaseTopView;
      AppThemeTitleBar vBaseTopView = ViewBindings.findChildViewById(rootView, id);
      if (vBaseTopView == null) {
        break missingId;
      }

      // A root of any other type would throw ClassCastException here.
      return new QifutaiGongfengListActivityBinding((RelativeLayout) rootView, rlEmpty, rvList,
          tvGongfeng, tvTip, vBaseTopView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends binding with a NullPointerException instead of returning a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
