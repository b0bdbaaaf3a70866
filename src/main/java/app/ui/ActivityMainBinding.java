/*
 * Binds the activity_main views to typed final fields. Either inflate method inflates the layout
 * detached, adds the root to parent only when asked, and then hands it to bind. bind collects
 * every child through find and passes them to the constructor in parameter order. A binding built
 * this way holds only views that were present when bind ran.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.qnextechnologies.retailer.R;

/**
 * The main shell (activity_main): drawer, toolbar, fragment container, bottom navigation and the
 * floating provisioning menu. getRoot returns the DrawerLayout, which is also drawerLayout.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final DrawerLayout root;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final MaterialToolbar topBackBar;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final BottomNavigationView bottomNavView1;

  @NonNull
  public final FloatingActionButton mainFab;

  @NonNull
  public final TextView tvQrOld;

  @NonNull
  public final TextView tvQrNew;

  @NonNull
  public final TextView tvQrNewLite;

  @NonNull
  public final TextView tvQrQc;

  @NonNull
  public final MaterialButton btnAddEnach;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final Button btnDrawerLogout;

  /**
   * The four menu items share one type, so arguments passed out of order still compile and bind
   * the wrong fields.
   */
  public ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull MaterialToolbar topBackBar,
      @NonNull FrameLayout frameContainer, @NonNull BottomNavigationView bottomNavView1,
      @NonNull FloatingActionButton mainFab, @NonNull TextView tvQrOld, @NonNull TextView tvQrNew,
      @NonNull TextView tvQrNewLite, @NonNull TextView tvQrQc, @NonNull MaterialButton btnAddEnach,
      @NonNull NavigationView navView, @NonNull Button btnDrawerLogout) {
    // The same rootView fills both root and drawerLayout, so the two fields always point to one
    // object.
    this.root = rootView;
    this.drawerLayout = rootView;
    this.topBackBar = topBackBar;
    this.frameContainer = frameContainer;
    this.bottomNavView1 = bottomNavView1;
    this.mainFab = mainFab;
    this.tvQrOld = tvQrOld;
    this.tvQrNew = tvQrNew;
    this.tvQrNewLite = tvQrNewLite;
    this.tvQrQc = tvQrQc;
    this.btnAddEnach = btnAddEnach;
    this.navView = navView;
    this.btnDrawerLogout = btnDrawerLogout;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return this.root;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout parameters from the XML are not turned into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only supplies layout parameters. Attaching is done
    // below, so bind always receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every view is required, as in a generated view binding: a missing id throws
   * NullPointerException naming it.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The root must be a DrawerLayout or the cast throws ClassCastException. Each find infers its
    // view class from the matching constructor parameter, so a view of another class at that id
    // also throws ClassCastException here.
    return new ActivityMainBinding((DrawerLayout) rootView, find(rootView, R.id.topBackBar),
        find(rootView, R.id.frameContainer), find(rootView, R.id.bottomNavView1),
        find(rootView, R.id.mainFab), find(rootView, R.id.tvQrOld), find(rootView, R.id.tvQrNew),
        find(rootView, R.id.tvQrNewLite), find(rootView, R.id.tvQrQc),
        find(rootView, R.id.btnAddEnach), find(rootView, R.id.navView),
        find(rootView, R.id.btnDrawerLogout));
  }

  private static <T extends View> T find(View rootView, int id) {
    // findChildViewById searches the descendants of rootView, not rootView itself, so the root's
    // own id never matches.
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // getResourceName gives the full package:id/name form. Arguments are evaluated left to
      // right, so the message names the first id in argument order that is missing.
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
