/*
 * Binds the whatsapp_chooser_dialog layout, a ConstraintLayout containing a RadioGroup and two
 * RadioButton views, to typed fields. Either inflate overload builds the view tree and passes its
 * root to bind. bind resolves rbWAChoose, rbWBChoose and rgChooser in that order and returns a
 * binding only when all three exist. Otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package com.alvivio.statusuploader.statussaver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvivio.statusuploader.statussaver.R;

public final class WhatsappChooserDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton rbWAChoose;

  @NonNull
  public final RadioButton rbWBChoose;

  @NonNull
  public final RadioGroup rgChooser;

  private WhatsappChooserDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton rbWAChoose, @NonNull RadioButton rbWBChoose,
      @NonNull RadioGroup rgChooser) {
    this.rootView = rootView;
    this.rbWAChoose = rbWAChoose;
    this.rbWBChoose = rbWBChoose;
    this.rgChooser = rgChooser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WhatsappChooserDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with no parent and no attachment; the caller adds getRoot
    // wherever it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WhatsappChooserDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use it for layout parameters while
    // still returning this layout's root. A true attachToParent then needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.whatsapp_chooser_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WhatsappChooserDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.rbWAChoose;
      RadioButton rbWAChoose = ViewBindings.findChildViewById(rootView, id);
      if (rbWAChoose == null) {
        break missingId;
      }

      id = R.id.rbWBChoose;
      RadioButton rbWBChoose = ViewBindings.findChildViewById(rootView, id);
      if (rbWBChoose == null) {
        break missingId;
      }

      id = R.id.rgChooser;
      RadioGroup rgChooser = ViewBindings.findChildViewById(rootView, id);
      if (rgChooser == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; any other root type fails on this cast.
      return new WhatsappChooserDialogBinding((ConstraintLayout) rootView, rbWAChoose, rbWBChoose,
          rgChooser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
