/*
 * Binds the view_loading_end_empty layout. No children are referenced here, so the binding holds
 * only its LinearLayout root. The inflate overloads create the tree and pass it to bind, which
 * does no child lookup and wraps the root directly.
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

public final class ViewLoadingEndEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewLoadingEndEmptyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadingEndEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoadingEndEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_loading_end_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoadingEndEmptyBinding bind(@NonNull View rootView) {
    // With no child lookup to fail on, the only check is for a null root, which is reported under
    // the name rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the root to be a LinearLayout; other root types throw ClassCastException.
    return new ViewLoadingEndEmptyBinding((LinearLayout) rootView);
  }
}
