/*
 * Binds the contents layout, whose RelativeLayout root holds a RecyclerView inside a
 * SwipeRefreshLayout, an empty-state TextView, several icons and option views, and an
 * AddContentView. inflate builds R.layout.contents_view, attaches it to the parent only when
 * requested, and passes it to bind. bind looks up eleven children by id in a fixed order and hands
 * them, with the root, to the private constructor. Any absent id stops the lookups and raises a
 * NullPointerException naming that id's resource name, so a returned binding has every field set.
 */
package com.evbevik.grammarfix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evbevik.grammarfix.android.R;
import com.evbevik.grammarfix.android.ime.AddContentView;

public final class ContentsViewBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as RelativeLayout; bind casts the incoming view to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the app's own AddContentView, so the layout must declare that class for
   * add_content_part; otherwise the typed assignment in bind fails with ClassCastException rather
   * than yielding null.
   */
  @NonNull
  public final AddContentView addContentPart;

  @NonNull
  public final AppCompatImageView addIcon;

  @NonNull
  public final LinearLayout addOptions;

  @NonNull
  public final AppCompatImageView addOptions3dot;

  @NonNull
  public final AppCompatImageView addOptionsCancel;

  @NonNull
  public final TextView addOptionsSelectText;

  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final TextView contentsEmpty;

  @NonNull
  public final RecyclerView contentsRv;

  @NonNull
  public final SwipeRefreshLayout contentsSwipeRefresh;

  @NonNull
  public final TextView titleTv;

  /**
   * Takes views already checked by bind; nothing here validates them again.
   */
  private ContentsViewBinding(@NonNull RelativeLayout rootView,
      @NonNull AddContentView addContentPart, @NonNull AppCompatImageView addIcon,
      @NonNull LinearLayout addOptions, @NonNull AppCompatImageView addOptions3dot,
      @NonNull AppCompatImageView addOptionsCancel, @NonNull TextView addOptionsSelectText,
      @NonNull AppCompatImageView backIcon, @NonNull TextView contentsEmpty,
      @NonNull RecyclerView contentsRv, @NonNull SwipeRefreshLayout contentsSwipeRefresh,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.addContentPart = addContentPart;
    this.addIcon = addIcon;
    this.addOptions = addOptions;
    this.addOptions3dot = addOptions3dot;
    this.addOptionsCancel = addOptionsCancel;
    this.addOptionsSelectText = addOptionsSelectText;
    this.backIcon = backIcon;
    this.contentsEmpty = contentsEmpty;
    this.contentsRv = contentsRv;
    this.contentsSwipeRefresh = contentsSwipeRefresh;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params derived
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so this method controls attachment; parent, when given,
    // still supplies layout params for the root.
    View root = inflater.inflate(R.layout.contents_view, parent, false);
    // With attachToParent true, parent must be a non-null ViewGroup, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentsViewBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block replaces nested ifs. Any failed lookup breaks out past the return to the
    // throw below, with id still holding the id that failed.
    missingId: {
      id = R.id.add_content_part;
      AddContentView addContentPart = ViewBindings.findChildViewById(rootView, id);
      if (addContentPart == null) {
        break missingId;
      }

      id = R.id.add_icon;
      AppCompatImageView addIcon = ViewBindings.findChildViewById(rootView, id);
      if (addIcon == null) {
        break missingId;
      }

      id = R.id.add_options;
      LinearLayout addOptions = ViewBindings.findChildViewById(rootView, id);
      if (addOptions == null) {
        break missingId;
      }

      id = R.id.add_options_3dot;
      AppCompatImageView addOptions3dot = ViewBindings.findChildViewById(rootView, id);
      if (addOptions3dot == null) {
        break missingId;
      }

      id = R.id.add_options_cancel;
      AppCompatImageView addOptionsCancel = ViewBindings.findChildViewById(rootView, id);
      if (addOptionsCancel == null) {
        break missingId;
      }

      id = R.id.add_options_select_text;
      TextView addOptionsSelectText = ViewBindings.findChildViewById(rootView, id);
      if (addOptionsSelectText == null) {
        break missingId;
      }

      id = R.id.back_icon;
      AppCompatImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.contents_empty;
      TextView contentsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (contentsEmpty == null) {
        break missingId;
      }

      // Lookups run in this fixed order, so when several views are missing only the first in the
      // order is reported; for example, contents_rv is reported before title_tv.
      id = R.id.contents_rv;
      RecyclerView contentsRv = ViewBindings.findChildViewById(rootView, id);
      if (contentsRv == null) {
        break missingId;
      }

      id = R.id.contents_swipe_refresh;
      SwipeRefreshLayout contentsSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (contentsSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new ContentsViewBinding((RelativeLayout) rootView, addContentPart, addIcon, addOptions,
          addOptions3dot, addOptionsCancel, addOptionsSelectText, backIcon, contentsEmpty,
          contentsRv, contentsSwipeRefresh, titleTv);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
