/*
 * Binds the view_add_content layout, giving typed references to four RecyclerViews and a back icon
 * beneath a LinearLayout root. The inflate overloads create the tree and delegate to bind. bind
 * checks the children in the order contents_rv1, contents_rv2, contents_rv3, contents_rv4, then
 * icon_back. It builds the binding only once all five are found.
 */
package com.evbevik.grammarfix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evbevik.grammarfix.android.R;

public final class ViewAddContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four list fields match contents_rv1 to contents_rv4 one to one; the digit in each field
   * name is the digit in its ID.
   */
  @NonNull
  public final RecyclerView contentsRv1;

  @NonNull
  public final RecyclerView contentsRv2;

  @NonNull
  public final RecyclerView contentsRv3;

  @NonNull
  public final RecyclerView contentsRv4;

  @NonNull
  public final AppCompatImageView iconBack;

  /**
   * Private, so a binding exists only after bind has found all five children.
   */
  private ViewAddContentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView contentsRv1, @NonNull RecyclerView contentsRv2,
      @NonNull RecyclerView contentsRv3, @NonNull RecyclerView contentsRv4,
      @NonNull AppCompatImageView iconBack) {
    this.rootView = rootView;
    this.contentsRv1 = contentsRv1;
    this.contentsRv2 = contentsRv2;
    this.contentsRv3 = contentsRv3;
    this.contentsRv4 = contentsRv4;
    this.iconBack = iconBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAddContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAddContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the layout root instead of parent depends on passing false here; addView below
    // does the attaching, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_add_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAddContentBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // Only the first failed lookup is reported: if both contents_rv3 and icon_back are missing,
    // the jump happens at contents_rv3, so only that ID appears in the message.
    missingId: {
      id = R.id.contents_rv1;
      RecyclerView contentsRv1 = ViewBindings.findChildViewById(rootView, id);
      if (contentsRv1 == null) {
        break missingId;
      }

      id = R.id.contents_rv2;
      RecyclerView contentsRv2 = ViewBindings.findChildViewById(rootView, id);
      if (contentsRv2 == null) {
        break missingId;
      }

      id = R.id.contents_rv3;
      RecyclerView contentsRv3 = ViewBindings.findChildViewById(rootView, id);
      if (contentsRv3 == null) {
        break missingId;
      }

      id = R.id.contents_rv4;
      RecyclerView contentsRv4 = ViewBindings.findChildViewById(rootView, id);
      if (contentsRv4 == null) {
        break missingId;
      }

      id = R.id.icon_back;
      AppCompatImageView iconBack = ViewBindings.findChildViewById(rootView, id);
      if (iconBack == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new ViewAddContentBinding((LinearLayout) rootView, contentsRv1, contentsRv2,
          contentsRv3, contentsRv4, iconBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
