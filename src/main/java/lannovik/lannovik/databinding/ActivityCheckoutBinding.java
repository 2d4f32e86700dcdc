/*
 * Holds typed references to the views of the activity_checkout layout, whose root is a
 * ConstraintLayout. The inflate methods create the view tree, optionally attach it to a parent,
 * and pass the root to bind. bind resolves each required child by id, wraps the toolbar2 view in a
 * ToolbarBinding, and builds the object through the private constructor. If any child is absent,
 * bind throws an exception that names the first missing id, so callers never receive a partially
 * filled binding.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;

import lannovik.lannovik.R;
import lannovik.lannovik.views.AnimatedBar;
import lannovik.lannovik.views.NotificationLabel;

public final class ActivityCheckoutBinding implements ViewBinding {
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

  @NonNull
  public final ConstraintLayout progressOverlay;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialButton selectMethodButton;

  @NonNull
  public final NotificationLabel systemTimeWarningLabel;

  @NonNull
  public final TextView title;

  /**
   * Wraps the view with id toolbar2 in a ToolbarBinding, the only nested binding in this layout;
   * every other field is the found view itself.
   */
  @NonNull
  public final ToolbarBinding toolbar2;

  /**
   * Called only from bind, once all fourteen lookups have returned non-null views.
   */
  private ActivityCheckoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AnimatedBar animatedBar, @NonNull AppBarLayout appBarLayout,
      @NonNull NotificationLabel cityLockLabel, @NonNull FrameLayout collapsingContainer,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull NotificationLabel connectionLabel, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull FrameLayout layoutContainer, @NonNull ConstraintLayout progressOverlay,
      @NonNull RecyclerView recyclerView, @NonNull MaterialButton selectMethodButton,
      @NonNull NotificationLabel systemTimeWarningLabel, @NonNull TextView title,
      @NonNull ToolbarBinding toolbar2) {
    this.rootView = rootView;
    this.animatedBar = animatedBar;
    this.appBarLayout = appBarLayout;
    this.cityLockLabel = cityLockLabel;
    this.collapsingContainer = collapsingContainer;
    this.collapsingToolbar = collapsingToolbar;
    this.connectionLabel = connectionLabel;
    this.coordinatorLayout = coordinatorLayout;
    this.layoutContainer = layoutContainer;
    this.progressOverlay = progressOverlay;
    this.recyclerView = recyclerView;
    this.selectMethodButton = selectMethodButton;
    this.systemTimeWarningLabel = systemTimeWarningLabel;
    this.title = title;
    this.toolbar2 = toolbar2;
  }

  /**
   * Returns the same view that bind received, typed as the layout root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is left unattached with default layout params for the caller
   * to place.
   */
  @NonNull
  public static ActivityCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static ActivityCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root rather than parent, so bind gets the
    // view it expects; parent, if given, still supplies layout params.
    View root = inflater.inflate(R.layout.activity_checkout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree with these ids, but the root must be a ConstraintLayout or the final cast
   * fails.
   */
  @NonNull
  public static ActivityCheckoutBinding bind(@NonNull View rootView) {
    // Required child views are looked up in order; the first missing one leaves the block
    // with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.animated_bar;
      // Lookups search below rootView only; a null result sends control straight to the exception
      // with this id.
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

      id = R.id.progress_overlay;
      ConstraintLayout progressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (progressOverlay == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.selectMethodButton;
      MaterialButton selectMethodButton = ViewBindings.findChildViewById(rootView, id);
      if (selectMethodButton == null) {
        break missingId;
      }

      id = R.id.system_time_warning_label;
      NotificationLabel systemTimeWarningLabel = ViewBindings.findChildViewById(rootView, id);
      if (systemTimeWarningLabel == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar2;
      View toolbar2 = ViewBindings.findChildViewById(rootView, id);
      if (toolbar2 == null) {
        break missingId;
      }
      // ToolbarBinding.bind runs on the found view; any exception it throws leaves this method
      // before the binding is built.
      ToolbarBinding toolbar2Binding = ToolbarBinding.bind(toolbar2);

      // Reached only when every lookup has succeeded; a root of another type throws
      // ClassCastException here.
      return new ActivityCheckoutBinding((ConstraintLayout) rootView, animatedBar, appBarLayout,
          cityLockLabel, collapsingContainer, collapsingToolbar, connectionLabel, coordinatorLayout,
          layoutContainer, progressOverlay, recyclerView, selectMethodButton, systemTimeWarningLabel,
          title, toolbar2Binding);
    }
    // Only a break leads here. For example, if every view up to selectMethodButton is found but
    // system_time_warning_label is absent, id is R.id.system_time_warning_label and the message
    // ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so the failure surfaces at bind time instead of as a later null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
