/*
 * Holds typed references to the views of the activity_login layout, whose root is a
 * CoordinatorLayout. The inflate methods create the views and pass the root to bind, which casts
 * the root, resolves each required child by id, and wraps the toolbar and both verification sets
 * in nested bindings. One binding type, NumberVerificationSetBinding, serves two separate included
 * views. A missing child ends bind with an exception naming its id.
 */
package lannovik.lannovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lannovik.lannovik.R;
import lannovik.lannovik.views.NotificationLabel;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The same object as rootView, set by the cast in bind, so this field and getRoot return one
   * view.
   */
  @NonNull
  public final CoordinatorLayout activityLogin;

  @NonNull
  public final ProgressBar loginProgressBar;

  @NonNull
  public final ToolbarBinding loginToolbar;

  @NonNull
  public final NotificationLabel notificationLabelLogin;

  /**
   * Bound from phone_number_verification, while smsCodeVerification uses the same binding type on
   * a different view, so the two objects are bound to separate root views.
   */
  @NonNull
  public final NumberVerificationSetBinding phoneNumberVerification;

  @NonNull
  public final ComposeView prefixSelectorDialog;

  @NonNull
  public final NumberVerificationSetBinding smsCodeVerification;

  @NonNull
  public final ViewSwitcher viewSwitcher;

  private ActivityLoginBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout activityLogin, @NonNull ProgressBar loginProgressBar,
      @NonNull ToolbarBinding loginToolbar, @NonNull NotificationLabel notificationLabelLogin,
      @NonNull NumberVerificationSetBinding phoneNumberVerification,
      @NonNull ComposeView prefixSelectorDialog,
      @NonNull NumberVerificationSetBinding smsCodeVerification,
      @NonNull ViewSwitcher viewSwitcher) {
    this.rootView = rootView;
    this.activityLogin = activityLogin;
    this.loginProgressBar = loginProgressBar;
    this.loginToolbar = loginToolbar;
    this.notificationLabelLogin = notificationLabelLogin;
    this.phoneNumberVerification = phoneNumberVerification;
    this.prefixSelectorDialog = prefixSelectorDialog;
    this.smsCodeVerification = smsCodeVerification;
    this.viewSwitcher = viewSwitcher;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is then called on it.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root for bind; a non-null parent
    // still lends its layout params.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Required child views are looked up in order; the first missing one leaves the block
    // with its id, which is reported in the exception below.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type throws ClassCastException
      // before any missing id is checked.
      CoordinatorLayout activityLogin = (CoordinatorLayout) rootView;

      id = R.id.login_progress_bar;
      ProgressBar loginProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loginProgressBar == null) {
        break missingId;
      }

      id = R.id.login_toolbar;
      View loginToolbar = ViewBindings.findChildViewById(rootView, id);
      if (loginToolbar == null) {
        break missingId;
      }
      ToolbarBinding loginToolbarBinding = ToolbarBinding.bind(loginToolbar);

      id = R.id.notification_label_login;
      NotificationLabel notificationLabelLogin = ViewBindings.findChildViewById(rootView, id);
      if (notificationLabelLogin == null) {
        break missingId;
      }

      id = R.id.phone_number_verification;
      View phoneNumberVerification = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberVerification == null) {
        break missingId;
      }
      // Each verification view gets its own bind call; an exception from either call propagates
      // before the remaining ids are checked.
      NumberVerificationSetBinding phoneNumberVerificationBinding = NumberVerificationSetBinding.bind(phoneNumberVerification);

      id = R.id.prefixSelectorDialog;
      ComposeView prefixSelectorDialog = ViewBindings.findChildViewById(rootView, id);
      if (prefixSelectorDialog == null) {
        break missingId;
      }

      id = R.id.sms_code_verification;
      View smsCodeVerification = ViewBindings.findChildViewById(rootView, id);
      if (smsCodeVerification == null) {
        break missingId;
      }
      NumberVerificationSetBinding smsCodeVerificationBinding = NumberVerificationSetBinding.bind(smsCodeVerification);

      id = R.id.view_switcher;
      ViewSwitcher viewSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (viewSwitcher == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once as activityLogin.
      return new ActivityLoginBinding((CoordinatorLayout) rootView, activityLogin, loginProgressBar,
          loginToolbarBinding, notificationLabelLogin, phoneNumberVerificationBinding,
          prefixSelectorDialog, smsCodeVerificationBinding, viewSwitcher);
    }
    // For example, if login_progress_bar and login_toolbar are found but notification_label_login
    // is absent, id still holds R.id.notification_label_login and its full resource name appears
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
