/*
 * Holds typed references to the remind_layout_dialog_pager layout: a RelativeLayout root, a
 * background ImageView and four TextViews. The inflate overloads inflate detached, optionally
 * attach, then call bind. bind looks up the five children in a fixed order and treats the root
 * itself as llPager. A binding is returned only when every lookup succeeds, otherwise a
 * NullPointerException names the first missing id.
 */
package oms.mmc.almanac.gm.remind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import oms.mmc.almanac.gm.remind.R;

public final class RemindLayoutDialogPagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBg;

  /**
   * Same object as rootView: bind casts the root instead of searching for a child with this name.
   */
  @NonNull
  public final RelativeLayout llPager;

  @NonNull
  public final TextView tvLeftTime;

  @NonNull
  public final TextView tvRemindTime;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  private RemindLayoutDialogPagerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBg,
      @NonNull RelativeLayout llPager, @NonNull TextView tvLeftTime,
      @NonNull TextView tvRemindTime, @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.llPager = llPager;
    this.tvLeftTime = tvLeftTime;
    this.tvRemindTime = tvRemindTime;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemindLayoutDialogPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemindLayoutDialogPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation makes root the layout's RelativeLayout even when a parent is given, which
    // the casts in bind rely on.
    View root = inflater.inflate(R.layout.remind_layout_dialog_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemindLayoutDialogPagerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is assigned before each lookup, so it names the failing view after a break. For example,
    // if tvLeftTime is missing, the message names tvLeftTime and the remaining three TextView
    // lookups do not run.
    missingId: {
      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      // No lookup and no null check: a root that is not a RelativeLayout throws ClassCastException
      // here, before tvLeftTime is searched.
      RelativeLayout llPager = (RelativeLayout) rootView;

      id = R.id.tvLeftTime;
      TextView tvLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftTime == null) {
        break missingId;
      }

      id = R.id.tvRemindTime;
      TextView tvRemindTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRemindTime == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new RemindLayoutDialogPagerBinding((RelativeLayout) rootView, ivBg, llPager, tvLeftTime,
          tvRemindTime, tvTime, tvTitle);
    }
    // getResourceName resolves the stored id into its package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
