/*
 * Wraps an inflated item_content_folder layout with a LinearLayout root and holds three required
 * children as final fields. Both inflate overloads end in bind, which looks up dk_item_pinned,
 * folder_name and zd_1005 in that order. It builds the binding only when all three are present and
 * otherwise throws a NullPointerException naming the first absent id.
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

public final class ItemContentFolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView dkItemPinned;

  @NonNull
  public final TextView folderName;

  @NonNull
  public final ImageView zd1005;

  /**
   * Private, so instances are created only by bind, after all three children have been found.
   */
  private ItemContentFolderBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView dkItemPinned, @NonNull TextView folderName,
      @NonNull ImageView zd1005) {
    this.rootView = rootView;
    this.dkItemPinned = dkItemPinned;
    this.folderName = folderName;
    this.zd1005 = zd1005;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so no parent layout params are applied and the view is not
   * attached.
   */
  @NonNull
  public static ItemContentFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaches manually after inflating with attach false, so bind receives the inflated root rather
   * than the parent that an attaching inflate would return. A null parent with attachToParent true
   * fails at addView with a NullPointerException.
   */
  @NonNull
  public static ItemContentFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_content_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContentFolderBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.dk_item_pinned;
      AppCompatImageView dkItemPinned = ViewBindings.findChildViewById(rootView, id);
      if (dkItemPinned == null) {
        break missingId;
      }

      id = R.id.folder_name;
      TextView folderName = ViewBindings.findChildViewById(rootView, id);
      if (folderName == null) {
        break missingId;
      }

      id = R.id.zd_1005;
      ImageView zd1005 = ViewBindings.findChildViewById(rootView, id);
      if (zd1005 == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other type throws a ClassCastException.
      return new ItemContentFolderBinding((LinearLayout) rootView, dkItemPinned, folderName,
          zd1005);
    }
    // Because each lookup sets id first, a layout with folder_name and zd_1005 both missing
    // reports folder_name, the first one reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
