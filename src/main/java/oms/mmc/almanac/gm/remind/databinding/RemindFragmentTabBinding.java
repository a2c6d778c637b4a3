/*
 * Holds typed references to the views of the remind_fragment_tab layout, whose root is a
 * SmartRefreshLayout. Both inflate overloads inflate the layout detached and then hand the root to
 * bind, and callers with an already inflated root can call bind directly. bind looks up each
 * required child by id in a fixed order. It either builds the holder with all eleven public views
 * or throws, naming the first id it could not find. All fields are final and set once in the
 * private constructor, so one binding always refers to one inflated tree.
 */
package oms.mmc.almanac.gm.remind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import oms.mmc.almanac.gm.remind.R;
import oms.mmc.almanac.gm.remind.view.RemindClockView;

public final class RemindFragmentTabBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final RemindClockView clockView;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final LinearLayout llMore;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final RecyclerView rvCard;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final RecyclerView rvType;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Private, so instances come only from bind, after every looked-up view has been checked for
   * null.
   */
  private RemindFragmentTabBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull RemindClockView clockView, @NonNull ImageView ivMore, @NonNull LinearLayout llMore,
      @NonNull LinearLayout llTop, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RelativeLayout rlContent, @NonNull RecyclerView rvCard, @NonNull RecyclerView rvList,
      @NonNull RecyclerView rvType, @NonNull NestedScrollView scrollView,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.clockView = clockView;
    this.ivMore = ivMore;
    this.llMore = llMore;
    this.llTop = llTop;
    this.refreshLayout = refreshLayout;
    this.rlContent = rlContent;
    this.rvCard = rvCard;
    this.rvList = rvList;
    this.rvType = rvType;
    this.scrollView = scrollView;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemindFragmentTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false), so the root gets no layout params from a container
    // and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemindFragmentTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when a parent is given: the parent still supplies layout params for the
    // root, and the inflater returns the layout's own root rather than the parent, which is what
    // bind must receive.
    View root = inflater.inflate(R.layout.remind_fragment_tab, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemindFragmentTabBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores the id before its lookup, so after a break id holds the first absent view.
    // For example, if ivMore is missing, the later lookups never run and the message names
    // ivMore's resource.
    missingId: {
      id = R.id.clockView;
      RemindClockView clockView = ViewBindings.findChildViewById(rootView, id);
      if (clockView == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.llMore;
      LinearLayout llMore = ViewBindings.findChildViewById(rootView, id);
      if (llMore == null) {
        break missingId;
      }

      id = R.id.llTop;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      // No lookup here: the root must itself be a SmartRefreshLayout, and this cast throws
      // ClassCastException otherwise, not the missing-view exception.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = R.id.rlContent;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.rvCard;
      RecyclerView rvCard = ViewBindings.findChildViewById(rootView, id);
      if (rvCard == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.rvType;
      RecyclerView rvType = ViewBindings.findChildViewById(rootView, id);
      if (rvType == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      return new RemindFragmentTabBinding((SmartRefreshLayout) rootView, clockView, ivMore, llMore,
          llTop, refreshLayout, rlContent, rvCard, rvList, rvType, scrollView, tvEmpty);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
