/*
 * Binds the saved_split_video_item layout, a CardView holding three ImageViews and a TextView, to
 * typed fields. Inflating passes the new root to bind, which resolves imageView6, imgSelected,
 * imgThumb and tvVideoName in that order. The private constructor runs only after all four are
 * found. The first id that is missing ends bind with a NullPointerException naming it.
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

public final class SavedSplitVideoItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView imgSelected;

  @NonNull
  public final ImageView imgThumb;

  @NonNull
  public final TextView tvVideoName;

  /**
   * Argument order matters here: three parameters share the ImageView type, so swapping them in
   * bind's constructor call would compile yet attach fields to the wrong views.
   */
  private SavedSplitVideoItemBinding(@NonNull CardView rootView, @NonNull ImageView imageView6,
      @NonNull ImageView imgSelected, @NonNull ImageView imgThumb, @NonNull TextView tvVideoName) {
    this.rootView = rootView;
    this.imageView6 = imageView6;
    this.imgSelected = imgSelected;
    this.imgThumb = imgThumb;
    this.tvVideoName = tvVideoName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SavedSplitVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SavedSplitVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent passed, the root gets LayoutParams suited to that parent even though attaching
    // is left to the addView below.
    View root = inflater.inflate(R.layout.saved_split_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavedSplitVideoItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.imageView6;
      // Each result is assigned to a declared type, so a view with this id but another class
      // throws ClassCastException here, not the missing-view error.
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.imgSelected;
      ImageView imgSelected = ViewBindings.findChildViewById(rootView, id);
      if (imgSelected == null) {
        break missingId;
      }

      id = R.id.imgThumb;
      ImageView imgThumb = ViewBindings.findChildViewById(rootView, id);
      if (imgThumb == null) {
        break missingId;
      }

      id = R.id.tvVideoName;
      TextView tvVideoName = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoName == null) {
        break missingId;
      }

      return new SavedSplitVideoItemBinding((CardView) rootView, imageView6, imgSelected, imgThumb,
          tvVideoName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
