/*
 * Binds the activity_on_boarding layout, rooted in a ConstraintLayout, to five typed children: a
 * ConstraintLayout, a TextView, a TabLayout, an AppCompatTextView and a ViewPager2. inflate builds
 * the tree and delegates to bind. bind looks up the five children in a fixed order and calls the
 * private constructor only after all are found, so a returned binding has every field non-null. A
 * missing id ends the lookups and throws with that id's resource name.
 */
package com.alvivio.statusuploader.statussaver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.alvivio.statusuploader.statussaver.R;

public final class ActivityOnBoardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomNavigation;

  @NonNull
  public final TextView btnNextStep;

  @NonNull
  public final TabLayout pageIndicator;

  @NonNull
  public final AppCompatTextView textSkip;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityOnBoardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomNavigation, @NonNull TextView btnNextStep,
      @NonNull TabLayout pageIndicator, @NonNull AppCompatTextView textSkip,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.btnNextStep = btnNextStep;
    this.pageIndicator = pageIndicator;
    this.textSkip = textSkip;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnBoardingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnBoardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_on_boarding, parent, false);
    // Requires a non-null parent whenever attachToParent is true. Attaching happens before bind,
    // so a failed bind still leaves root inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnBoardingBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id set for the error message.
    int id;
    missingId: {
      // Three ids use snake_case (bottom_navigation, btn_next_step and text_skip) while the fields
      // are camelCase; pageIndicator and viewPager keep the same spelling in both.
      id = R.id.bottom_navigation;
      ConstraintLayout bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.btn_next_step;
      TextView btnNextStep = ViewBindings.findChildViewById(rootView, id);
      if (btnNextStep == null) {
        break missingId;
      }

      id = R.id.pageIndicator;
      TabLayout pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.text_skip;
      // Typed as AppCompatTextView, so the view with id text_skip must be that class or a
      // subclass. A plain TextView there fails the assignment cast with ClassCastException.
      AppCompatTextView textSkip = ViewBindings.findChildViewById(rootView, id);
      if (textSkip == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException if the layout root has
      // another type.
      return new ActivityOnBoardingBinding((ConstraintLayout) rootView, bottomNavigation,
          btnNextStep, pageIndicator, textSkip, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if text_skip is absent, id still holds R.id.text_skip and the message ends in
    // ":id/text_skip". viewPager is then never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
