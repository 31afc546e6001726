/*
 * Binds the content detail layout. inflate builds the view tree from R.layout.content_detail_view,
 * attaches it to a parent only on request, and hands the root to bind. bind looks up eight child
 * views by id and stores them, with the root, in final fields. Instances come only from bind
 * through the private constructor, so a binding exists only when every listed view was found; a
 * missing one ends bind with a NullPointerException naming that id. Callers then reach the views
 * through the public fields and the root through getRoot.
 */
package com.evbevik.grammarfix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evbevik.grammarfix.android.R;

public final class ContentDetailViewBinding implements ViewBinding {
  /**
   * The layout's top view, cast to LinearLayout in bind; getRoot returns it so callers can place
   * the whole tree under a parent.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final LinearLayout cdCard;

  @NonNull
  public final TextView cdContent;

  @NonNull
  public final TextView cdContentLink;

  @NonNull
  public final AppCompatImageView cdImage;

  @NonNull
  public final TextView cdTitle;

  @NonNull
  public final TextView cdVoiceDuration;

  @NonNull
  public final LinearLayout voicePart;

  /**
   * Private so that bind, after checking each lookup, is the only path to an instance; because of
   * that the public fields are never null.
   */
  private ContentDetailViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView backIcon, @NonNull LinearLayout cdCard,
      @NonNull TextView cdContent, @NonNull TextView cdContentLink,
      @NonNull AppCompatImageView cdImage, @NonNull TextView cdTitle,
      @NonNull TextView cdVoiceDuration, @NonNull LinearLayout voicePart) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.cdCard = cdCard;
    this.cdContent = cdContent;
    this.cdContentLink = cdContentLink;
    this.cdImage = cdImage;
    this.cdTitle = cdTitle;
    this.cdVoiceDuration = cdVoiceDuration;
    this.voicePart = voicePart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentDetailViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from parent while the
    // view stays unattached. The step below adds it only when asked, and in that case parent must
    // be non-null.
    View root = inflater.inflate(R.layout.content_detail_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentDetailViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id to id before searching, so on a break id holds the first id not
    // found in this fixed order. For example, with back_icon present and cd_card absent, the error
    // names cd_card.
    missingId: {
      id = R.id.back_icon;
      AppCompatImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.cd_card;
      LinearLayout cdCard = ViewBindings.findChildViewById(rootView, id);
      if (cdCard == null) {
        break missingId;
      }

      id = R.id.cd_content;
      TextView cdContent = ViewBindings.findChildViewById(rootView, id);
      if (cdContent == null) {
        break missingId;
      }

      id = R.id.cd_content_link;
      TextView cdContentLink = ViewBindings.findChildViewById(rootView, id);
      if (cdContentLink == null) {
        break missingId;
      }

      id = R.id.cd_image;
      AppCompatImageView cdImage = ViewBindings.findChildViewById(rootView, id);
      if (cdImage == null) {
        break missingId;
      }

      id = R.id.cd_title;
      TextView cdTitle = ViewBindings.findChildViewById(rootView, id);
      if (cdTitle == null) {
        break missingId;
      }

      id = R.id.cd_voice_duration;
      TextView cdVoiceDuration = ViewBindings.findChildViewById(rootView, id);
      if (cdVoiceDuration == null) {
        break missingId;
      }

      id = R.id.voice_part;
      LinearLayout voicePart = ViewBindings.findChildViewById(rootView, id);
      if (voicePart == null) {
        break missingId;
      }

      // The cast needs the root passed to bind to be a LinearLayout; any other view type fails
      // here with ClassCastException, even after every lookup has succeeded.
      return new ContentDetailViewBinding((LinearLayout) rootView, backIcon, cdCard, cdContent,
          cdContentLink, cdImage, cdTitle, cdVoiceDuration, voicePart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
