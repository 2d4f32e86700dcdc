/*
 * Holds typed references to the views of the activity_base layout and builds them from an inflated
 * or existing view tree. The inflate methods turn the layout resource into views, optionally add
 * the root to a parent, and then hand the root to bind. bind resolves each required child by id,
 * wraps the included sub-layouts in their own binding objects, and passes everything to the
 * private constructor. Callers reach the root through getRoot and the children through the public
 * final fields, which cannot change once bind returns. A missing child makes bind throw rather
 * than return a partial binding.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import lannovik.lannovik.R;
import lannovik.lannovik.views.AnimatedBar;
import lannovik.lannovik.views.NotificationLabel;

public final class ActivityBaseBinding implements ViewBinding {
  /**
   * The view passed to bind, kept private and exposed only through getRoot; every public field
   * below was found underneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AnimatedBar animatedBar;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout bottomBarContainer;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View bottombar;

  /**
   * A nested binding created in bind from the view with id bought_ticket_footer, rather than the
   * raw view; logoCircle, processingOverlay, timeCircle and toolbar are held the same way.
   */
  @NonNull
  public final ViewBoughtTicketFooterBinding boughtTicketFooter;

  @NonNull
  public final Button buyAnotherTicket;

  @NonNull
  public final NotificationLabel cityLockLabel;

  @NonNull
  public final FrameLayout collapsingContainer;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ComposeView composeDialogView;

  @NonNull
  public final NotificationLabel connectionLabel;

  @NonNull
  public final CoordinatorLayout coordinatorLayout2;

  /**
   * Found and held like the other views, though a Guideline only positions siblings inside the
   * ConstraintLayout and draws nothing.
   */
  @NonNull
  public final Guideline horizontalGuideline;

  @NonNull
  public final FrameLayout layoutContainer;

  @NonNull
  public final LogoLayoutBinding logoCircle;

  @NonNull
  public final ConstraintLayout paymentOverlayInfo;

  @NonNull
  public final Button periodicalButton;

  @NonNull
  public final PaymentOverlayBinding processingOverlay;

  @NonNull
  public final Button scanTicket;

  @NonNull
  public final NotificationLabel systemBlockedTicketsLabel;

  @NonNull
  public final NotificationLabel systemTimeWarningLabel;

  @NonNull
  public final CircleLayoutBinding timeCircle;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so none of the looked-up
   * views passed in is null; each field is assigned once here.
   */
  private ActivityBaseBinding(@NonNull ConstraintLayout rootView, @NonNull AnimatedBar animatedBar,
      @NonNull AppBarLayout appBarLayout, @NonNull ConstraintLayout bottomBarContainer,
      @NonNull BottomNavigationView bottomNavigation, @NonNull View bottombar,
      @NonNull ViewBoughtTicketFooterBinding boughtTicketFooter, @NonNull Button buyAnotherTicket,
      @NonNull NotificationLabel cityLockLabel, @NonNull FrameLayout collapsingContainer,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull ComposeView composeDialogView,
      @NonNull NotificationLabel connectionLabel, @NonNull CoordinatorLayout coordinatorLayout2,
      @NonNull Guideline horizontalGuideline, @NonNull FrameLayout layoutContainer,
      @NonNull LogoLayoutBinding logoCircle, @NonNull ConstraintLayout paymentOverlayInfo,
      @NonNull Button periodicalButton, @NonNull PaymentOverlayBinding processingOverlay,
      @NonNull Button scanTicket, @NonNull NotificationLabel systemBlockedTicketsLabel,
      @NonNull NotificationLabel systemTimeWarningLabel, @NonNull CircleLayoutBinding timeCircle,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.animatedBar = animatedBar;
    this.appBarLayout = appBarLayout;
    this.bottomBarContainer = bottomBarContainer;
    this.bottomNavigation = bottomNavigation;
    this.bottombar = bottombar;
    this.boughtTicketFooter = boughtTicketFooter;
    this.buyAnotherTicket = buyAnotherTicket;
    this.cityLockLabel = cityLockLabel;
    this.collapsingContainer = collapsingContainer;
    this.collapsingToolbar = collapsingToolbar;
    this.composeDialogView = composeDialogView;
    this.connectionLabel = connectionLabel;
    this.coordinatorLayout2 = coordinatorLayout2;
    this.horizontalGuideline = horizontalGuideline;
    this.layoutContainer = layoutContainer;
    this.logoCircle = logoCircle;
    this.paymentOverlayInfo = paymentOverlayInfo;
    this.periodicalButton = periodicalButton;
    this.processingOverlay = processingOverlay;
    this.scanTicket = scanTicket;
    this.systemBlockedTicketsLabel = systemBlockedTicketsLabel;
    this.systemTimeWarningLabel = systemTimeWarningLabel;
    this.timeCircle = timeCircle;
    this.toolbar = toolbar;
  }

  /**
   * Returns the root view given to bind, already typed as ConstraintLayout, so callers can set it
   * as activity content or add it to a parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets default layout params and the
   * caller must place getRoot in a hierarchy itself.
   */
  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because the attach step
   * calls addView on it.
   */
  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching, so inflate returns the layout root itself
    // rather than the parent, which is the view bind needs; a non-null parent still supplies its
    // layout params.
    View root = inflater.inflate(R.layout.activity_base, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so the returned binding's root is already a child of
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that carries these ids, including one inflated elsewhere; rootView
   * itself must be a ConstraintLayout, because it is cast when the binding is built.
   */
  @NonNull
  public static ActivityBaseBinding bind(@NonNull View rootView) {
    // Required child views are looked up in order; the first missing one leaves the block
    // with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.animated_bar;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when no match exists, which triggers the break.
      AnimatedBar animatedBar = ViewBindings.findChildViewById(rootView, id);
      if (animatedBar == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bottomBarContainer;
      ConstraintLayout bottomBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarContainer == null) {
        break missingId;
      }

      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.bottombar;
      View bottombar = ViewBindings.findChildViewById(rootView, id);
      if (bottombar == null) {
        break missingId;
      }

      id = R.id.bought_ticket_footer;
      View boughtTicketFooter = ViewBindings.findChildViewById(rootView, id);
      if (boughtTicketFooter == null) {
        break missingId;
      }
      // The included view is handed to its own binding's bind; an exception thrown there
      // propagates out of this method before any later id is checked.
      ViewBoughtTicketFooterBinding boughtTicketFooterBinding = ViewBoughtTicketFooterBinding.bind(boughtTicketFooter);

      id = R.id.buy_another_ticket;
      Button buyAnotherTicket = ViewBindings.findChildViewById(rootView, id);
      if (buyAnotherTicket == null) {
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

      id = R.id.compose_dialog_view;
      ComposeView composeDialogView = ViewBindings.findChildViewById(rootView, id);
      if (composeDialogView == null) {
        break missingId;
      }

      id = R.id.connection_label;
      NotificationLabel connectionLabel = ViewBindings.findChildViewById(rootView, id);
      if (connectionLabel == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout2;
      CoordinatorLayout coordinatorLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout2 == null) {
        break missingId;
      }

      id = R.id.horizontal_guideline;
      Guideline horizontalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (horizontalGuideline == null) {
        break missingId;
      }

      id = R.id.layout_container;
      FrameLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.logo_circle;
      View logoCircle = ViewBindings.findChildViewById(rootView, id);
      if (logoCircle == null) {
        break missingId;
      }
      LogoLayoutBinding logoCircleBinding = LogoLayoutBinding.bind(logoCircle);

      id = R.id.payment_overlay_info;
      ConstraintLayout paymentOverlayInfo = ViewBindings.findChildViewById(rootView, id);
      if (paymentOverlayInfo == null) {
        break missingId;
      }

      id = R.id.periodical_button;
      Button periodicalButton = ViewBindings.findChildViewById(rootView, id);
      if (periodicalButton == null) {
        break missingId;
      }

      id = R.id.processing_overlay;
      View processingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (processingOverlay == null) {
        break missingId;
      }
      PaymentOverlayBinding processingOverlayBinding = PaymentOverlayBinding.bind(processingOverlay);

      id = R.id.scan_ticket;
      Button scanTicket = ViewBindings.findChildViewById(rootView, id);
      if (scanTicket == null) {
        break missingId;
      }

      id = R.id.system_blocked_tickets_label;
      NotificationLabel systemBlockedTicketsLabel = ViewBindings.findChildViewById(rootView, id);
      if (systemBlockedTicketsLabel == null) {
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
      CircleLayoutBinding timeCircleBinding = CircleLayoutBinding.bind(timeCircle);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbar);

      // Reached only when every lookup has succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout, even though all the children were found.
      return new ActivityBaseBinding((ConstraintLayout) rootView, animatedBar, appBarLayout,
          bottomBarContainer, bottomNavigation, bottombar, boughtTicketFooterBinding, buyAnotherTicket,
          cityLockLabel, collapsingContainer, collapsingToolbar, composeDialogView, connectionLabel,
          coordinatorLayout2, horizontalGuideline, layoutContainer, logoCircleBinding, paymentOverlayInfo,
          periodicalButton, processingOverlayBinding, scanTicket, systemBlockedTicketsLabel,
          systemTimeWarningLabel, timeCircleBinding, toolbarBinding);
    }
    // Reachable only through a break, so id holds the first missing view. For example, if
    // animated_bar and app_bar_layout are found but bottomBarContainer is not, id is
    // R.id.bottomBarContainer and getResourceName yields its full package:id/bottomBarContainer
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so a caller that does not catch it fails at bind time rather
    // than later through a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
