/*
 * Binds the search_result_view layout and exposes eleven named children as typed final fields
 * under a RelativeLayout root: image buttons, text views, an EditText, a RecyclerView, a
 * SearchInputView and containers. Either inflate overload creates the tree and delegates to bind.
 * bind resolves the children one after another in a fixed order and either builds the binding from
 * all of them or throws for the first one absent. Callers read the public fields directly, and
 * none is reassigned after the constructor.
 */
package com.evbevik.grammarfix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evbevik.grammarfix.android.R;
import com.evbevik.grammarfix.android.ime.SearchInputView;

public final class SearchResultViewBinding implements ViewBinding {
  /**
   * Kept private and returned only through getRoot, typed as RelativeLayout so callers need no
   * cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView backspace;

  @NonNull
  public final AppCompatImageView backspaceAll;

  @NonNull
  public final LinearLayout bottomActionPart;

  @NonNull
  public final TextView changeKeyboard;

  @NonNull
  public final RelativeLayout contentDetailCt;

  @NonNull
  public final AppCompatImageView searchBack;

  @NonNull
  public final RecyclerView searchContentRv;

  @NonNull
  public final TextView searchEmpty;

  @NonNull
  public final EditText searchEt;

  /**
   * Declared as the SearchInputView class, so a view of any other class under search_input_view
   * fails with ClassCastException in bind.
   */
  @NonNull
  public final SearchInputView searchInputView;

  @NonNull
  public final TextView send;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private SearchResultViewBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView backspace, @NonNull AppCompatImageView backspaceAll,
      @NonNull LinearLayout bottomActionPart, @NonNull TextView changeKeyboard,
      @NonNull RelativeLayout contentDetailCt, @NonNull AppCompatImageView searchBack,
      @NonNull RecyclerView searchContentRv, @NonNull TextView searchEmpty,
      @NonNull EditText searchEt, @NonNull SearchInputView searchInputView, @NonNull TextView send) {
    this.rootView = rootView;
    this.backspace = backspace;
    this.backspaceAll = backspaceAll;
    this.bottomActionPart = bottomActionPart;
    this.changeKeyboard = changeKeyboard;
    this.contentDetailCt = contentDetailCt;
    this.searchBack = searchBack;
    this.searchContentRv = searchContentRv;
    this.searchEmpty = searchEmpty;
    this.searchEt = searchEt;
    this.searchInputView = searchInputView;
    this.send = send;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout parameters from a container and stays detached
    // until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root rather than parent, which bind needs;
    // parent, if given, still supplies layout parameters.
    View root = inflater.inflate(R.layout.search_result_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // Each failed lookup jumps past the return with id still holding the failing ID. The order of
    // checks decides which ID is reported when several are missing: a layout lacking both
    // backspace and send reports backspace.
    missingId: {
      id = R.id.backspace;
      AppCompatImageView backspace = ViewBindings.findChildViewById(rootView, id);
      if (backspace == null) {
        break missingId;
      }

      id = R.id.backspace_all;
      AppCompatImageView backspaceAll = ViewBindings.findChildViewById(rootView, id);
      if (backspaceAll == null) {
        break missingId;
      }

      id = R.id.bottom_action_part;
      LinearLayout bottomActionPart = ViewBindings.findChildViewById(rootView, id);
      if (bottomActionPart == null) {
        break missingId;
      }

      id = R.id.change_keyboard;
      TextView changeKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (changeKeyboard == null) {
        break missingId;
      }

      id = R.id.content_detail_ct;
      RelativeLayout contentDetailCt = ViewBindings.findChildViewById(rootView, id);
      if (contentDetailCt == null) {
        break missingId;
      }

      id = R.id.search_back;
      AppCompatImageView searchBack = ViewBindings.findChildViewById(rootView, id);
      if (searchBack == null) {
        break missingId;
      }

      id = R.id.search_content_rv;
      RecyclerView searchContentRv = ViewBindings.findChildViewById(rootView, id);
      if (searchContentRv == null) {
        break missingId;
      }

      id = R.id.search_empty;
      TextView searchEmpty = ViewBindings.findChildViewById(rootView, id);
      if (searchEmpty == null) {
        break missingId;
      }

      id = R.id.search_et;
      EditText searchEt = ViewBindings.findChildViewById(rootView, id);
      if (searchEt == null) {
        break missingId;
      }

      id = R.id.search_input_view;
      SearchInputView searchInputView = ViewBindings.findChildViewById(rootView, id);
      if (searchInputView == null) {
        break missingId;
      }

      id = R.id.send;
      TextView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the cast requires the root to be a
      // RelativeLayout.
      return new SearchResultViewBinding((RelativeLayout) rootView, backspace, backspaceAll,
          bottomActionPart, changeKeyboard, contentDetailCt, searchBack, searchContentRv,
          searchEmpty, searchEt, searchInputView, send);
    }
    // getResourceName turns the integer into its readable package, type and entry form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
