/*
 * Holds direct references to the two child views of the kaiyun_adapter_type layout without data
 * binding. inflate builds the view tree and then calls bind, which looks up each required child by
 * id and throws if one is missing, so a returned instance has both fields set.
 */
package com.velviria.newsmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velviria.newsmodule.R;

public final class KaiyunAdapterTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View vSection;

  private KaiyunAdapterTypeBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvName,
      @NonNull View vSection) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.vSection = vSection;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KaiyunAdapterTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KaiyunAdapterTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view afterward, so the root gets parent's layout parameters
    // either way. attachToParent true needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.kaiyun_adapter_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KaiyunAdapterTypeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump to one error path while id still holds the id
    // that was not found.
    missingId: {
      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.vSection;
      View vSection = ViewBindings.findChildViewById(rootView, id);
      if (vSection == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout.
      return new KaiyunAdapterTypeBinding((RelativeLayout) rootView, tvName, vSection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the resource name of the first missing child. If tvName is absent, its name is
    // reported even when vSection is also missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
