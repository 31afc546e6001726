/*
 * Wraps an inflated item_content_empty layout, which has no child views to bind, so the binding
 * holds only its LinearLayout root. Both inflate overloads end in bind, which checks the root for
 * null and casts it.
 */
package com.evbevik.grammarfix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evbevik.grammarfix.android.R;

public final class ItemContentEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemContentEmptyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContentEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaches by hand rather than through the inflater, so the view given to bind is the item root
   * and not the parent. attachToParent true requires a non-null parent.
   */
  @NonNull
  public static ItemContentEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_content_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContentEmptyBinding bind(@NonNull View rootView) {
    // With no child lookups, nothing else in bind dereferences rootView, and casting null
    // succeeds. Without this check, a null root would produce a binding whose getRoot returns
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws a ClassCastException here.
    return new ItemContentEmptyBinding((LinearLayout) rootView);
  }
}
