/*
 * Wraps one inflated item_add_content layout and holds its four required child views as final
 * fields, so callers reach them without repeated findViewById calls. Both inflate overloads end in
 * bind, which resolves each child by id and then either builds the binding through the private
 * constructor or throws. The fields are fixed at construction, so a binding stays tied to the view
 * tree it was bound from; a different view tree needs its own bind call.
 */
package com.evbevik.grammarfix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evbevik.grammarfix.android.R;

public final class ItemAddContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView iconAddByApp;

  @NonNull
  public final AppCompatImageView iconAddType;

  @NonNull
  public final RelativeLayout iconAddTypeCt;

  @NonNull
  public final TextView tvAddType;

  /**
   * Private, so the only way to get an instance is through bind, after every child has been found
   * non-null.
   */
  private ItemAddContentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView iconAddByApp, @NonNull AppCompatImageView iconAddType,
      @NonNull RelativeLayout iconAddTypeCt, @NonNull TextView tvAddType) {
    this.rootView = rootView;
    this.iconAddByApp = iconAddByApp;
    this.iconAddType = iconAddType;
    this.iconAddTypeCt = iconAddTypeCt;
    this.tvAddType = tvAddType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is left detached.
   */
  @NonNull
  public static ItemAddContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and adds the view itself, because inflating with attach true
   * returns the parent rather than the item root, and bind needs the item root. With
   * attachToParent true, parent must be non-null or the addView call throws a
   * NullPointerException.
   */
  @NonNull
  public static ItemAddContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_add_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddContentBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.icon_add_by_app;
      AppCompatImageView iconAddByApp = ViewBindings.findChildViewById(rootView, id);
      if (iconAddByApp == null) {
        break missingId;
      }

      id = R.id.icon_add_type;
      AppCompatImageView iconAddType = ViewBindings.findChildViewById(rootView, id);
      if (iconAddType == null) {
        break missingId;
      }

      id = R.id.icon_add_type_ct;
      RelativeLayout iconAddTypeCt = ViewBindings.findChildViewById(rootView, id);
      if (iconAddTypeCt == null) {
        break missingId;
      }

      id = R.id.tv_add_type;
      TextView tvAddType = ViewBindings.findChildViewById(rootView, id);
      if (tvAddType == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type fails here with a
      // ClassCastException.
      return new ItemAddContentBinding((LinearLayout) rootView, iconAddByApp, iconAddType,
          iconAddTypeCt, tvAddType);
    }
    // Reached only through a break, so id still holds the last id tried. For example, if
    // icon_add_by_app was found but icon_add_type was not, the message names icon_add_type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
