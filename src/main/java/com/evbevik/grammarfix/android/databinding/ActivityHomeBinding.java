/*
 * Binds the activity_home layout: a RelativeLayout root with a bottom navigation bar and its
 * divider, home and settings tabs with their icons, and a ViewPager2. inflate produces the view
 * tree and passes it to bind, which resolves the seven children by id in a fixed order and stops
 * at the first one it cannot find, so a constructed binding has all its fields filled.
 */
package com.evbevik.grammarfix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.evbevik.grammarfix.android.R;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout homeBottomNav;

  @NonNull
  public final View homeBottomNavDiv;

  @NonNull
  public final LinearLayout tabHome;

  @NonNull
  public final ImageView tabHomeIcon;

  @NonNull
  public final LinearLayout tabSetting;

  @NonNull
  public final ImageView tabSettingsIcon;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Only bind calls this, once all seven views have been found.
   */
  private ActivityHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout homeBottomNav, @NonNull View homeBottomNavDiv,
      @NonNull LinearLayout tabHome, @NonNull ImageView tabHomeIcon,
      @NonNull LinearLayout tabSetting, @NonNull ImageView tabSettingsIcon,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.homeBottomNav = homeBottomNav;
    this.homeBottomNavDiv = homeBottomNavDiv;
    this.tabHome = tabHome;
    this.tabHomeIcon = tabHomeIcon;
    this.tabSetting = tabSetting;
    this.tabSettingsIcon = tabSettingsIcon;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself; the root is added to the parent afterwards only
    // when asked, and asking with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the constructor call while id still
    // records which view was absent.
    missingId: {
      id = R.id.home_bottom_nav;
      LinearLayout homeBottomNav = ViewBindings.findChildViewById(rootView, id);
      if (homeBottomNav == null) {
        break missingId;
      }

      id = R.id.home_bottom_nav_div;
      // Typed as a plain View, so any view class with this id satisfies the lookup.
      View homeBottomNavDiv = ViewBindings.findChildViewById(rootView, id);
      if (homeBottomNavDiv == null) {
        break missingId;
      }

      id = R.id.tab_home;
      LinearLayout tabHome = ViewBindings.findChildViewById(rootView, id);
      if (tabHome == null) {
        break missingId;
      }

      id = R.id.tab_home_icon;
      ImageView tabHomeIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabHomeIcon == null) {
        break missingId;
      }

      id = R.id.tab_setting;
      LinearLayout tabSetting = ViewBindings.findChildViewById(rootView, id);
      if (tabSetting == null) {
        break missingId;
      }

      id = R.id.tab_settings_icon;
      ImageView tabSettingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabSettingsIcon == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a RelativeLayout; a different root
      // throws ClassCastException.
      return new ActivityHomeBinding((RelativeLayout) rootView, homeBottomNav, homeBottomNavDiv,
          tabHome, tabHomeIcon, tabSetting, tabSettingsIcon, viewPager);
    }
    // Reached only through a break; the resource name of the missing id goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
