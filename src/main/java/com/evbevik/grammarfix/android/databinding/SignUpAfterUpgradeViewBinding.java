/*
 * Binds the sign_up_after_upgrade_view layout, a LinearLayout root with one required TextView,
 * nextButton. Inflating goes through bind, which checks that single child and either returns the
 * binding or throws a NullPointerException naming the absent ID.
 */
package com.evbevik.grammarfix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evbevik.grammarfix.android.R;

public final class SignUpAfterUpgradeViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nextButton;

  private SignUpAfterUpgradeViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView nextButton) {
    this.rootView = rootView;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignUpAfterUpgradeViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The tree is created with no parent and stays detached until the caller adds getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignUpAfterUpgradeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself, which is what bind must receive;
    // attachment, when requested, happens by the explicit addView below.
    View root = inflater.inflate(R.layout.sign_up_after_upgrade_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignUpAfterUpgradeViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.next_button;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // Casting assumes the root is a LinearLayout; binding a tree with another root type throws
      // ClassCastException.
      return new SignUpAfterUpgradeViewBinding((LinearLayout) rootView, nextButton);
    }
    // The missing child is reported by resource name, such as
    // com.evbevik.grammarfix.android:id/next_button, rather than by its integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
