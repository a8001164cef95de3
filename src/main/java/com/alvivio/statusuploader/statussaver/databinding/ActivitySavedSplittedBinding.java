/*
 * Binds the activity_saved_splitted layout to ten typed fields under a ConstraintLayout root: two
 * ImageViews, a ToggleButton, two AppCompatButtons, two ConstraintLayouts, a RecyclerView and two
 * TextViews. inflate builds the tree from the layout and always ends in bind. bind resolves the
 * ten children in field declaration order and constructs the binding only after all are found. A
 * missing child stops the lookups and raises NullPointerException carrying the resource name of
 * that child's id, so callers get either a complete binding or none.
 */
package com.alvivio.statusuploader.statussaver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvivio.statusuploader.statussaver.R;

public final class ActivitySavedSplittedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBackSplitted;

  @NonNull
  public final ImageView btnDeleteSelected;

  /**
   * A ToggleButton keeps a checked state of its own, which callers read and change through this
   * field. The other buttons here have no such state.
   */
  @NonNull
  public final ToggleButton btnSelectAllSelected;

  @NonNull
  public final AppCompatButton btnUploadAll;

  @NonNull
  public final AppCompatButton bussines;

  @NonNull
  public final ConstraintLayout buttons;

  @NonNull
  public final ConstraintLayout cc;

  /**
   * bind only finds this RecyclerView and sets no adapter or layout manager on it. Any setup has
   * to be done on this field after binding.
   */
  @NonNull
  public final RecyclerView rvSavedSplittedVideos;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView17;

  private ActivitySavedSplittedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBackSplitted, @NonNull ImageView btnDeleteSelected,
      @NonNull ToggleButton btnSelectAllSelected, @NonNull AppCompatButton btnUploadAll,
      @NonNull AppCompatButton bussines, @NonNull ConstraintLayout buttons,
      @NonNull ConstraintLayout cc, @NonNull RecyclerView rvSavedSplittedVideos,
      @NonNull TextView textView11, @NonNull TextView textView17) {
    this.rootView = rootView;
    this.btnBackSplitted = btnBackSplitted;
    this.btnDeleteSelected = btnDeleteSelected;
    this.btnSelectAllSelected = btnSelectAllSelected;
    this.btnUploadAll = btnUploadAll;
    this.bussines = bussines;
    this.buttons = buttons;
    this.cc = cc;
    this.rvSavedSplittedVideos = rvSavedSplittedVideos;
    this.textView11 = textView11;
    this.textView17 = textView17;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySavedSplittedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySavedSplittedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_saved_splitted, parent, false);
    // parent must be non-null when attachToParent is true. The root is attached before bind, so it
    // stays in parent even if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySavedSplittedBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id set for the error message.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss. If btnUploadAll and cc are both
      // missing, btnUploadAll is reported and cc is never looked up.
      id = R.id.btnBackSplitted;
      ImageView btnBackSplitted = ViewBindings.findChildViewById(rootView, id);
      if (btnBackSplitted == null) {
        break missingId;
      }

      id = R.id.btnDeleteSelected;
      ImageView btnDeleteSelected = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteSelected == null) {
        break missingId;
      }

      id = R.id.btnSelectAllSelected;
      // A view with this id that is not a ToggleButton fails the assignment cast with
      // ClassCastException rather than yielding null.
      ToggleButton btnSelectAllSelected = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectAllSelected == null) {
        break missingId;
      }

      id = R.id.btnUploadAll;
      AppCompatButton btnUploadAll = ViewBindings.findChildViewById(rootView, id);
      if (btnUploadAll == null) {
        break missingId;
      }

      id = R.id.bussines;
      AppCompatButton bussines = ViewBindings.findChildViewById(rootView, id);
      if (bussines == null) {
        break missingId;
      }

      id = R.id.buttons;
      ConstraintLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.cc;
      ConstraintLayout cc = ViewBindings.findChildViewById(rootView, id);
      if (cc == null) {
        break missingId;
      }

      id = R.id.rvSavedSplittedVideos;
      // Looked up as RecyclerView, so the view with this id must be a RecyclerView or a subclass,
      // or the assignment cast throws ClassCastException.
      RecyclerView rvSavedSplittedVideos = ViewBindings.findChildViewById(rootView, id);
      if (rvSavedSplittedVideos == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all ten lookups succeed. A root of another
      // type then throws ClassCastException instead of the missing-view exception.
      return new ActivitySavedSplittedBinding((ConstraintLayout) rootView, btnBackSplitted,
          btnDeleteSelected, btnSelectAllSelected, btnUploadAll, bussines, buttons, cc,
          rvSavedSplittedVideos, textView11, textView17);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if textView17 alone is missing, the nine earlier lookups pass, id holds
    // R.id.textView17, and the message ends in ":id/textView17".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
