/*
 * Exposes the status_item layout's six id'd views, four ImageViews and two RelativeLayouts under a
 * CardView root, as final typed fields. Both inflate overloads route through bind, which resolves
 * the ids in the order image, media_layout, saveItem, select_view, shareItem, uploadItem. It
 * builds the binding only once all six exist. A missing id ends bind with a NullPointerException
 * naming the first one absent, so callers never receive a binding with null fields.
 */
package com.alvivio.statusuploader.statussaver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvivio.statusuploader.statussaver.R;

public final class StatusItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to CardView, so bind must be given the item's
   * root, not a child or a wrapping parent.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RelativeLayout mediaLayout;

  @NonNull
  public final ImageView saveItem;

  @NonNull
  public final RelativeLayout selectView;

  @NonNull
  public final ImageView shareItem;

  @NonNull
  public final ImageView uploadItem;

  private StatusItemBinding(@NonNull CardView rootView, @NonNull ImageView image,
      @NonNull RelativeLayout mediaLayout, @NonNull ImageView saveItem,
      @NonNull RelativeLayout selectView, @NonNull ImageView shareItem,
      @NonNull ImageView uploadItem) {
    this.rootView = rootView;
    this.image = image;
    this.mediaLayout = mediaLayout;
    this.saveItem = saveItem;
    this.selectView = selectView;
    this.shareItem = shareItem;
    this.uploadItem = uploadItem;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatusItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, root is the CardView itself even when parent is non-null,
    // which is the view bind expects.
    View root = inflater.inflate(R.layout.status_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatusItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Ids written with underscores, media_layout and select_view, become the camel-case fields
      // mediaLayout and selectView.
      id = R.id.media_layout;
      RelativeLayout mediaLayout = ViewBindings.findChildViewById(rootView, id);
      if (mediaLayout == null) {
        break missingId;
      }

      id = R.id.saveItem;
      ImageView saveItem = ViewBindings.findChildViewById(rootView, id);
      if (saveItem == null) {
        break missingId;
      }

      id = R.id.select_view;
      RelativeLayout selectView = ViewBindings.findChildViewById(rootView, id);
      if (selectView == null) {
        break missingId;
      }

      id = R.id.shareItem;
      ImageView shareItem = ViewBindings.findChildViewById(rootView, id);
      if (shareItem == null) {
        break missingId;
      }

      id = R.id.uploadItem;
      ImageView uploadItem = ViewBindings.findChildViewById(rootView, id);
      if (uploadItem == null) {
        break missingId;
      }

      // For example, with saveItem absent, bind never reaches here and reports saveItem even if
      // select_view is also absent, since saveItem is looked up first.
      return new StatusItemBinding((CardView) rootView, image, mediaLayout, saveItem, selectView,
          shareItem, uploadItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
