/*
 * Binds the view_empty layout, whose RelativeLayout root holds one required TextView, srEmptyTv.
 * Inflation hands the root to bind, which resolves that TextView and returns a binding or throws a
 * NullPointerException naming the missing ID.
 */
package com.evbevik.grammarfix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evbevik.grammarfix.android.R;

public final class ViewEmptyBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout to match the cast in bind, so getRoot returns it without further
   * casting.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView srEmptyTv;

  private ViewEmptyBinding(@NonNull RelativeLayout rootView, @NonNull TextView srEmptyTv) {
    this.rootView = rootView;
    this.srEmptyTv = srEmptyTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root, not parent; attachment is done only on
    // request by addView.
    View root = inflater.inflate(R.layout.view_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmptyBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.sr_empty_tv;
      TextView srEmptyTv = ViewBindings.findChildViewById(rootView, id);
      if (srEmptyTv == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; other root types throw
      // ClassCastException.
      return new ViewEmptyBinding((RelativeLayout) rootView, srEmptyTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
