/*
 * Gives typed access to the views of the fragment_pay_by_link layout: an app bar with a collapsing
 * toolbar, three NotificationLabel views, an AnimatedBar, a RecyclerView and an included toolbar.
 * inflate creates the tree and passes it to bind. bind resolves each id in turn, wraps the
 * included toolbar in ToolbarBinding, and builds the instance only once every view is found. Any
 * absent id ends in a NullPointerException that names it.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import lannovik.lannovik.R;
import lannovik.lannovik.views.AnimatedBar;
import lannovik.lannovik.views.NotificationLabel;

/**
 * Built only through bind, so each public field refers to a view that was confirmed present in the
 * tree passed to bind.
 */
public final class FragmentPayByLinkBinding implements ViewBinding {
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
  public final RecyclerView recyclerView;

  @NonNull
  public final NotificationLabel systemTimeWarningLabel;

  /**
   * A nested binding rather than a view, because bind wraps whatever it finds under the toolbar2
   * id in ToolbarBinding; the toolbar's own children are reached through it.
   */
  @NonNull
  public final ToolbarBinding toolbar2;

  private FragmentPayByLinkBinding(@NonNull ConstraintLayout rootView,
      @NonNull AnimatedBar animatedBar, @NonNull AppBarLayout appBarLayout,
      @NonNull NotificationLabel cityLockLabel, @NonNull FrameLayout collapsingContainer,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull NotificationLabel connectionLabel,
      @NonNull RecyclerView recyclerView, @NonNull NotificationLabel systemTimeWarningLabel,
      @NonNull ToolbarBinding toolbar2) {
    this.rootView = rootView;
    this.animatedBar = animatedBar;
    this.appBarLayout = appBarLayout;
    this.cityLockLabel = cityLockLabel;
    this.collapsingContainer = collapsingContainer;
    this.collapsingToolbar = collapsingToolbar;
    this.connectionLabel = connectionLabel;
    this.recyclerView = recyclerView;
    this.systemTimeWarningLabel = systemTimeWarningLabel;
    this.toolbar2 = toolbar2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPayByLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPayByLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps a non-null parent to supplying LayoutParams only; attaching happens through
    // addView below, so root stays the layout's own top view, which bind expects.
    View root = inflater.inflate(R.layout.fragment_pay_by_link, parent, false);
    // With attachToParent true and a null parent, addView throws a NullPointerException, so a
    // parent is required whenever attaching is requested.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups stop at the first absent id in the order below, so only that one appears in the
   * exception even if later views are also missing.
   */
  @NonNull
  public static FragmentPayByLinkBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.animated_bar;
      // The local's type fixes what the generic lookup returns, so a view of another class under
      // animated_bar fails with a ClassCastException rather than the missing-view exit.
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

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.system_time_warning_label;
      NotificationLabel systemTimeWarningLabel = ViewBindings.findChildViewById(rootView, id);
      if (systemTimeWarningLabel == null) {
        break missingId;
      }

      id = R.id.toolbar2;
      // Only presence is checked here; an exception thrown inside ToolbarBinding.bind propagates
      // directly instead of through the missingId exit.
      View toolbar2 = ViewBindings.findChildViewById(rootView, id);
      if (toolbar2 == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar2 = ToolbarBinding.bind(toolbar2);

      // Runs only when all nine lookups succeed; the cast makes the layout's root a
      // ConstraintLayout, matching getRoot, and throws a ClassCastException for any other root
      // type.
      return new FragmentPayByLinkBinding((ConstraintLayout) rootView, animatedBar, appBarLayout,
          cityLockLabel, collapsingContainer, collapsingToolbar, connectionLabel, recyclerView,
          systemTimeWarningLabel, binding_toolbar2);
    }
    // Yields the full name for the message, e.g. "lannovik.lannovik:id/toolbar2" when the included
    // toolbar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull result true on every normal return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
