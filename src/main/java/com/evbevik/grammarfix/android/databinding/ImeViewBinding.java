/*
 * Binds the ime_view layout, the largest here: a RelativeLayout root holding 27 child views. These
 * are eight TextViews, four RelativeLayout and two LinearLayout containers, a RecyclerView, four
 * image views, two CircularProgressIndicators, two plain Views and four app-defined views
 * (ForceUpdateView, SearchResultView, SignupAfterUpgradeView, UpgradeView). inflate creates the
 * layout and passes the root to bind, which looks up each child by id in a fixed order and builds
 * the binding through the private constructor. A single missing id aborts with a
 * NullPointerException that names it, so a returned binding holds a non-null reference in every
 * field.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evbevik.grammarfix.android.R;
import com.evbevik.grammarfix.android.ime.ForceUpdateView;
import com.evbevik.grammarfix.android.ime.SearchResultView;
import com.evbevik.grammarfix.android.ime.SignupAfterUpgradeView;
import com.evbevik.grammarfix.android.ime.UpgradeView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ImeViewBinding implements ViewBinding {
  /**
   * The RelativeLayout that bind received; getRoot hands it back so callers can place the whole
   * tree under a parent.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addNewCollection;

  @NonNull
  public final TextView addNewCollectionDesc;

  @NonNull
  public final RelativeLayout barContainer;

  @NonNull
  public final RecyclerView collectionRv;

  @NonNull
  public final RelativeLayout dkcontentCt;

  /**
   * Declared with the app's ForceUpdateView type. If the layout gives force_update_view a
   * different view class, the typed assignment in bind throws ClassCastException rather than
   * returning null.
   */
  @NonNull
  public final ForceUpdateView forceUpdateView;

  /**
   * Typed only as View, so any view class declared for ime_background_mask satisfies bind; the
   * same holds for zd1002.
   */
  @NonNull
  public final View imeBackgroundMask;

  @NonNull
  public final AppCompatImageView imeBackspace;

  @NonNull
  public final AppCompatImageView imeBackspaceAll;

  @NonNull
  public final LinearLayout imeBottomActionPart;

  @NonNull
  public final TextView imeChangeKeyboard;

  @NonNull
  public final LinearLayout imeCollectionEmptyView;

  @NonNull
  public final RelativeLayout imeContentPart;

  @NonNull
  public final TextView imeErrorMessage;

  @NonNull
  public final TextView imeErrorNegativeButton;

  @NonNull
  public final RelativeLayout imeErrorPart;

  @NonNull
  public final TextView imeErrorPositiveButton;

  @NonNull
  public final TextView imeErrorTitle;

  /**
   * A plain ImageView, unlike the AppCompatImageView icons, so bind accepts any ImageView subclass
   * for ime_hamburger_icon.
   */
  @NonNull
  public final ImageView imeHamburgerIcon;

  /**
   * The two progress indicators share a type but have separate ids, so each must be present on its
   * own for bind to succeed.
   */
  @NonNull
  public final CircularProgressIndicator imeProgressBar1;

  @NonNull
  public final CircularProgressIndicator imeProgressBar2;

  @NonNull
  public final AppCompatImageView imeSearchIcon;

  /**
   * App-defined view types, this one along with signupView and upgradeView, are looked up just
   * like platform views; bind checks only their presence and type.
   */
  @NonNull
  public final SearchResultView imeSearchResult;

  @NonNull
  public final TextView imeSend;

  @NonNull
  public final SignupAfterUpgradeView signupView;

  @NonNull
  public final UpgradeView upgradeView;

  /**
   * The field name follows the id zd_1002 as it stands; bind requires this view like every other
   * field.
   */
  @NonNull
  public final View zd1002;

  /**
   * Takes every view as a separate argument, in the same order bind finds them. Being private, it
   * cannot receive a null from outside bind.
   */
  private ImeViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView addNewCollection,
      @NonNull TextView addNewCollectionDesc, @NonNull RelativeLayout barContainer,
      @NonNull RecyclerView collectionRv, @NonNull RelativeLayout dkcontentCt,
      @NonNull ForceUpdateView forceUpdateView, @NonNull View imeBackgroundMask,
      @NonNull AppCompatImageView imeBackspace, @NonNull AppCompatImageView imeBackspaceAll,
      @NonNull LinearLayout imeBottomActionPart, @NonNull TextView imeChangeKeyboard,
      @NonNull LinearLayout imeCollectionEmptyView, @NonNull RelativeLayout imeContentPart,
      @NonNull TextView imeErrorMessage, @NonNull TextView imeErrorNegativeButton,
      @NonNull RelativeLayout imeErrorPart, @NonNull TextView imeErrorPositiveButton,
      @NonNull TextView imeErrorTitle, @NonNull ImageView imeHamburgerIcon,
      @NonNull CircularProgressIndicator imeProgressBar1,
      @NonNull CircularProgressIndicator imeProgressBar2,
      @NonNull AppCompatImageView imeSearchIcon, @NonNull SearchResultView imeSearchResult,
      @NonNull TextView imeSend, @NonNull SignupAfterUpgradeView signupView,
      @NonNull UpgradeView upgradeView, @NonNull View zd1002) {
    this.rootView = rootView;
    this.addNewCollection = addNewCollection;
    this.addNewCollectionDesc = addNewCollectionDesc;
    this.barContainer = barContainer;
    // The RecyclerView is found like any other view; bind sets no adapter or layout manager on it.
    this.collectionRv = collectionRv;
    this.dkcontentCt = dkcontentCt;
    this.forceUpdateView = forceUpdateView;
    this.imeBackgroundMask = imeBackgroundMask;
    this.imeBackspace = imeBackspace;
    this.imeBackspaceAll = imeBackspaceAll;
    this.imeBottomActionPart = imeBottomActionPart;
    this.imeChangeKeyboard = imeChangeKeyboard;
    this.imeCollectionEmptyView = imeCollectionEmptyView;
    this.imeContentPart = imeContentPart;
    this.imeErrorMessage = imeErrorMessage;
    this.imeErrorNegativeButton = imeErrorNegativeButton;
    this.imeErrorPart = imeErrorPart;
    this.imeErrorPositiveButton = imeErrorPositiveButton;
    this.imeErrorTitle = imeErrorTitle;
    this.imeHamburgerIcon = imeHamburgerIcon;
    this.imeProgressBar1 = imeProgressBar1;
    this.imeProgressBar2 = imeProgressBar2;
    this.imeSearchIcon = imeSearchIcon;
    this.imeSearchResult = imeSearchResult;
    this.imeSend = imeSend;
    this.signupView = signupView;
    this.upgradeView = upgradeView;
    this.zd1002 = zd1002;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same root instance on every call; the binding creates no new views after bind.
    return rootView;
  }

  @NonNull
  public static ImeViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImeViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false so that the returned view is the layout's own
    // RelativeLayout, which bind then casts. Letting the inflater attach would return parent
    // instead.
    View root = inflater.inflate(R.layout.ime_view, parent, false);
    // Attaching happens after inflation and before binding; a null parent with attachToParent true
    // throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImeViewBinding bind(@NonNull View rootView) {
    int id;
    // Each of the 27 lookups sets id first and breaks on null, so control reaches the throw only
    // with id set to the first missing view in this order. For example, if ime_error_part alone is
    // absent, the 15 earlier lookups succeed and the message names ime_error_part.
    missingId: {
      id = R.id.add_new_collection;
      TextView addNewCollection = ViewBindings.findChildViewById(rootView, id);
      if (addNewCollection == null) {
        break missingId;
      }

      id = R.id.add_new_collection_desc;
      TextView addNewCollectionDesc = ViewBindings.findChildViewById(rootView, id);
      if (addNewCollectionDesc == null) {
        break missingId;
      }

      id = R.id.bar_container;
      RelativeLayout barContainer = ViewBindings.findChildViewById(rootView, id);
      if (barContainer == null) {
        break missingId;
      }

      id = R.id.collection_rv;
      RecyclerView collectionRv = ViewBindings.findChildViewById(rootView, id);
      if (collectionRv == null) {
        break missingId;
      }

      id = R.id.dkcontent_ct;
      RelativeLayout dkcontentCt = ViewBindings.findChildViewById(rootView, id);
      if (dkcontentCt == null) {
        break missingId;
      }

      id = R.id.force_update_view;
      ForceUpdateView forceUpdateView = ViewBindings.findChildViewById(rootView, id);
      if (forceUpdateView == null) {
        break missingId;
      }

      id = R.id.ime_background_mask;
      // The lookup does not check visibility, so a hidden mask still counts as present.
      View imeBackgroundMask = ViewBindings.findChildViewById(rootView, id);
      if (imeBackgroundMask == null) {
        break missingId;
      }

      id = R.id.ime_backspace;
      AppCompatImageView imeBackspace = ViewBindings.findChildViewById(rootView, id);
      if (imeBackspace == null) {
        break missingId;
      }

      id = R.id.ime_backspace_all;
      AppCompatImageView imeBackspaceAll = ViewBindings.findChildViewById(rootView, id);
      if (imeBackspaceAll == null) {
        break missingId;
      }

      id = R.id.ime_bottom_action_part;
      LinearLayout imeBottomActionPart = ViewBindings.findChildViewById(rootView, id);
      if (imeBottomActionPart == null) {
        break missingId;
      }

      id = R.id.ime_change_keyboard;
      TextView imeChangeKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (imeChangeKeyboard == null) {
        break missingId;
      }

      id = R.id.ime_collection_empty_view;
      LinearLayout imeCollectionEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (imeCollectionEmptyView == null) {
        break missingId;
      }

      id = R.id.ime_content_part;
      RelativeLayout imeContentPart = ViewBindings.findChildViewById(rootView, id);
      if (imeContentPart == null) {
        break missingId;
      }

      id = R.id.ime_error_message;
      TextView imeErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (imeErrorMessage == null) {
        break missingId;
      }

      id = R.id.ime_error_negative_button;
      TextView imeErrorNegativeButton = ViewBindings.findChildViewById(rootView, id);
      if (imeErrorNegativeButton == null) {
        break missingId;
      }

      id = R.id.ime_error_part;
      RelativeLayout imeErrorPart = ViewBindings.findChildViewById(rootView, id);
      if (imeErrorPart == null) {
        break missingId;
      }

      id = R.id.ime_error_positive_button;
      TextView imeErrorPositiveButton = ViewBindings.findChildViewById(rootView, id);
      if (imeErrorPositiveButton == null) {
        break missingId;
      }

      id = R.id.ime_error_title;
      TextView imeErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (imeErrorTitle == null) {
        break missingId;
      }

      id = R.id.ime_hamburger_icon;
      ImageView imeHamburgerIcon = ViewBindings.findChildViewById(rootView, id);
      if (imeHamburgerIcon == null) {
        break missingId;
      }

      // ime_progress_bar1 and ime_progress_bar2 are checked one after another; if both are absent,
      // only ime_progress_bar1 is reported.
      id = R.id.ime_progress_bar1;
      CircularProgressIndicator imeProgressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (imeProgressBar1 == null) {
        break missingId;
      }

      id = R.id.ime_progress_bar2;
      CircularProgressIndicator imeProgressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (imeProgressBar2 == null) {
        break missingId;
      }

      id = R.id.ime_search_icon;
      AppCompatImageView imeSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (imeSearchIcon == null) {
        break missingId;
      }

      id = R.id.ime_search_result;
      SearchResultView imeSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (imeSearchResult == null) {
        break missingId;
      }

      id = R.id.ime_send;
      TextView imeSend = ViewBindings.findChildViewById(rootView, id);
      if (imeSend == null) {
        break missingId;
      }

      id = R.id.signup_view;
      SignupAfterUpgradeView signupView = ViewBindings.findChildViewById(rootView, id);
      if (signupView == null) {
        break missingId;
      }

      id = R.id.upgrade_view;
      UpgradeView upgradeView = ViewBindings.findChildViewById(rootView, id);
      if (upgradeView == null) {
        break missingId;
      }

      // This is the last lookup; once it passes, all 27 views are non-null.
      id = R.id.zd_1002;
      View zd1002 = ViewBindings.findChildViewById(rootView, id);
      if (zd1002 == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout, so bind must receive the root of ime_view (or another
      // RelativeLayout), not one of its children.
      return new ImeViewBinding((RelativeLayout) rootView, addNewCollection, addNewCollectionDesc,
          barContainer, collectionRv, dkcontentCt, forceUpdateView, imeBackgroundMask, imeBackspace,
          imeBackspaceAll, imeBottomActionPart, imeChangeKeyboard, imeCollectionEmptyView,
          imeContentPart, imeErrorMessage, imeErrorNegativeButton, imeErrorPart,
          imeErrorPositiveButton, imeErrorTitle, imeHamburgerIcon, imeProgressBar1, imeProgressBar2,
          imeSearchIcon, imeSearchResult, imeSend, signupView, upgradeView, zd1002);
    }
    // The message uses the resource name rather than the raw integer id, so the missing view can
    // be identified by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
