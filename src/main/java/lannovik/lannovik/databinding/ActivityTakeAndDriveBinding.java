/*
 * Binds the views of the activity_take_and_drive layout to typed final fields, so callers can
 * reach them without their own id lookups. A caller either calls inflate, which builds the tree
 * from R.layout.activity_take_and_drive and passes its root to bind, or calls bind on a tree it
 * already has. bind resolves twelve child ids in a fixed order and wraps logo_circle, time_circle
 * and toolbar in nested binding objects. Only after every lookup succeeds does it call the private
 * constructor; the first id that is not found ends the search with a NullPointerException naming
 * that id.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import lannovik.lannovik.R;
import lannovik.lannovik.views.AnimatedBar;
import lannovik.lannovik.views.NotificationLabel;

public final class ActivityTakeAndDriveBinding {
  /**
   * Root of the bound tree, kept private with its concrete type; getRoot hands it out as a View
   * and getRoot_2 as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AnimatedBar animatedBar;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final NotificationLabel cityLockLabel;

  @NonNull
  public final FrameLayout collapsingContainer;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final NotificationLabel connectionLabel;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FrameLayout layoutContainer;

  /**
   * Holds the binding that LogoLayoutBinding.bind builds over the logo_circle view, not the raw
   * view; timeCircle and toolbar below are built the same way by their own bind methods.
   */
  @NonNull
  public final LogoLayoutBinding logoCircle;

  @NonNull
  public final NotificationLabel systemTimeWarningLabel;

  @NonNull
  public final CircleLayoutBinding timeCircle;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public View getRoot() {
    // Returns the same object as getRoot_2, widened to View for callers that only need a generic
    // root.
    return getRoot_2();
  }

  /**
   * Private, so instances come only from bind, and only after every required view has been found
   * non-null.
   */
  private ActivityTakeAndDriveBinding(@NonNull ConstraintLayout rootView,
      @NonNull AnimatedBar animatedBar, @NonNull AppBarLayout appBarLayout,
      @NonNull NotificationLabel cityLockLabel, @NonNull FrameLayout collapsingContainer,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull NotificationLabel connectionLabel, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull FrameLayout layoutContainer, @NonNull LogoLayoutBinding logoCircle,
      @NonNull NotificationLabel systemTimeWarningLabel, @NonNull CircleLayoutBinding timeCircle,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.animatedBar = animatedBar;
    this.appBarLayout = appBarLayout;
    this.cityLockLabel = cityLockLabel;
    this.collapsingContainer = collapsingContainer;
    this.collapsingToolbar = collapsingToolbar;
    this.connectionLabel = connectionLabel;
    this.coordinatorLayout = coordinatorLayout;
    this.layoutContainer = layoutContainer;
    this.logoCircle = logoCircle;
    this.systemTimeWarningLabel = systemTimeWarningLabel;
    this.timeCircle = timeCircle;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static ActivityTakeAndDriveBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the layout params declared on the XML root, and the new
    // tree stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTakeAndDriveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the new root rather than parent; parent, if given, only
    // supplies layout params, and attaching is done below instead.
    View root = inflater.inflate(R.layout.activity_take_and_drive, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTakeAndDriveBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // A break out of this labeled block skips the return and reaches the throw below, with id
    // still holding the failed lookup. For example, if city_lock_label is absent, the block exits
    // at the third lookup and the nine later ids, such as toolbar, are never checked.
    missingId: {
      id = R.id.animated_bar;
      AnimatedBar animatedBar = ViewBindings.findChildViewById(rootView, id);
      if (animatedBar == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.city_lock_label;
      NotificationLabel cityLockLabel = ViewBindings.findChildViewById(rootView, id);
      if (cityLockLabel == null) {
        break missingId;
      }

      id = R.id.collapsing_container;
      FrameLayout collapsingContainer = ViewBindings.findChildViewById(rootView, id);
      if (collapsingContainer == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.connection_label;
      NotificationLabel connectionLabel = ViewBindings.findChildViewById(rootView, id);
      if (connectionLabel == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.layout_container;
      FrameLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.logo_circle;
      // Looked up as a plain View because LogoLayoutBinding.bind, not this class, binds the views
      // inside it.
      View logoCircle = ViewBindings.findChildViewById(rootView, id);
      if (logoCircle == null) {
        break missingId;
      }
      LogoLayoutBinding binding_logoCircle = LogoLayoutBinding.bind(logoCircle);

      id = R.id.system_time_warning_label;
      NotificationLabel systemTimeWarningLabel = ViewBindings.findChildViewById(rootView, id);
      if (systemTimeWarningLabel == null) {
        break missingId;
      }

      id = R.id.time_circle;
      View timeCircle = ViewBindings.findChildViewById(rootView, id);
      if (timeCircle == null) {
        break missingId;
      }
      CircleLayoutBinding binding_timeCircle = CircleLayoutBinding.bind(timeCircle);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with a ClassCastException, after all lookups have already succeeded.
      return new ActivityTakeAndDriveBinding((ConstraintLayout) rootView, animatedBar, appBarLayout,
          cityLockLabel, collapsingContainer, collapsingToolbar, connectionLabel, coordinatorLayout,
          layoutContainer, binding_logoCircle, systemTimeWarningLabel, binding_timeCircle,
          binding_toolbar);
    }
    // getResourceName returns the full package:type/entry name, so the message ends with a name of
    // the form package:id/city_lock_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
