/*
 * Wraps an inflated item_search layout with a LinearLayout root and holds three required children
 * as final fields. Both inflate overloads end in bind, which looks up search_item_history,
 * text_title and text_type_icon in that order. It returns a binding only when all three are
 * present; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.evbevik.grammarfix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evbevik.grammarfix.android.R;

public final class ItemSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView searchItemHistory;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final ImageView textTypeIcon;

  /**
   * Private, so the only path to an instance is bind, after its null checks on all three children.
   */
  private ItemSearchBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView searchItemHistory, @NonNull TextView textTitle,
      @NonNull ImageView textTypeIcon) {
    this.rootView = rootView;
    this.searchItemHistory = searchItemHistory;
    this.textTitle = textTitle;
    this.textTypeIcon = textTypeIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root is created without parent layout params and is not attached.
   */
  @NonNull
  public static ItemSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaches by hand after a non-attaching inflate, because an attaching inflate would return the
   * parent, not the item root that bind needs. A null parent combined with attachToParent true
   * throws a NullPointerException at addView.
   */
  @NonNull
  public static ItemSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.search_item_history;
      AppCompatImageView searchItemHistory = ViewBindings.findChildViewById(rootView, id);
      if (searchItemHistory == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.text_type_icon;
      ImageView textTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (textTypeIcon == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other type throws a
      // ClassCastException.
      return new ItemSearchBinding((LinearLayout) rootView, searchItemHistory, textTitle,
          textTypeIcon);
    }
    // With search_item_history present but text_title absent, the break leaves id at
    // R.id.text_title, and that resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
