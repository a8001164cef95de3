/*
 * Gives typed access to the three id'd views of the privacy_policy_dialog layout, all beneath a
 * CardView root. Either inflate overload builds the tree and hands its root to bind, which looks
 * up btnAgree, imageView12 and tvTermsText in that order. The binding is constructed only if every
 * lookup succeeds; otherwise bind throws a NullPointerException naming the first absent id.
 */
package com.alvivio.statusuploader.statussaver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvivio.statusuploader.statussaver.R;

public final class PrivacyPolicyDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView btnAgree;

  @NonNull
  public final ImageView imageView12;

  @NonNull
  public final TextView tvTermsText;

  private PrivacyPolicyDialogBinding(@NonNull CardView rootView, @NonNull TextView btnAgree,
      @NonNull ImageView imageView12, @NonNull TextView tvTermsText) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.imageView12 = imageView12;
    this.tvTermsText = tvTermsText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyPolicyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyPolicyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the CardView itself; parent, if given, only
    // supplies its LayoutParams before the manual addView.
    View root = inflater.inflate(R.layout.privacy_policy_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyPolicyDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.btnAgree;
      TextView btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.imageView12;
      ImageView imageView12 = ViewBindings.findChildViewById(rootView, id);
      if (imageView12 == null) {
        break missingId;
      }

      id = R.id.tvTermsText;
      TextView tvTermsText = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsText == null) {
        break missingId;
      }

      // Assumes the layout's root element is a CardView; any other root class fails this cast with
      // ClassCastException rather than the missing-view error.
      return new PrivacyPolicyDialogBinding((CardView) rootView, btnAgree, imageView12, tvTermsText);
    }
    // For example, if only imageView12 were missing, id would hold imageView12's id here, because
    // btnAgree had already been found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
