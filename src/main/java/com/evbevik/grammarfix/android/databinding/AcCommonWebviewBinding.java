/*
 * Binds the ac_common_webview layout, a RelativeLayout root with a progress bar and a WebView, to
 * typed fields. inflate creates the view tree and passes it to bind, which checks both children by
 * id and throws NullPointerException naming the first one that is absent.
 */
package com.evbevik.grammarfix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evbevik.grammarfix.android.R;

public final class AcCommonWebviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar planProgressBar;

  @NonNull
  public final WebView planWebview;

  private AcCommonWebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar planProgressBar, @NonNull WebView planWebview) {
    this.rootView = rootView;
    this.planProgressBar = planProgressBar;
    this.planWebview = planWebview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcCommonWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcCommonWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView so that bind gets the inflated root; attachToParent true with a
    // null parent throws here.
    View root = inflater.inflate(R.layout.ac_common_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcCommonWebviewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated ahead of each lookup, so after a break it still holds the id that was not
    // found.
    missingId: {
      id = R.id.plan_progressBar;
      ProgressBar planProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (planProgressBar == null) {
        break missingId;
      }

      id = R.id.plan_webview;
      WebView planWebview = ViewBindings.findChildViewById(rootView, id);
      if (planWebview == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout; any other root type fails the cast.
      return new AcCommonWebviewBinding((RelativeLayout) rootView, planProgressBar, planWebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
