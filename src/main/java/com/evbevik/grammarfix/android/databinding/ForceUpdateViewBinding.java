/*
 * Binds the force update layout, a LinearLayout root with three TextViews. inflate builds
 * R.layout.force_update_view, attaches it to a parent only on request, and passes it to bind. bind
 * fetches the three views by id and returns a binding only when all exist; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.evbevik.grammarfix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evbevik.grammarfix.android.R;

public final class ForceUpdateViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonUpdate;

  @NonNull
  public final TextView updateMessage;

  @NonNull
  public final TextView updateTitle;

  /**
   * Private, so only bind can create an instance, and only after finding all three TextViews.
   */
  private ForceUpdateViewBinding(@NonNull LinearLayout rootView, @NonNull TextView buttonUpdate,
      @NonNull TextView updateMessage, @NonNull TextView updateTitle) {
    this.rootView = rootView;
    this.buttonUpdate = buttonUpdate;
    this.updateMessage = updateMessage;
    this.updateTitle = updateTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForceUpdateViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForceUpdateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.force_update_view, parent, false);
    // Attaching is done here rather than by the inflater, so the same root becomes the binding's
    // root whether or not it is attached. Parent must be non-null in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks button_update, update_message and update_title in that order; the first absent one is
   * the id reported. rootView must be a LinearLayout for the cast at the end.
   */
  @NonNull
  public static ForceUpdateViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_update;
      TextView buttonUpdate = ViewBindings.findChildViewById(rootView, id);
      if (buttonUpdate == null) {
        break missingId;
      }

      id = R.id.update_message;
      TextView updateMessage = ViewBindings.findChildViewById(rootView, id);
      if (updateMessage == null) {
        break missingId;
      }

      id = R.id.update_title;
      TextView updateTitle = ViewBindings.findChildViewById(rootView, id);
      if (updateTitle == null) {
        break missingId;
      }

      return new ForceUpdateViewBinding((LinearLayout) rootView, buttonUpdate, updateMessage,
          updateTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
