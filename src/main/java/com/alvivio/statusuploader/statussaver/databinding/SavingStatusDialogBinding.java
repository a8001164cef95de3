/*
 * Connects the saving_status_dialog layout to typed fields: an ImageButton, an ImageView, two
 * TextViews, a SpinKitView and a MyNativeAdView, all under a RelativeLayout root. The inflate
 * overloads build the tree and pass its root to bind, which finds the six views in a fixed order.
 * The binding is constructed only when every one of them is present. The first id that cannot be
 * found stops bind with a NullPointerException carrying that id's resource name.
 */
package com.alvivio.statusuploader.statussaver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.alvivio.statusuploader.statussaver.R;
import com.alvivio.statusuploader.statussaver.admobAds.MyNativeAdView;

public final class SavingStatusDialogBinding implements ViewBinding {
  /**
   * This binding's root is a RelativeLayout, and bind casts its argument to that class, so a
   * layout whose root is another class fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnDoneSave;

  @NonNull
  public final ImageView imgStatusSaving;

  /**
   * The custom ad view and the SpinKitView are looked up the same way as the platform views. A
   * layout that declares the id on a different class causes a ClassCastException in bind.
   */
  @NonNull
  public final MyNativeAdView nativeAd1;

  @NonNull
  public final SpinKitView spinKit;

  @NonNull
  public final TextView tvPleaseWait;

  @NonNull
  public final TextView tvStatusSaving;

  private SavingStatusDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnDoneSave, @NonNull ImageView imgStatusSaving,
      @NonNull MyNativeAdView nativeAd1, @NonNull SpinKitView spinKit,
      @NonNull TextView tvPleaseWait, @NonNull TextView tvStatusSaving) {
    this.rootView = rootView;
    this.btnDoneSave = btnDoneSave;
    this.imgStatusSaving = imgStatusSaving;
    this.nativeAd1 = nativeAd1;
    this.spinKit = spinKit;
    this.tvPleaseWait = tvPleaseWait;
    this.tvStatusSaving = tvStatusSaving;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SavingStatusDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SavingStatusDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned view is the layout's RelativeLayout, not parent, because attachToRoot is false;
    // attaching happens separately below.
    View root = inflater.inflate(R.layout.saving_status_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavingStatusDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.btnDoneSave;
      ImageButton btnDoneSave = ViewBindings.findChildViewById(rootView, id);
      if (btnDoneSave == null) {
        break missingId;
      }

      id = R.id.imgStatusSaving;
      ImageView imgStatusSaving = ViewBindings.findChildViewById(rootView, id);
      if (imgStatusSaving == null) {
        break missingId;
      }

      id = R.id.nativeAd1;
      MyNativeAdView nativeAd1 = ViewBindings.findChildViewById(rootView, id);
      if (nativeAd1 == null) {
        break missingId;
      }

      // The field spinKit is the camel-case form of the id spin_kit; renaming the id means
      // changing this lookup too, or the code no longer compiles.
      id = R.id.spin_kit;
      SpinKitView spinKit = ViewBindings.findChildViewById(rootView, id);
      if (spinKit == null) {
        break missingId;
      }

      id = R.id.tvPleaseWait;
      TextView tvPleaseWait = ViewBindings.findChildViewById(rootView, id);
      if (tvPleaseWait == null) {
        break missingId;
      }

      id = R.id.tvStatusSaving;
      TextView tvStatusSaving = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusSaving == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; the arguments follow the
      // constructor's parameter order.
      return new SavingStatusDialogBinding((RelativeLayout) rootView, btnDoneSave, imgStatusSaving,
          nativeAd1, spinKit, tvPleaseWait, tvStatusSaving);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
