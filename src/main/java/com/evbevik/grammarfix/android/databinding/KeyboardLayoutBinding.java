/*
 * Wraps the keyboard_layout view tree in an object whose fields give typed access to its AbcView
 * and ImeView children. Both inflate overloads create the tree and pass its root to bind, which
 * finds the children, checks that each is present and then builds the binding. bind can also be
 * called directly on a tree inflated elsewhere. The references are set once in the constructor and
 * never reassigned.
 */
package com.evbevik.grammarfix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evbevik.grammarfix.android.R;
import com.evbevik.grammarfix.android.ime.AbcView;
import com.evbevik.grammarfix.android.ime.ImeView;

public final class KeyboardLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AbcView abcView;

  @NonNull
  public final ImeView imeView;

  private KeyboardLayoutBinding(@NonNull LinearLayout rootView, @NonNull AbcView abcView,
      @NonNull ImeView imeView) {
    this.rootView = rootView;
    this.abcView = abcView;
    this.imeView = imeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyboardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyboardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the call return the layout's own root rather than
    // parent, so bind receives the right view while parent still supplies layout parameters;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.keyboard_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.abc_view;
      AbcView abcView = ViewBindings.findChildViewById(rootView, id);
      if (abcView == null) {
        break missingId;
      }

      id = R.id.ime_view;
      ImeView imeView = ViewBindings.findChildViewById(rootView, id);
      if (imeView == null) {
        break missingId;
      }

      return new KeyboardLayoutBinding((LinearLayout) rootView, abcView, imeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
