/*
 * Binds a layout whose LinearLayout root holds a title bar, two EditTexts, a checkbox, a TextView,
 * an ImageView and two inner LinearLayouts. Callers go through an inflate overload or call bind
 * directly. bind resolves all eight views by id in declaration order and stops at the first absent
 * one, throwing with its resource name, so every public field of a returned binding is non-null.
 */
package com.velviria.almanac.qifu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velviria.almanac.qifu.R;
import com.velviria.almanac.widget.AppThemeTitleBar;

public final class LingjiQifutaiXuyuanMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText qifuAddwishEt;

  @NonNull
  public final AppThemeTitleBar vBaseTopView;

  @NonNull
  public final CheckBox xuyuanCheckbox;

  @NonNull
  public final EditText xuyuanContentEdittext;

  /**
   * Typed as LinearLayout even though its name ends like the EditText field above. bind casts
   * whatever view has this id to LinearLayout.
   */
  @NonNull
  public final LinearLayout xuyuanContentEdittextRt;

  @NonNull
  public final TextView xuyuanDaxianContent;

  @NonNull
  public final ImageView xuyuanDaxianIv;

  @NonNull
  public final LinearLayout xuyuanLayout;

  private LingjiQifutaiXuyuanMainBinding(@NonNull LinearLayout rootView,
      @NonNull EditText qifuAddwishEt, @NonNull AppThemeTitleBar vBaseTopView,
      @NonNull CheckBox xuyuanCheckbox, @NonNull EditText xuyuanContentEdittext,
      @NonNull LinearLayout xuyuanContentEdittextRt, @NonNull TextView xuyuanDaxianContent,
      @NonNull ImageView xuyuanDaxianIv, @NonNull LinearLayout xuyuanLayout) {
    this.rootView = rootView;
    this.qifuAddwishEt = qifuAddwishEt;
    this.vBaseTopView = vBaseTopView;
    this.xuyuanCheckbox = xuyuanCheckbox;
    this.xuyuanContentEdittext = xuyuanContentEdittext;
    this.xuyuanContentEdittextRt = xuyuanContentEdittextRt;
    this.xuyuanDaxianContent = xuyuanDaxianContent;
    this.xuyuanDaxianIv = xuyuanDaxianIv;
    this.xuyuanLayout = xuyuanLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LingjiQifutaiXuyuanMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LingjiQifutaiXuyuanMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params at inflate time. Attaching is done with addView,
    // so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.lingji_qifutai_xuyuan_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LingjiQifutaiXuyuanMainBinding bind(@NonNull View rootView) {
    // The id of the last looked-up view is kept so a missing one can be reported by name.
    int id;
    missingId: {
      // Each lookup result is cast to its declared type at the assignment. An id that exists on a
      // view of another class therefore throws ClassCastException instead of reaching the
      // missing-view report.
      id = R.ViewIds.qifu_addwish_et;
      EditText qifuAddwishEt = ViewBindings.findChildViewById(rootView, id);
      if (qifuAddwishEt == null) {
        break missingId;
      }

      id = R.ViewIds.vBaseTopView;
      AppThemeTitleBar vBaseTopView = ViewBindings.findChildViewById(rootView, id);
      if (vBaseTopView == null) {
        break missingId;
      }

      id = R.ViewIds.xuyuan_checkbox;
      CheckBox xuyuanCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (xuyuanCheckbox == null) {
        break missingId;
      }

      id = R.ViewIds.xuyuan_content_edittext;
      EditText xuyuanContentEdittext = ViewBindings.findChildViewById(rootView, id);
      if (xuyuanContentEdittext == null) {
        break missingId;
      }

      // Looked up after the EditText with the similar name, so if both are absent, the EditText's
      // id is the one reported.
      id = R.ViewIds.xuyuan_content_edittext_rt;
      LinearLayout xuyuanContentEdittextRt = ViewBindings.findChildViewById(rootView, id);
      if (xuyuanContentEdittextRt == null) {
        break missingId;
      }

      id = R.ViewIds.xuyuan_daxian_content;
      TextView xuyuanDaxianContent = ViewBindings.findChildViewById(rootView, id);
      if (xuyuanDaxianContent == null) {
        break missingId;
      }

      id = R.ViewIds.xuyuan_daxian_iv;
      ImageView xuyuanDaxianIv = ViewBindings.findChildViewById(rootView, id);
      if (xuyuanDaxianIv == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all eight views were found.
      id = R.ViewIds.xuyuan_layout;
      LinearLayout xuyuanLayout = ViewBindings.findChildViewById(rootView, id);
      if (xuyuanLayout == null) {
        break missingId;
      }

      // The arguments follow the constructor's order, which matches the lookup order. The root
      // cast needs a LinearLayout root.
      return new LingjiQifutaiXuyuanMainBinding((LinearLayout) rootView, qifuAddwishEt, vBaseTopView,
          xuyuanCheckbox, xuyuanContentEdittext, xuyuanContentEdittextRt, xuyuanDaxianContent,
          xuyuanDaxianIv, xuyuanLayout);
    }
    // For example, if the checkbox is missing, the first two lookups succeed, id is set to
    // xuyuan_checkbox and the break skips the rest, so that name is the one in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
