/*
 * Binds the activity_permission layout, rooted in a LinearLayout, to its two buttons with ids
 * cancelPermission and done. inflate creates the tree and calls bind. bind finds cancelPermission
 * first and then done, and builds the binding only when both exist. Otherwise it throws with the
 * name of the first missing id.
 */
package com.alvivio.statusuploader.statussaver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvivio.statusuploader.statussaver.R;

public final class ActivityPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelPermission;

  @NonNull
  public final Button done;

  private ActivityPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull Button cancelPermission, @NonNull Button done) {
    this.rootView = rootView;
    this.cancelPermission = cancelPermission;
    this.done = done;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater takes layout params from parent but does not attach the view. The addView call
    // below does the attaching and needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.cancelPermission;
      // The view found must be a Button or a subclass of it. A different widget type with this id
      // fails the assignment cast.
      Button cancelPermission = ViewBindings.findChildViewById(rootView, id);
      if (cancelPermission == null) {
        break missingId;
      }

      id = R.id.done;
      Button done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      // The root must be a LinearLayout, and getRoot returns it as stored.
      return new ActivityPermissionBinding((LinearLayout) rootView, cancelPermission, done);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // When cancelPermission is missing, done is never looked up, so the message names
    // cancelPermission even if done is also absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
