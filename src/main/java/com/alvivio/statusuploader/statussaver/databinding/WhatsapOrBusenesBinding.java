/*
 * Binds the whatsap_or_busenes layout, a RelativeLayout holding two AppCompatButton views named
 * busenes and whatsapp, to typed fields. inflate builds the layout and hands its root to bind.
 * bind resolves both buttons by id and throws if either is absent, so a returned binding always
 * has both set.
 */
package com.alvivio.statusuploader.statussaver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvivio.statusuploader.statussaver.R;

public final class WhatsapOrBusenesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton busenes;

  @NonNull
  public final AppCompatButton whatsapp;

  private WhatsapOrBusenesBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton busenes, @NonNull AppCompatButton whatsapp) {
    this.rootView = rootView;
    this.busenes = busenes;
    this.whatsapp = whatsapp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WhatsapOrBusenesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WhatsapOrBusenesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation. When attachToParent is true it is added
    // afterwards, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.whatsap_or_busenes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WhatsapOrBusenesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in order, so if both buttons are missing the error names busenes, the first
      // one checked.
      id = R.id.busenes;
      AppCompatButton busenes = ViewBindings.findChildViewById(rootView, id);
      if (busenes == null) {
        break missingId;
      }

      id = R.id.whatsapp;
      AppCompatButton whatsapp = ViewBindings.findChildViewById(rootView, id);
      if (whatsapp == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a RelativeLayout.
      return new WhatsapOrBusenesBinding((RelativeLayout) rootView, busenes, whatsapp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
