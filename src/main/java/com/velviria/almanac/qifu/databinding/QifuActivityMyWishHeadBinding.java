/*
 * Binds the layout R.layout.qifu_activity_my_wish_head to nine typed view fields under a
 * LinearLayout root. Both inflate overloads end in bind, which finds each view by id in
 * declaration order and builds the binding only once all nine are present. A single missing view
 * aborts the whole bind with a NullPointerException naming that view's id, so callers never get a
 * partly filled binding. After bind returns, the fields are final and point at the same views for
 * the binding's lifetime.
 */
package com.velviria.almanac.qifu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velviria.almanac.qifu.R;

public final class QifuActivityMyWishHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutStable;

  @NonNull
  public final TextView qifuDaysLast;

  @NonNull
  public final TextView qifuDaysTotal;

  @NonNull
  public final TextView qifuGodDate;

  @NonNull
  public final TextView qifuGodName;

  @NonNull
  public final TextView qifuHearts;

  @NonNull
  public final FrameLayout qifuXinyuanYear;

  @NonNull
  public final View qifuXinyuanYearLine;

  @NonNull
  public final ImageView qifuXinyuanYearText;

  private QifuActivityMyWishHeadBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutStable, @NonNull TextView qifuDaysLast,
      @NonNull TextView qifuDaysTotal, @NonNull TextView qifuGodDate, @NonNull TextView qifuGodName,
      @NonNull TextView qifuHearts, @NonNull FrameLayout qifuXinyuanYear,
      @NonNull View qifuXinyuanYearLine, @NonNull ImageView qifuXinyuanYearText) {
    this.rootView = rootView;
    this.layoutStable = layoutStable;
    this.qifuDaysLast = qifuDaysLast;
    this.qifuDaysTotal = qifuDaysTotal;
    this.qifuGodDate = qifuGodDate;
    this.qifuGodName = qifuGodName;
    this.qifuHearts = qifuHearts;
    this.qifuXinyuanYear = qifuXinyuanYear;
    this.qifuXinyuanYearLine = qifuXinyuanYearLine;
    this.qifuXinyuanYearText = qifuXinyuanYearText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QifuActivityMyWishHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so nothing is attached and the root has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QifuActivityMyWishHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, because attaching would make inflate return the parent. The
    // root is added manually afterwards, so bind still receives the inflated view itself. A true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.qifu_activity_my_wish_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QifuActivityMyWishHeadBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one is reported by its own id.
    int id;
    // The labelled block turns every failed lookup into one exit. Code after the block runs only
    // on a break, since the success path returns. Lookups go layout_stable, then the five
    // TextViews, then the three qifu_xinyuan_year views.
    missingId: {
      id = R.ViewIds.layout_stable;
      // The lookup covers descendants of rootView only. An id present on rootView itself is not
      // found and leads to the exception.
      LinearLayout layoutStable = ViewBindings.findChildViewById(rootView, id);
      if (layoutStable == null) {
        break missingId;
      }

      id = R.ViewIds.qifu_days_last;
      TextView qifuDaysLast = ViewBindings.findChildViewById(rootView, id);
      if (qifuDaysLast == null) {
        break missingId;
      }

      id = R.ViewIds.qifu_days_total;
      TextView qifuDaysTotal = ViewBindings.findChildViewById(rootView, id);
      if (qifuDaysTotal == null) {
        break missingId;
      }

      id = R.ViewIds.qifu_god_date;
      TextView qifuGodDate = ViewBindings.findChildViewById(rootView, id);
      if (qifuGodDate == null) {
        break missingId;
      }

      id = R.ViewIds.qifu_god_name;
      TextView qifuGodName = ViewBindings.findChildViewById(rootView, id);
      if (qifuGodName == null) {
        break missingId;
      }

      id = R.ViewIds.qifu_hearts;
      TextView qifuHearts = ViewBindings.findChildViewById(rootView, id);
      if (qifuHearts == null) {
        break missingId;
      }

      id = R.ViewIds.qifu_xinyuan_year;
      FrameLayout qifuXinyuanYear = ViewBindings.findChildViewById(rootView, id);
      if (qifuXinyuanYear == null) {
        break missingId;
      }

      id = R.ViewIds.qifu_xinyuan_year_line;
      View qifuXinyuanYearLine = ViewBindings.findChildViewById(rootView, id);
      if (qifuXinyuanYearLine == null) {
        break missingId;
      }

      id = R.ViewIds.qifu_xinyuan_year_text;
      ImageView qifuXinyuanYearText = ViewBindings.findChildViewById(rootView, id);
      if (qifuXinyuanYearText == null) {
        break missingId;
      }

      // The root is cast only here, after all nine lookups succeed. A non-LinearLayout root
      // therefore throws ClassCastException rather than the missing-view error.
      return new QifuActivityMyWishHeadBinding((LinearLayout) rootView, layoutStable, qifuDaysLast,
          qifuDaysTotal, qifuGodDate, qifuGodName, qifuHearts, qifuXinyuanYear, qifuXinyuanYearLine,
          qifuXinyuanYearText);
    }
    // id still holds the value set just before the failed lookup. For example, if qifu_hearts is
    // absent, the message ends with the full resource name of qifu_hearts.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
