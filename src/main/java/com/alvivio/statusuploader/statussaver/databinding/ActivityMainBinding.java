/*
 * Binds the activity_main layout, whose root is a DrawerLayout, to typed fields so callers can
 * reach its drawer buttons, header, navigation view, images and text views without doing their own
 * id lookups. The two inflate overloads build the view tree and pass it to bind. bind can also be
 * called directly on a tree built elsewhere. It finds each required child by id in a fixed order
 * and, only when all are present, hands them to the private constructor. Every field is final and
 * set once there, so a binding holds the views that existed at bind time. If any listed id is
 * absent, no binding is made and the exception names the first missing id.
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
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.alvivio.statusuploader.statussaver.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * The top of the inflated tree. bind stores this same object in drawerLayout as well, so
   * getRoot() and drawerLayout are one reference.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Each public view field below holds the child that bind found for the matching id, and none can
   * be null once construction succeeds. Field names are camelCase forms of the ids; for example,
   * btnProCardDrawer comes from btn_pro_card_drawer and navView from nav_view.
   */
  @NonNull
  public final ConstraintLayout btnFaqsDrawer;

  @NonNull
  public final ConstraintLayout btnFeedback;

  @NonNull
  public final ConstraintLayout btnLanguages;

  @NonNull
  public final ConstraintLayout btnPrivacyDrawer;

  @NonNull
  public final ConstraintLayout btnProCardDrawer;

  @NonNull
  public final ConstraintLayout btnRateApp;

  @NonNull
  public final ConstraintLayout btnShareDrawer;

  @NonNull
  public final CardView cardView;

  /**
   * This field is not looked up by id. bind sets it to the root view itself, cast to DrawerLayout.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView11;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv10;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final ImageView iv3;

  @NonNull
  public final ImageView iv4;

  @NonNull
  public final ImageView iv5;

  @NonNull
  public final ImageView iv6;

  @NonNull
  public final ImageView iv7;

  @NonNull
  public final ImageView iv8;

  @NonNull
  public final ImageView iv9;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvLeagueName;

  @NonNull
  public final View view2;

  /**
   * Private, so instances come only from bind, after every view has been checked non-null.
   * Arguments are stored one to one in the order bind passes them.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView,
      @NonNull ConstraintLayout btnFaqsDrawer, @NonNull ConstraintLayout btnFeedback,
      @NonNull ConstraintLayout btnLanguages, @NonNull ConstraintLayout btnPrivacyDrawer,
      @NonNull ConstraintLayout btnProCardDrawer, @NonNull ConstraintLayout btnRateApp,
      @NonNull ConstraintLayout btnShareDrawer, @NonNull CardView cardView,
      @NonNull DrawerLayout drawerLayout, @NonNull ConstraintLayout header,
      @NonNull ImageView imageView, @NonNull ImageView imageView11, @NonNull ImageView imageView4,
      @NonNull ImageView imageView5, @NonNull ImageView imageView7, @NonNull ImageView iv1,
      @NonNull ImageView iv10, @NonNull ImageView iv2, @NonNull ImageView iv3,
      @NonNull ImageView iv4, @NonNull ImageView iv5, @NonNull ImageView iv6,
      @NonNull ImageView iv7, @NonNull ImageView iv8, @NonNull ImageView iv9,
      @NonNull NavigationView navView, @NonNull TextView textView13, @NonNull TextView textView14,
      @NonNull TextView textView9, @NonNull TextView tvLanguage, @NonNull TextView tvLeagueName,
      @NonNull View view2) {
    this.rootView = rootView;
    this.btnFaqsDrawer = btnFaqsDrawer;
    this.btnFeedback = btnFeedback;
    this.btnLanguages = btnLanguages;
    this.btnPrivacyDrawer = btnPrivacyDrawer;
    this.btnProCardDrawer = btnProCardDrawer;
    this.btnRateApp = btnRateApp;
    this.btnShareDrawer = btnShareDrawer;
    this.cardView = cardView;
    this.drawerLayout = drawerLayout;
    this.header = header;
    this.imageView = imageView;
    this.imageView11 = imageView11;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.imageView7 = imageView7;
    this.iv1 = iv1;
    this.iv10 = iv10;
    this.iv2 = iv2;
    this.iv3 = iv3;
    this.iv4 = iv4;
    this.iv5 = iv5;
    this.iv6 = iv6;
    this.iv7 = iv7;
    this.iv8 = iv8;
    this.iv9 = iv9;
    this.navView = navView;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.textView9 = textView9;
    this.tvLanguage = tvLanguage;
    this.tvLeagueName = tvLeagueName;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    // Meets the ViewBinding contract by returning the root stored at construction. This is the
    // same object as drawerLayout.
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere, so the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent when
    // it is non-null, without attaching. The inflater therefore returns the layout root rather
    // than the parent, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is added to parent before bind runs. If bind then throws, the incomplete tree stays
    // attached to parent.
    return bind(root);
  }

  /**
   * Accepts any view tree, not only one from inflate. The root must be a DrawerLayout, or the
   * casts below throw ClassCastException.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id set for the error message.
    int id;
    // The labelled block lets any failed lookup jump straight to the error code with one break.
    // Reaching the return inside means all 31 lookups succeeded.
    missingId: {
      // Ids are checked in this order and the first null wins. If both header and view2 are
      // missing, only header is reported, because its break skips every later lookup.
      id = R.id.btnFaqsDrawer;
      ConstraintLayout btnFaqsDrawer = ViewBindings.findChildViewById(rootView, id);
      if (btnFaqsDrawer == null) {
        break missingId;
      }

      id = R.id.btnFeedback;
      ConstraintLayout btnFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedback == null) {
        break missingId;
      }

      id = R.id.btnLanguages;
      ConstraintLayout btnLanguages = ViewBindings.findChildViewById(rootView, id);
      if (btnLanguages == null) {
        break missingId;
      }

      id = R.id.btnPrivacyDrawer;
      ConstraintLayout btnPrivacyDrawer = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacyDrawer == null) {
        break missingId;
      }

      // The id is btn_pro_card_drawer while the field is btnProCardDrawer, so renaming the id in
      // the layout also requires changing it here.
      id = R.id.btn_pro_card_drawer;
      ConstraintLayout btnProCardDrawer = ViewBindings.findChildViewById(rootView, id);
      if (btnProCardDrawer == null) {
        break missingId;
      }

      id = R.id.btnRateApp;
      ConstraintLayout btnRateApp = ViewBindings.findChildViewById(rootView, id);
      if (btnRateApp == null) {
        break missingId;
      }

      id = R.id.btnShareDrawer;
      ConstraintLayout btnShareDrawer = ViewBindings.findChildViewById(rootView, id);
      if (btnShareDrawer == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // No lookup here, because the root itself is the DrawerLayout. This cast never yields null
      // for a non-null root, and it throws ClassCastException if the layout root has another type.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView11;
      ImageView imageView11 = ViewBindings.findChildViewById(rootView, id);
      if (imageView11 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.iv1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      // iv10 is checked right after iv1, not after iv9. When two image views are missing, which
      // one gets reported follows this listed order, not numeric order.
      id = R.id.iv10;
      ImageView iv10 = ViewBindings.findChildViewById(rootView, id);
      if (iv10 == null) {
        break missingId;
      }

      id = R.id.iv2;
      ImageView iv2 = ViewBindings.findChildViewById(rootView, id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.iv3;
      ImageView iv3 = ViewBindings.findChildViewById(rootView, id);
      if (iv3 == null) {
        break missingId;
      }

      id = R.id.iv4;
      ImageView iv4 = ViewBindings.findChildViewById(rootView, id);
      if (iv4 == null) {
        break missingId;
      }

      id = R.id.iv5;
      ImageView iv5 = ViewBindings.findChildViewById(rootView, id);
      if (iv5 == null) {
        break missingId;
      }

      id = R.id.iv6;
      ImageView iv6 = ViewBindings.findChildViewById(rootView, id);
      if (iv6 == null) {
        break missingId;
      }

      id = R.id.iv7;
      ImageView iv7 = ViewBindings.findChildViewById(rootView, id);
      if (iv7 == null) {
        break missingId;
      }

      id = R.id.iv8;
      ImageView iv8 = ViewBindings.findChildViewById(rootView, id);
      if (iv8 == null) {
        break missingId;
      }

      id = R.id.iv9;
      ImageView iv9 = ViewBindings.findChildViewById(rootView, id);
      if (iv9 == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.tvLanguage;
      TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tvLeagueName;
      TextView tvLeagueName = ViewBindings.findChildViewById(rootView, id);
      if (tvLeagueName == null) {
        break missingId;
      }

      id = R.id.view2;
      // Typed as a plain View, so a widget of any type carrying the id view2 satisfies this
      // lookup.
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // The root is cast again and stored as rootView. The drawerLayout argument is the same
      // object, so both fields hold one reference.
      return new ActivityMainBinding((DrawerLayout) rootView, btnFaqsDrawer, btnFeedback,
          btnLanguages, btnPrivacyDrawer, btnProCardDrawer, btnRateApp, btnShareDrawer, cardView,
          drawerLayout, header, imageView, imageView11, imageView4, imageView5, imageView7, iv1,
          iv10, iv2, iv3, iv4, iv5, iv6, iv7, iv8, iv9, navView, textView13, textView14, textView9,
          tvLanguage, tvLeagueName, view2);
    }
    // id still holds the value assigned just before the break, which is the first missing view.
    // getResourceName gives the full "package:id/name" form, for example
    // "com.alvivio.statusuploader.statussaver:id/view2".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never receives a partly filled binding: a missing view shows up
    // at bind time rather than as a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
