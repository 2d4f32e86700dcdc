/*
 * Binds the views of the activity_welcome layout, whose root is a CoordinatorLayout, to typed
 * final fields. inflate builds the tree from R.layout.activity_welcome and passes its root to
 * bind, which can also be called on an existing tree. bind checks four child ids in order, wraps
 * welcome_toolbar in a ToolbarBinding, and throws a NullPointerException naming the first id it
 * cannot find.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;
import lannovik.lannovik.views.NotificationLabel;

public final class ActivityWelcomeBinding {
  /**
   * Same object as activityLogin; bind sets both fields from the one root view it receives.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout activityLogin;

  @NonNull
  public final FrameLayout layoutContainer;

  @NonNull
  public final NotificationLabel systemTimeWarningLabel;

  @NonNull
  public final ProgressBar welcomeProgressBar;

  /**
   * Holds the binding that ToolbarBinding.bind builds over the welcome_toolbar view.
   */
  @NonNull
  public final ToolbarBinding welcomeToolbar;

  @NonNull
  public View getRoot() {
    return getRoot_2();
  }

  private ActivityWelcomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout activityLogin, @NonNull FrameLayout layoutContainer,
      @NonNull NotificationLabel systemTimeWarningLabel, @NonNull ProgressBar welcomeProgressBar,
      @NonNull ToolbarBinding welcomeToolbar) {
    this.rootView = rootView;
    this.activityLogin = activityLogin;
    this.layoutContainer = layoutContainer;
    this.systemTimeWarningLabel = systemTimeWarningLabel;
    this.welcomeProgressBar = welcomeProgressBar;
    this.welcomeToolbar = welcomeToolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are ignored, and the tree is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the new root instead of parent; attaching, if requested,
    // happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    // The root view itself is the activityLogin layout.
    CoordinatorLayout activityLogin = (CoordinatorLayout) rootView;

    int id;
    // The cast to CoordinatorLayout runs before this block, so a root of another type fails with a
    // ClassCastException before any id is checked. A break leaves id at the lookup that failed.
    missingId: {
      id = R.id.layout_container;
      FrameLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.system_time_warning_label;
      NotificationLabel systemTimeWarningLabel = ViewBindings.findChildViewById(rootView, id);
      if (systemTimeWarningLabel == null) {
        break missingId;
      }

      id = R.id.welcome_progress_bar;
      ProgressBar welcomeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (welcomeProgressBar == null) {
        break missingId;
      }

      id = R.id.welcome_toolbar;
      // Found as a plain View because its own children are bound by ToolbarBinding.bind on the
      // next step.
      View welcomeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (welcomeToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_welcomeToolbar = ToolbarBinding.bind(welcomeToolbar);

      return new ActivityWelcomeBinding((CoordinatorLayout) rootView, activityLogin,
          layoutContainer, systemTimeWarningLabel, welcomeProgressBar, binding_welcomeToolbar);
    }
    // Reached only through a break; the message names the missing view by its full resource name,
    // for example package:id/welcome_progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
