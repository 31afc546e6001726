/*
 * Wraps an inflated item_content_voice layout with a RelativeLayout root and holds three required
 * children as final fields. Both inflate overloads end in bind, which looks up dk_item_pinned,
 * text_duration and text_title in that order. It creates the binding through the private
 * constructor only if all three exist, and otherwise throws a NullPointerException naming the
 * missing id.
 */
package com.evbevik.grammarfix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evbevik.grammarfix.android.R;

public final class ItemContentVoiceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView dkItemPinned;

  @NonNull
  public final TextView textDuration;

  @NonNull
  public final TextView textTitle;

  /**
   * Private, so a binding exists only after bind has found all three children.
   */
  private ItemContentVoiceBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView dkItemPinned, @NonNull TextView textDuration,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.dkItemPinned = dkItemPinned;
    this.textDuration = textDuration;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so no parent layout params are applied and the view is left
   * unattached.
   */
  @NonNull
  public static ItemContentVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never asked to attach, since that would return the parent instead of the item
   * root that bind searches and casts. attachToParent true needs a non-null parent, or addView
   * throws a NullPointerException.
   */
  @NonNull
  public static ItemContentVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_content_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContentVoiceBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.dk_item_pinned;
      AppCompatImageView dkItemPinned = ViewBindings.findChildViewById(rootView, id);
      if (dkItemPinned == null) {
        break missingId;
      }

      id = R.id.text_duration;
      TextView textDuration = ViewBindings.findChildViewById(rootView, id);
      if (textDuration == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The layout root must be a RelativeLayout; otherwise this cast throws a ClassCastException.
      return new ItemContentVoiceBinding((RelativeLayout) rootView, dkItemPinned, textDuration,
          textTitle);
    }
    // For example, a layout missing only text_duration breaks at the second lookup, so the message
    // names text_duration.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
