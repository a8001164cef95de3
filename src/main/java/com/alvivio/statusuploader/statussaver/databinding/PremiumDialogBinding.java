/*
 * Wraps an inflated premium_dialog view tree so callers reach its child views through typed final
 * fields instead of repeated id lookups. Both inflate overloads build the tree with LayoutInflater
 * and pass its root to bind. bind searches for each id in a fixed order and calls the private
 * constructor only once all of them are found. If an id is absent, bind stops at that first one
 * and throws a NullPointerException naming it, so a half-filled binding is never returned.
 * Instances hold nothing but the view references, and getRoot hands back the CardView that the
 * whole tree hangs from.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvivio.statusuploader.statussaver.R;

/**
 * Holds typed references to the twenty-nine id'd views of R.layout.premium_dialog under a CardView
 * root. An instance is only made after bind has found every one of them, so no public field is
 * ever null.
 */
public final class PremiumDialogBinding implements ViewBinding {
  /**
   * The layout's outermost view, kept private and exposed only through getRoot. bind casts the
   * view it is given to CardView, so a root of any other class fails with a ClassCastException
   * before this field is set.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Field types must match the classes of the views in the layout. bind assigns each lookup result
   * straight to a variable of this type, so a view whose id matches but whose class differs raises
   * ClassCastException inside bind, not the missing-view error.
   */
  @NonNull
  public final ConstraintLayout btnCancelPDiaolg;

  @NonNull
  public final ConstraintLayout btnContinuePDiaolg;

  @NonNull
  public final ImageView btnCrossPremium;

  @NonNull
  public final CardView btnLifeTimeDialog;

  @NonNull
  public final CardView btnMonthlyDialog;

  @NonNull
  public final TextView btnPrivacyDilaog;

  @NonNull
  public final TextView btnTermsOfUse;

  @NonNull
  public final CardView btnWeeklyDialog;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final ImageView imageView14;

  @NonNull
  public final ImageView ivLifeTimeCheck;

  @NonNull
  public final ImageView ivMonthCheck;

  @NonNull
  public final ImageView ivWeekCheck;

  @NonNull
  public final TextView textView27;

  @NonNull
  public final TextView textView28;

  @NonNull
  public final TextView textView29;

  @NonNull
  public final TextView textView32;

  @NonNull
  public final TextView textView33;

  @NonNull
  public final TextView textView396;

  @NonNull
  public final TextView textView50;

  @NonNull
  public final TextView textView89;

  @NonNull
  public final TextView textView98;

  @NonNull
  public final TextView textView99;

  @NonNull
  public final TextView tvCancelLifetTime;

  @NonNull
  public final TextView tvCancelMonthly;

  @NonNull
  public final TextView tvCancelWeekly;

  @NonNull
  public final TextView tvPriceLifetTime;

  @NonNull
  public final TextView tvPriceMonthly;

  @NonNull
  public final TextView tvPriceWeekly;

