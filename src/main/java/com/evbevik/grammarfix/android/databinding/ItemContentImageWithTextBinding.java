/*
 * Wraps an inflated item_content_image_with_text layout whose root is a RelativeLayout and holds
 * its eight required children as final fields. Both inflate overloads end in bind, which checks
 * the children one by one in a fixed order. Only when all eight are present does bind pass them to
 * the private constructor. A missing child stops the sequence and turns into a
 * NullPointerException whose message carries the resource name of that id, so callers never get a
 * binding with a null field.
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

public final class ItemContentImageWithTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView dkItemPinned;

  @NonNull
  public final View imageTextBorder;

  @NonNull
  public final TextView imageTextContent;

  @NonNull
  public final ImageView imageTextImage;

  @NonNull
  public final View imageTextMask;

  @NonNull
  public final TextView imageTextTitle;

  @NonNull
  public final ImageView imageTextTypeIcon;

  @NonNull
  public final View zd1003;

  /**
   * Private, so the eight fields can only be filled by bind, which has already confirmed that none
   * of them is null; the fields are final and cannot be reassigned afterwards.
   */
  private ItemContentImageWithTextBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView dkItemPinned, @NonNull View imageTextBorder,
      @NonNull TextView imageTextContent, @NonNull ImageView imageTextImage,
      @NonNull View imageTextMask, @NonNull TextView imageTextTitle,
      @NonNull ImageView imageTextTypeIcon, @NonNull View zd1003) {
    this.rootView = rootView;
    this.dkItemPinned = dkItemPinned;
    this.imageTextBorder = imageTextBorder;
    this.imageTextContent = imageTextContent;
    this.imageTextImage = imageTextImage;
    this.imageTextMask = imageTextMask;
    this.imageTextTitle = imageTextTitle;
    this.imageTextTypeIcon = imageTextTypeIcon;
    this.zd1003 = zd1003;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root is inflated without parent-derived layout params and stays
   * detached until someone adds it.
   */
  @NonNull
  public static ItemContentImageWithTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, because an attaching inflate returns the parent,
   * and bind must receive the item root to find its children and to cast it. With attachToParent
   * true, a null parent makes addView throw a NullPointerException.
   */
  @NonNull
  public static ItemContentImageWithTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_content_image_with_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContentImageWithTextBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // With eight lookups, several ids can be missing at once, and only the first in this order is
    // reported. For example, if image_text_image and image_text_title are both absent, the loop
    // breaks at image_text_image, four lookups in, and never reaches image_text_title.
    missingId: {
      id = R.id.dk_item_pinned;
      AppCompatImageView dkItemPinned = ViewBindings.findChildViewById(rootView, id);
      if (dkItemPinned == null) {
        break missingId;
      }

      id = R.id.image_text_border;
      View imageTextBorder = ViewBindings.findChildViewById(rootView, id);
      if (imageTextBorder == null) {
        break missingId;
      }

      id = R.id.image_text_content;
      TextView imageTextContent = ViewBindings.findChildViewById(rootView, id);
      if (imageTextContent == null) {
        break missingId;
      }

      id = R.id.image_text_image;
      ImageView imageTextImage = ViewBindings.findChildViewById(rootView, id);
      if (imageTextImage == null) {
        break missingId;
      }

      id = R.id.image_text_mask;
      View imageTextMask = ViewBindings.findChildViewById(rootView, id);
      if (imageTextMask == null) {
        break missingId;
      }

      id = R.id.image_text_title;
      TextView imageTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (imageTextTitle == null) {
        break missingId;
      }

      id = R.id.image_text_type_icon;
      ImageView imageTextTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageTextTypeIcon == null) {
        break missingId;
      }

      id = R.id.zd_1003;
      View zd1003 = ViewBindings.findChildViewById(rootView, id);
      if (zd1003 == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other layout root throws a ClassCastException at
      // this cast.
      return new ItemContentImageWithTextBinding((RelativeLayout) rootView, dkItemPinned,
          imageTextBorder, imageTextContent, imageTextImage, imageTextMask, imageTextTitle,
          imageTextTypeIcon, zd1003);
    }
    // Reached only through a break, with id holding the failed lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
