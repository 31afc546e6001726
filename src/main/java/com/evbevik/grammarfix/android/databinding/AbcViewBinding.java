/*
 * Binds the abc_view layout to typed fields: a LinearLayout root holding a character container,
 * back and done images, a circular progress indicator, and title and content text fields. inflate
 * builds the view tree and hands it to bind, which looks up each child by id and fails at once if
 * any is absent, so every public field is non-null once an instance exists.
 */
package com.evbevik.grammarfix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evbevik.grammarfix.android.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class AbcViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout abcCharsContainer;

  @NonNull
  public final AppCompatImageView abcEdittextBack;

  @NonNull
  public final AppCompatImageView abcEdittextDone;

  @NonNull
  public final CircularProgressIndicator abcEdittextProgress;

  @NonNull
  public final EditText contentEt;

  @NonNull
  public final EditText titleEt;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private AbcViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout abcCharsContainer,
      @NonNull AppCompatImageView abcEdittextBack, @NonNull AppCompatImageView abcEdittextDone,
      @NonNull CircularProgressIndicator abcEdittextProgress, @NonNull EditText contentEt,
      @NonNull EditText titleEt) {
    this.rootView = rootView;
    this.abcCharsContainer = abcCharsContainer;
    this.abcEdittextBack = abcEdittextBack;
    this.abcEdittextDone = abcEdittextDone;
    this.abcEdittextProgress = abcEdittextProgress;
    this.contentEt = contentEt;
    this.titleEt = titleEt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AbcViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AbcViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters, and attaching is done by hand through
    // addView so that bind receives the inflated root itself. Calling with attachToParent true and
    // a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.abc_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AbcViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so breaking out of this labeled block leaves id naming
    // the first view that was missing.
    missingId: {
      id = R.id.abc_chars_container;
      LinearLayout abcCharsContainer = ViewBindings.findChildViewById(rootView, id);
      if (abcCharsContainer == null) {
        break missingId;
      }

      id = R.id.abc_edittext_back;
      AppCompatImageView abcEdittextBack = ViewBindings.findChildViewById(rootView, id);
      if (abcEdittextBack == null) {
        break missingId;
      }

      id = R.id.abc_edittext_done;
      AppCompatImageView abcEdittextDone = ViewBindings.findChildViewById(rootView, id);
      if (abcEdittextDone == null) {
        break missingId;
      }

      id = R.id.abc_edittext_progress;
      CircularProgressIndicator abcEdittextProgress = ViewBindings.findChildViewById(rootView, id);
      if (abcEdittextProgress == null) {
        break missingId;
      }

      id = R.id.content_et;
      EditText contentEt = ViewBindings.findChildViewById(rootView, id);
      if (contentEt == null) {
        break missingId;
      }

      id = R.id.title_et;
      EditText titleEt = ViewBindings.findChildViewById(rootView, id);
      if (titleEt == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new AbcViewBinding((LinearLayout) rootView, abcCharsContainer, abcEdittextBack,
          abcEdittextDone, abcEdittextProgress, contentEt, titleEt);
    }
    // Turns the failing id into its resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
