/*
 * Wraps an inflated item_content_collection layout with a LinearLayout root and holds four
 * required children as final fields. Both inflate overloads end in bind, which looks up the
 * children under the given root and either builds the binding or throws a NullPointerException
 * naming the first missing id. Some ids here, such as collection_icon_iv and folder_name, also
 * appear in other item layouts; the lookups search only below the given root, so a shared id name
 * does not reach across layouts.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evbevik.grammarfix.android.R;

public final class ItemContentCollectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView collectionIconIv;

  @NonNull
  public final TextView collectionIconTv;

  @NonNull
  public final TextView folderName;

  @NonNull
  public final ImageView zd1005;

  /**
   * Private; bind is the only caller, and it passes only children it has checked to be non-null.
   */
  private ItemContentCollectionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView collectionIconIv, @NonNull TextView collectionIconTv,
      @NonNull TextView folderName, @NonNull ImageView zd1005) {
    this.rootView = rootView;
    this.collectionIconIv = collectionIconIv;
    this.collectionIconTv = collectionIconTv;
    this.folderName = folderName;
    this.zd1005 = zd1005;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent means the root gets no layout params from a parent and stays detached.
   */
  @NonNull
  public static ItemContentCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never asked to attach, because that would make it return the parent rather
   * than the item root that bind needs. Requires a non-null parent when attachToParent is true;
   * otherwise addView throws a NullPointerException.
   */
  @NonNull
  public static ItemContentCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_content_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContentCollectionBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.collection_icon_iv;
      ImageView collectionIconIv = ViewBindings.findChildViewById(rootView, id);
      if (collectionIconIv == null) {
        break missingId;
      }

      id = R.id.collection_icon_tv;
      TextView collectionIconTv = ViewBindings.findChildViewById(rootView, id);
      if (collectionIconTv == null) {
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

      // The root must be a LinearLayout; any other type throws a ClassCastException at this cast.
      return new ItemContentCollectionBinding((LinearLayout) rootView, collectionIconIv,
          collectionIconTv, folderName, zd1005);
    }
    // id keeps the value set just before the failed lookup. For example, a layout that lacks only
    // zd_1005 reports that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
