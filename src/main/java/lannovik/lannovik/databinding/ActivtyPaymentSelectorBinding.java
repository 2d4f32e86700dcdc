/*
 * Binds the views of the activty_payment_selector layout, rooted at a ConstraintLayout, to typed
 * final fields. inflate builds the tree from R.layout.activty_payment_selector and passes its root
 * to bind, which can also be called directly on an existing tree. bind resolves seventeen child
 * ids in a fixed order and turns logo_circle, time_circle and toolbar2 into nested binding objects
 * through their own bind methods. Only then does it call the private constructor. The first id
 * that is not found stops the search with a NullPointerException, so a partly filled binding is
 * never returned.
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
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import lannovik.lannovik.R;
import lannovik.lannovik.views.AnimatedBar;
import lannovik.lannovik.views.NotificationLabel;

public final class ActivtyPaymentSelectorBinding {
  /**
   * Root of the bound tree; getRoot exposes it as a View and getRoot_2 as a ConstraintLayout.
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

  /**
   * The FragmentContainerView with id container; this class only references it and places no
   * fragment in it.
   */
  @NonNull
  public final FragmentContainerView container;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FrameLayout layoutContainer;

  /**
   * Holds the binding that LogoLayoutBinding.bind builds over the logo_circle view; timeCircle and
   * toolbar2 are likewise nested bindings, not raw views.
   */
  @NonNull
  public final LogoLayoutBinding logoCircle;

  @NonNull
  public final ConstraintLayout progressOverlay;

  /**
   * Returned exactly as found; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Declared as a plain View, so a view of any type with the separator id satisfies the lookup.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final NotificationLabel systemTimeWarningLabel;

  @NonNull
  public final CircleLayoutBinding timeCircle;

  @NonNull
  public final TextView title;

  /**
   * Built from the view whose id is toolbar2, not toolbar; the toolbar's inner views are reached
   * through this nested binding.
   */
  @NonNull
  public final ToolbarBinding toolbar2;

  @NonNull
  public View getRoot() {
    // Same object as getRoot_2, widened to View.
    return getRoot_2();
  }

  /**
   * Private, so the only way to get an instance is bind, after all seventeen lookups have
   * succeeded.
   */
  private ActivtyPaymentSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AnimatedBar animatedBar, @NonNull AppBarLayout appBarLayout,
      @NonNull NotificationLabel cityLockLabel, @NonNull FrameLayout collapsingContainer,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull NotificationLabel connectionLabel, @NonNull FragmentContainerView container,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull FrameLayout layoutContainer,
      @NonNull LogoLayoutBinding logoCircle, @NonNull ConstraintLayout progressOverlay,
      @NonNull RecyclerView recyclerView, @NonNull View separator,
      @NonNull NotificationLabel systemTimeWarningLabel, @NonNull CircleLayoutBinding timeCircle,
      @NonNull TextView title, @NonNull ToolbarBinding toolbar2) {
    this.rootView = rootView;
    this.animatedBar = animatedBar;
    this.appBarLayout = appBarLayout;
    this.cityLockLabel = cityLockLabel;
    this.collapsingContainer = collapsingContainer;
    this.collapsingToolbar = collapsingToolbar;
    this.connectionLabel = connectionLabel;
    this.container = container;
    this.coordinatorLayout = coordinatorLayout;
    this.layoutContainer = layoutContainer;
    this.logoCircle = logoCircle;
    this.progressOverlay = progressOverlay;
    this.recyclerView = recyclerView;
    this.separator = separator;
    this.systemTimeWarningLabel = systemTimeWarningLabel;
    this.timeCircle = timeCircle;
    this.title = title;
    this.toolbar2 = toolbar2;
  }

  @NonNull
  public ConstraintLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static ActivtyPaymentSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML root's layout params are dropped, and the tree is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivtyPaymentSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the new root rather than parent, which bind needs; parent
    // only supplies layout params here.
    View root = inflater.inflate(R.layout.activty_payment_selector, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivtyPaymentSelectorBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // A break leaves this labeled block with id still set to the failed lookup and falls through
    // to the throw. For example, if container is absent, the block exits at the seventh lookup and
    // the ten later ids are never checked.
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

      id = R.id.container;
      FragmentContainerView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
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
      // Found as a plain View because LogoLayoutBinding.bind binds what is inside it.
      View logoCircle = ViewBindings.findChildViewById(rootView, id);
      if (logoCircle == null) {
        break missingId;
      }
      LogoLayoutBinding binding_logoCircle = LogoLayoutBinding.bind(logoCircle);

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

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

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
      // CircleLayoutBinding.bind wraps the time_circle view found above, in the same way as
      // logo_circle.
      CircleLayoutBinding binding_timeCircle = CircleLayoutBinding.bind(timeCircle);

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
      // The toolbar2 view is handed to ToolbarBinding.bind, which builds the nested binding stored
      // in the toolbar2 field.
      ToolbarBinding binding_toolbar2 = ToolbarBinding.bind(toolbar2);

      // The cast requires a ConstraintLayout root; any other type throws a ClassCastException
      // here, after every lookup has passed.
      return new ActivtyPaymentSelectorBinding((ConstraintLayout) rootView, animatedBar,
          appBarLayout, cityLockLabel, collapsingContainer, collapsingToolbar, connectionLabel,
          container, coordinatorLayout, layoutContainer, binding_logoCircle, progressOverlay,
          recyclerView, separator, systemTimeWarningLabel, binding_timeCircle, title,
          binding_toolbar2);
    }
    // getResourceName gives the full package:type/entry name, so the message ends with a name of
    // the form package:id/container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
