/*
 * Wraps an inflated item_content_text layout with a RelativeLayout root and holds four required
 * children as final fields. Both inflate overloads end in bind, which looks up dk_item_pinned,
 * text_content, text_title and text_type_icon in that order. It either builds the binding or
 * throws a NullPointerException naming the first id not found below the root.
 */
package com.evbevik.grammarfix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evbevik.grammarfix.android.R;

public final class ItemContentTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView dkItemPinned;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final ImageView textTypeIcon;

  /**
   * Private; the only caller is bind, which passes children it has already null-checked.
   */
  private ItemContentTextBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView dkItemPinned, @NonNull TextView textContent,
      @NonNull TextView textTitle, @NonNull ImageView textTypeIcon) {
    this.rootView = rootView;
    this.dkItemPinned = dkItemPinned;
    this.textContent = textContent;
    this.textTitle = textTitle;
    this.textTypeIcon = textTypeIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no parent layout params and is returned detached.
   */
  @NonNull
  public static ItemContentTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach false and adds the view afterwards, so bind sees the item root itself
   * rather than the parent. Passing attachToParent true with a null parent throws a
   * NullPointerException at addView.
   */
  @NonNull
  public static ItemContentTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_content_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContentTextBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // If both text_title and text_type_icon are missing, the break at text_title leaves id equal
    // to R.id.text_title, so that is the id reported.
    missingId: {
      id = R.id.dk_item_pinned;
      AppCompatImageView dkItemPinned = ViewBindings.findChildViewById(rootView, id);
      if (dkItemPinned == null) {
        break missingId;
      }

      id = R.id.text_content;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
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

      // A root of any type other than RelativeLayout fails this cast with a ClassCastException.
      return new ItemContentTextBinding((RelativeLayout) rootView, dkItemPinned, textContent,
          textTitle, textTypeIcon);
    }
    // id holds the id whose lookup returned null, because each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
