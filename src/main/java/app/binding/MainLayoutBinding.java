/*
 * Groups the main screen's drawer, two ad views, content layout, nested toolbar binding and
 * navigation view, all built from views a caller supplies.
 */
package app.binding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

public final class MainLayoutBinding {
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final AdView adViewRelease;

  @NonNull
  public final AdView adViewTest;

  @NonNull
  public final RelativeLayout addLayout;

  @NonNull
  public final ToolbarBinding toolbarBinding;

  @NonNull
  public final DrawerLayout secondaryDrawerLayout;

  @NonNull
  public final NavigationView navView;

  /**
   * Names change on the way in: topAdView becomes adViewRelease, bottomAdView becomes adViewTest,
   * and contentLayout becomes addLayout. The BottomNavigationView is accepted but not stored.
   */
  public MainLayoutBinding(@NonNull DrawerLayout rootView, @NonNull AdView topAdView,
      @NonNull AdView bottomAdView, @NonNull RelativeLayout contentLayout,
      @NonNull ToolbarBinding toolbarBinding, @NonNull BottomNavigationView bottomNavigationView,
      @NonNull DrawerLayout secondaryDrawerLayout, @NonNull NavigationView navigationView) {
    this.drawerLayout = rootView;
    this.adViewRelease = topAdView;
    this.adViewTest = bottomAdView;
    this.addLayout = contentLayout;
    // The toolbar arrives as its own binding, so its view is reached through
    // toolbarBinding.toolbar.
    this.toolbarBinding = toolbarBinding;
    this.secondaryDrawerLayout = secondaryDrawerLayout;
    this.navView = navigationView;
  }
}
