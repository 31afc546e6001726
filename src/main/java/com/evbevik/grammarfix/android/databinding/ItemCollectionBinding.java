/*
 * Wraps an inflated item_collection layout whose root is a RelativeLayout and holds its six
 * required children as final fields. Both inflate overloads end in bind, which looks up the
 * children in a fixed order and hands them to the private constructor only when all six exist. A
 * missing child stops the lookups at that point and becomes a NullPointerException naming the
 * absent id, so a half-filled binding is never returned.
 */
package com.evbevik.grammarfix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evbevik.grammarfix.android.R;

public final class ItemCollectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View collectionEndLine;

  @NonNull
  public final ImageView collectionIconIv;

  @NonNull
  public final TextView collectionIconTv;

  @NonNull
  public final TextView collectionName;

  @NonNull
  public final LinearLayout iconCt;

  @NonNull
  public final View zd1001;

  /**
   * Private, so instances come only from bind, after the null checks there have passed for all six
   * children.
   */
  private ItemCollectionBinding(@NonNull RelativeLayout rootView,
      @NonNull View collectionEndLine, @NonNull ImageView collectionIconIv,
      @NonNull TextView collectionIconTv, @NonNull TextView collectionName,
      @NonNull LinearLayout iconCt, @NonNull View zd1001) {
    this.rootView = rootView;
    this.collectionEndLine = collectionEndLine;
    this.collectionIconIv = collectionIconIv;
    this.collectionIconTv = collectionIconTv;
    this.collectionName = collectionName;
    this.iconCt = iconCt;
    this.zd1001 = zd1001;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent, so the inflated root has no parent-derived layout params and is not
   * attached anywhere.
   */
  @NonNull
  public static ItemCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater and attaches by hand, because attaching inside inflate would
   * return the parent instead of the item root that bind expects. attachToParent true with a null
   * parent throws a NullPointerException at addView.
   */
  @NonNull
  public static ItemCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectionBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The lookup order decides which id is reported when several are absent. For example, if both
    // collection_name and zd_1001 are missing, the loop stops at collection_name and that name is
    // the one in the message.
    missingId: {
      id = R.id.collection_end_line;
      View collectionEndLine = ViewBindings.findChildViewById(rootView, id);
      if (collectionEndLine == null) {
        break missingId;
      }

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

      id = R.id.collection_name;
      TextView collectionName = ViewBindings.findChildViewById(rootView, id);
      if (collectionName == null) {
        break missingId;
      }

      id = R.id.icon_ct;
      LinearLayout iconCt = ViewBindings.findChildViewById(rootView, id);
      if (iconCt == null) {
        break missingId;
      }

      id = R.id.zd_1001;
      View zd1001 = ViewBindings.findChildViewById(rootView, id);
      if (zd1001 == null) {
        break missingId;
      }

      // A layout whose root is not a RelativeLayout fails at this cast with a ClassCastException.
      return new ItemCollectionBinding((RelativeLayout) rootView, collectionEndLine,
          collectionIconIv, collectionIconTv, collectionName, iconCt, zd1001);
    }
    // Only reached by a break, so id is the id whose lookup just returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