  /**
   * Private, so bind is the only way to get an instance. The twenty-nine view arguments after
   * rootView are positional and many share a type, so swapping two TextView arguments here or in
   * bind's call still compiles but points each field at the wrong view.
   */
  private PremiumDialogBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout btnCancelPDiaolg, @NonNull ConstraintLayout btnContinuePDiaolg,
      @NonNull ImageView btnCrossPremium, @NonNull CardView btnLifeTimeDialog,
      @NonNull CardView btnMonthlyDialog, @NonNull TextView btnPrivacyDilaog,
      @NonNull TextView btnTermsOfUse, @NonNull CardView btnWeeklyDialog,
      @NonNull ConstraintLayout constraintLayout2, @NonNull ImageView imageView14,
      @NonNull ImageView ivLifeTimeCheck, @NonNull ImageView ivMonthCheck,
      @NonNull ImageView ivWeekCheck, @NonNull TextView textView27, @NonNull TextView textView28,
      @NonNull TextView textView29, @NonNull TextView textView32, @NonNull TextView textView33,
      @NonNull TextView textView396, @NonNull TextView textView50, @NonNull TextView textView89,
      @NonNull TextView textView98, @NonNull TextView textView99,
      @NonNull TextView tvCancelLifetTime, @NonNull TextView tvCancelMonthly,
      @NonNull TextView tvCancelWeekly, @NonNull TextView tvPriceLifetTime,
      @NonNull TextView tvPriceMonthly, @NonNull TextView tvPriceWeekly) {
    this.rootView = rootView;
    this.btnCancelPDiaolg = btnCancelPDiaolg;
    this.btnContinuePDiaolg = btnContinuePDiaolg;
    this.btnCrossPremium = btnCrossPremium;
    this.btnLifeTimeDialog = btnLifeTimeDialog;
    this.btnMonthlyDialog = btnMonthlyDialog;
    this.btnPrivacyDilaog = btnPrivacyDilaog;
    this.btnTermsOfUse = btnTermsOfUse;
    this.btnWeeklyDialog = btnWeeklyDialog;
    this.constraintLayout2 = constraintLayout2;
    this.imageView14 = imageView14;
    this.ivLifeTimeCheck = ivLifeTimeCheck;
    this.ivMonthCheck = ivMonthCheck;
    this.ivWeekCheck = ivWeekCheck;
    this.textView27 = textView27;
    this.textView28 = textView28;
    this.textView29 = textView29;
    this.textView32 = textView32;
    this.textView33 = textView33;
    this.textView396 = textView396;
    this.textView50 = textView50;
    this.textView89 = textView89;
    this.textView98 = textView98;
    this.textView99 = textView99;
    this.tvCancelLifetTime = tvCancelLifetTime;
    this.tvCancelMonthly = tvCancelMonthly;
    this.tvCancelWeekly = tvCancelWeekly;
    this.tvPriceLifetTime = tvPriceLifetTime;
    this.tvPriceMonthly = tvPriceMonthly;
    this.tvPriceWeekly = tvPriceWeekly;
  }

  /**
   * Returns the same CardView that bind received on every call; putting it into a dialog or parent
   * is up to the caller.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the inflater has no container to build
   * LayoutParams from and the root gets none from it.
   */
  @NonNull
  public static PremiumDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because the inflated view is added to it
   * directly.
   */
  @NonNull
  public static PremiumDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching is requested, so the inflater returns the
    // layout's own root rather than parent, and that root is the view bind must receive. Meanwhile
    // parent, if given, still supplies LayoutParams for that root.
    View root = inflater.inflate(R.layout.premium_dialog, parent, false);
    // Attaching by hand after inflation keeps the returned root as the layout's CardView; addView
    // places it after parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // A break from this labelled block skips the constructor call and falls through to the throw
    // below, with id still holding the lookup that failed.
    missingId: {
      id = R.id.btnCancelPDiaolg;
      // Lookups run in the order written, so if both btnCancelPDiaolg and tvPriceWeekly were
      // absent, only btnCancelPDiaolg would be named in the exception.
      ConstraintLayout btnCancelPDiaolg = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelPDiaolg == null) {
        break missingId;
      }

      id = R.id.btnContinuePDiaolg;
      ConstraintLayout btnContinuePDiaolg = ViewBindings.findChildViewById(rootView, id);
      if (btnContinuePDiaolg == null) {
        break missingId;
      }

      id = R.id.btnCrossPremium;
      ImageView btnCrossPremium = ViewBindings.findChildViewById(rootView, id);
      if (btnCrossPremium == null) {
        break missingId;
      }

      id = R.id.btnLifeTimeDialog;
      CardView btnLifeTimeDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnLifeTimeDialog == null) {
        break missingId;
      }

      id = R.id.btnMonthlyDialog;
      CardView btnMonthlyDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnMonthlyDialog == null) {
        break missingId;
      }

      id = R.id.btnPrivacyDilaog;
      TextView btnPrivacyDilaog = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacyDilaog == null) {
        break missingId;
      }

      id = R.id.btnTermsOfUse;
      TextView btnTermsOfUse = ViewBindings.findChildViewById(rootView, id);
      if (btnTermsOfUse == null) {
        break missingId;
      }

      id = R.id.btnWeeklyDialog;
      CardView btnWeeklyDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnWeeklyDialog == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.imageView14;
      ImageView imageView14 = ViewBindings.findChildViewById(rootView, id);
      if (imageView14 == null) {
        break missingId;
      }

      id = R.id.ivLifeTimeCheck;
      ImageView ivLifeTimeCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivLifeTimeCheck == null) {
        break missingId;
      }

      id = R.id.ivMonthCheck;
      ImageView ivMonthCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivMonthCheck == null) {
        break missingId;
      }

      id = R.id.ivWeekCheck;
      ImageView ivWeekCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivWeekCheck == null) {
        break missingId;
      }

      id = R.id.textView27;
      TextView textView27 = ViewBindings.findChildViewById(rootView, id);
      if (textView27 == null) {
        break missingId;
      }

      id = R.id.textView28;
      TextView textView28 = ViewBindings.findChildViewById(rootView, id);
      if (textView28 == null) {
        break missingId;
      }

      id = R.id.textView29;
      TextView textView29 = ViewBindings.findChildViewById(rootView, id);
      if (textView29 == null) {
        break missingId;
      }

      id = R.id.textView32;
      TextView textView32 = ViewBindings.findChildViewById(rootView, id);
      if (textView32 == null) {
        break missingId;
      }

      id = R.id.textView33;
      TextView textView33 = ViewBindings.findChildViewById(rootView, id);
      if (textView33 == null) {
        break missingId;
      }

      id = R.id.textView396;
      TextView textView396 = ViewBindings.findChildViewById(rootView, id);
      if (textView396 == null) {
        break missingId;
      }

      id = R.id.textView50;
      TextView textView50 = ViewBindings.findChildViewById(rootView, id);
      if (textView50 == null) {
        break missingId;
      }

      id = R.id.textView89;
      TextView textView89 = ViewBindings.findChildViewById(rootView, id);
      if (textView89 == null) {
        break missingId;
      }

      id = R.id.textView98;
      TextView textView98 = ViewBindings.findChildViewById(rootView, id);
      if (textView98 == null) {
        break missingId;
      }

      id = R.id.textView99;
      TextView textView99 = ViewBindings.findChildViewById(rootView, id);
      if (textView99 == null) {
        break missingId;
      }

      id = R.id.tvCancelLifetTime;
      TextView tvCancelLifetTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelLifetTime == null) {
        break missingId;
      }

      id = R.id.tvCancelMonthly;
      TextView tvCancelMonthly = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelMonthly == null) {
        break missingId;
      }

      id = R.id.tvCancelWeekly;
      TextView tvCancelWeekly = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelWeekly == null) {
        break missingId;
      }

      id = R.id.tvPriceLifetTime;
      TextView tvPriceLifetTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceLifetTime == null) {
        break missingId;
      }

      id = R.id.tvPriceMonthly;
      TextView tvPriceMonthly = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceMonthly == null) {
        break missingId;
      }

      id = R.id.tvPriceWeekly;
      TextView tvPriceWeekly = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceWeekly == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a CardView, and the arguments must follow
      // the constructor's parameter list one for one.
      return new PremiumDialogBinding((CardView) rootView, btnCancelPDiaolg, btnContinuePDiaolg,
          btnCrossPremium, btnLifeTimeDialog, btnMonthlyDialog, btnPrivacyDilaog, btnTermsOfUse,
          btnWeeklyDialog, constraintLayout2, imageView14, ivLifeTimeCheck, ivMonthCheck,
          ivWeekCheck, textView27, textView28, textView29, textView32, textView33, textView396,
          textView50, textView89, textView98, textView99, tvCancelLifetTime, tvCancelMonthly,
          tvCancelWeekly, tvPriceLifetTime, tvPriceMonthly, tvPriceWeekly);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable. If the id is unknown to these resources, it throws Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    // This propagates out of both inflate overloads before any binding exists. When attachToParent
    // was true, the inflated tree has already been added to parent by then.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
